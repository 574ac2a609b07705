/*
 * Scales the damage that bosses deal according to their active technique. The Forge hurt handler
 * finds the attacking boss, either directly or through PlayerTechniqueBridge. It then asks
 * techniqueMultiplier, which maps the boss kind and technique slot to a damage tier and multiplies
 * that tier by the kind's techniquePowerScale, capped at 1.5.
 */
package jp.torroro.animebosses.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "anime_bosses", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossCombatEvents {

  private BossCombatEvents() {
  }

  @SubscribeEvent
  public static void onLivingHurt(LivingHurtEvent event) {
    // Damage taken by a boss is never scaled, so a boss hitting another boss keeps its base
    // amount.
    if (event.getEntity() instanceof AnimeBossEntity) {
      return;
    }
    // Only server levels are handled, because the owner lookup needs a ServerLevel.
    if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) {
      return;
    }

    AnimeBossEntity attacker = bossOwner(event.getSource().m_7639_(), level);
    if (attacker == null) {
      return;
    }

    event.setAmount(event.getAmount() * techniqueMultiplier(attacker));
  }

  static AnimeBossEntity bossOwner(Entity source, ServerLevel level) {
    if (source instanceof AnimeBossEntity boss) {
      // A boss whose m_6084_() is false counts as no attacker, which leaves the damage unchanged.
      return boss.m_6084_() ? boss : null;
    }
    return PlayerTechniqueBridge.ownerFor(source, level);
  }

  static float techniqueMultiplier(AnimeBossEntity attacker) {
    int slot = attacker.activeTechniqueSlot();
    // Slots outside 1 to 10 return 1.0 and leave damage unchanged.
    if (slot < 1 || slot > 10) {
      return 1.0F;
    }
    return multiplier(attacker.getBossKind(), slot);
  }

  static float multiplier(BossKind kind, int slot) {
    DamageTier tier = switch (kind) {
      case GOJO -> switch (slot) {
        case 1, 7, 8 -> DamageTier.UTILITY;
        case 2, 6 -> DamageTier.LIGHT;
        case 3, 5, 10 -> DamageTier.SIGNATURE;
        case 4, 9 -> DamageTier.MEDIUM;
        default -> DamageTier.UTILITY;
      };
      case REZE -> switch (slot) {
        case 1, 2, 5, 7 -> DamageTier.LIGHT;
        case 3, 4 -> DamageTier.UTILITY;
        case 6, 8 -> DamageTier.MEDIUM;
        case 9, 10 -> DamageTier.SIGNATURE;
        default -> DamageTier.UTILITY;
      };
      case AKAZA -> switch (slot) {
        case 2, 3, 5 -> DamageTier.LIGHT;
        case 6, 7 -> DamageTier.MEDIUM;
        case 4, 8, 9, 10 -> DamageTier.SIGNATURE;
        case 1 -> DamageTier.UTILITY;
        default -> DamageTier.UTILITY;
      };
      case MEMEKO -> switch (slot) {
        case 2 -> DamageTier.UTILITY;
        case 1, 3, 6, 7 -> DamageTier.MEDIUM;
        case 4, 5, 8, 9 -> DamageTier.LIGHT;
        case 10 -> DamageTier.SIGNATURE;
        default -> DamageTier.UTILITY;
      };
    };
    // The cap equals the top tier. AKAZA slot 4 gives 1.5 × 1.06 = 1.59, clipped to 1.5, and
    // MEMEKO slot 10 gives 1.41. A MEMEKO utility slot gives 0.94, which lowers damage.
    return Math.min(1.5F, tier.multiplier * kind.techniquePowerScale());
  }

  private enum DamageTier {
    UTILITY(1.0F),
    LIGHT(1.15F),
    MEDIUM(1.35F),
    SIGNATURE(1.50F);

    private final float multiplier;

    DamageTier(float multiplier) {
      this.multiplier = multiplier;
    }
  }
}
