/*
 * Holds the fixed stats and assets for each boss kind: display strings, colour, bar colour,
 * attributes, damage cap, regeneration rate, technique power scale, texture and drop item id. Each
 * constant passes fourteen positional values to the constructor, which stores them unchanged
 * behind accessor methods. The red, green and blue methods split the packed colour into floats
 * from 0 to 1.
 */
package jp.torroro.animebosses.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;

public enum BossKind {
  /**
   * Arguments follow the constructor order, so here 3600.0 is maxHealth, 29.0 is armor, 180.0F is
   * damageCap, 0.0028F is regenerationPerSecond and 1.06F is techniquePowerScale. AKAZA has the
   * highest scale, and BossCombatEvents multiplies technique tiers by it.
   */
  AKAZA("\u7317\u7aa9\u5ea7", "\u7834\u58ca\u6bba", 0x20CFFF, BossEvent.BossBarColor.BLUE, 3600.0, 0.36, 29.0, 22.0, 0.92, 180.0F, 0.0028F, 1.06F,
      id("anime_bosses", "textures/entity/akaza.png"),
      id("akaza", "destructive_death_compass")),
  REZE("\u30ec\u30bc", "\u7206\u5f3e\u306e\u60aa\u9b54", 0xFF5A1F, BossEvent.BossBarColor.RED, 3600.0, 0.36, 28.0, 22.0, 0.92, 180.0F, 0.0026F, 1.00F,
      id("anime_bosses", "textures/entity/reze_bomb.png"),
      id("reze", "bomb_trigger")),
  GOJO("\u4e94\u6761 \u609f", "\u7121\u4e0b\u9650\u546a\u8853", 0x9B63FF, BossEvent.BossBarColor.PURPLE, 3600.0, 0.36, 28.0, 22.0, 0.92, 180.0F, 0.0026F, 1.00F,
      id("anime_bosses", "textures/entity/gojo.png"),
      id("gojo", "blindfold")),
  MEMEKO("\u611b\u3005\u5b50", "\u6975\u697d\u5712\u306e\u6697\u6bba\u8005", 0xFF356D, BossEvent.BossBarColor.PINK, 3600.0, 0.36, 27.0, 22.0, 0.92, 180.0F, 0.0024F, 0.94F,
      id("anime_bosses", "textures/entity/memeko.png"),
      id("memeko", "memeko_charm"));

  private final String displayName;
  private final String title;
  /**
   * The colour is packed as 0xRRGGBB, and the component getters read only its low 24 bits.
   */
  private final int rgb;
  private final BossEvent.BossBarColor barColor;
  private final double maxHealth;
  private final double movementSpeed;
  private final double armor;
  private final double armorToughness;
  private final double knockbackResistance;
  private final float damageCap;
  private final float regenerationPerSecond;
  private final float techniquePowerScale;
  private final ResourceLocation texture;
  private final ResourceLocation dropItemId;

  BossKind(
      String displayName,
      String title,
      int rgb,
      BossEvent.BossBarColor barColor,
      double maxHealth,
      double movementSpeed,
      double armor,
      double armorToughness,
      double knockbackResistance,
      float damageCap,
      float regenerationPerSecond,
      float techniquePowerScale,
      ResourceLocation texture,
      ResourceLocation dropItemId) {
    this.displayName = displayName;
    this.title = title;
    this.rgb = rgb;
    this.barColor = barColor;
    this.maxHealth = maxHealth;
    this.movementSpeed = movementSpeed;
    this.armor = armor;
    this.armorToughness = armorToughness;
    this.knockbackResistance = knockbackResistance;
    this.damageCap = damageCap;
    this.regenerationPerSecond = regenerationPerSecond;
    this.techniquePowerScale = techniquePowerScale;
    this.texture = texture;
    this.dropItemId = dropItemId;
  }

  /**
   * Shortens the constructor calls. Textures use the anime_bosses namespace, while each drop item
   * id uses its own boss's namespace.
   */
  private static ResourceLocation id(String namespace, String path) {
    return new ResourceLocation(namespace, path);
  }

  public String displayName() {
    return displayName;
  }

  public String title() {
    return title;
  }

  public int rgb() {
    return rgb;
  }

  public float red() {
    // Shifts the top byte down and divides by 255, so AKAZA's 0x20CFFF gives 0x20 = 32, and 32 /
    // 255 ≈ 0.125.
    return ((rgb >> 16) & 0xFF) / 255.0F;
  }

  public float green() {
    return ((rgb >> 8) & 0xFF) / 255.0F;
  }

  public float blue() {
    // For 0x20CFFF the low byte is 0xFF, which gives exactly 1.0.
    return (rgb & 0xFF) / 255.0F;
  }

  public BossEvent.BossBarColor barColor() {
    return barColor;
  }

  public double maxHealth() {
    return maxHealth;
  }

  public double movementSpeed() {
    return movementSpeed;
  }

  public double armor() {
    return armor;
  }

  public double armorToughness() {
    return armorToughness;
  }

  public double knockbackResistance() {
    return knockbackResistance;
  }

  public float damageCap() {
    return damageCap;
  }

  public float regenerationPerSecond() {
    return regenerationPerSecond;
  }

  /**
   * Read by BossCombatEvents.multiplier, which caps the product at 1.5.
   */
  public float techniquePowerScale() {
    return techniquePowerScale;
  }

  public ResourceLocation texture() {
    return texture;
  }

  public ResourceLocation dropItemId() {
    return dropItemId;
  }
}
