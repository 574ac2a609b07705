/*
 * Builds, once during class initialisation, a fixed table of ten skills for each of the BossKind
 * values AKAZA, REZE, GOJO and MEMEKO, and serves lookups by kind and by 1-based slot. Each
 * BossSkill holds a name key and a description key derived from the kind name and skill id, plus
 * an icon texture location. name and description turn those keys into translatable Components.
 * Neither the map nor any skill list can be modified after creation.
 */
package jp.torroro.animebosses.registry;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jp.torroro.animebosses.entity.BossKind;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class BossSkillCatalog {
    /**
     * SKILLS is assigned only after createCatalog returns. Inside createCatalog only the private
     * four-argument skill overload is used, because calling skills or skill(kind, slot) there
     * would read a null SKILLS.
     */
    private static final Map<BossKind, List<BossSkill>> SKILLS = createCatalog();

    private BossSkillCatalog() {
    }

    public static List<BossSkill> skills(BossKind kind) {
        // Returns null for a kind that createCatalog did not put. Because the map comes from
        // Map.copyOf, a null kind throws a NullPointerException instead.
        return SKILLS.get(kind);
    }

    public static BossSkill skill(BossKind kind, int slot) {
        // Slots are 1-based to match the slot stored in each BossSkill, so slot 3 reads list index
        // 2. Slots 0 and 11 are rejected here, and a kind missing from the map fails with a
        // NullPointerException on get.
        if (slot < 1 || slot > 10) {
            throw new IllegalArgumentException("Boss skill slot must be in the range 1..10: " + slot);
        }
        return skills(kind).get(slot - 1);
    }

    private static Map<BossKind, List<BossSkill>> createCatalog() {
        // The EnumMap only collects the entries, and Map.copyOf and List.of make the result
        // unmodifiable. List order is slot order: the n-th entry must carry slot n, or skill(kind,
        // n) returns a skill whose slot field differs.
        EnumMap<BossKind, List<BossSkill>> result = new EnumMap<>(BossKind.class);
        result.put(BossKind.AKAZA, List.of(
            skill(BossKind.AKAZA, 1, "rashin", icon("akaza", "rashin_snowflake")),
            skill(BossKind.AKAZA, 2, "kushiki", icon("akaza", "air_shockwave")),
            skill(BossKind.AKAZA, 3, "ranshiki", icon("akaza", "ranshiki_flurry")),
            skill(BossKind.AKAZA, 4, "messhiki", icon("akaza", "messhiki_impact")),
            skill(BossKind.AKAZA, 5, "kamuro_sakiwari", icon("akaza", "kamuro_arc")),
            skill(BossKind.AKAZA, 6, "ryusen_gunkou", icon("akaza", "ryusen_kicks")),
            skill(BossKind.AKAZA, 7, "hiyusei_senrin", icon("akaza", "hiyusei_wheel")),
            skill(BossKind.AKAZA, 8, "manyo_senyanagi", icon("akaza", "manyo_crack")),
            skill(BossKind.AKAZA, 9, "kishin_yaeshin", icon("akaza", "kishin_core")),
            skill(BossKind.AKAZA, 10, "aogin_ranzankou", icon("akaza", "aogin_burst"))
        ));
        result.put(BossKind.REZE, List.of(
            skill(BossKind.REZE, 1, "explosive_punch", icon("reze", "explosive_punch")),
            skill(BossKind.REZE, 2, "explosive_kick", icon("reze", "explosive_kick")),
            skill(BossKind.REZE, 3, "blast_dash", icon("reze", "blast_dash")),
            skill(BossKind.REZE, 4, "blast_flight", icon("reze", "blast_flight")),
            skill(BossKind.REZE, 5, "spark_volley", icon("reze", "spark_bullet")),
            skill(BossKind.REZE, 6, "limb_missile", icon("reze", "limb_missile")),
            skill(BossKind.REZE, 7, "fuse_barrage", icon("reze", "fuse_barrage")),
            skill(BossKind.REZE, 8, "decoy_bomb", icon("reze", "decoy_bomb")),
            skill(BossKind.REZE, 9, "torpedo_charge", icon("reze", "torpedo_charge")),
            skill(BossKind.REZE, 10, "catastrophe", icon("reze", "catastrophe"))
        ));
        result.put(BossKind.GOJO, List.of(
            skill(BossKind.GOJO, 1, "infinity", icon("gojo", "infinity")),
            skill(BossKind.GOJO, 2, "blue", icon("gojo", "blue")),
            skill(BossKind.GOJO, 3, "max_blue", icon("gojo", "max_blue")),
            skill(BossKind.GOJO, 4, "red", icon("gojo", "red")),
            skill(BossKind.GOJO, 5, "purple", icon("gojo", "purple")),
            skill(BossKind.GOJO, 6, "blue_barrage", icon("gojo", "blue_barrage")),
            skill(BossKind.GOJO, 7, "teleport", icon("gojo", "teleport")),
            skill(BossKind.GOJO, 8, "reverse_cursed", icon("gojo", "reverse_cursed")),
            skill(BossKind.GOJO, 9, "unlimited_void", icon("gojo", "unlimited_void")),
            skill(BossKind.GOJO, 10, "black_flash", icon("gojo", "black_flash"))
        ));
        result.put(BossKind.MEMEKO, List.of(
            skill(BossKind.MEMEKO, 1, "backstab", icon("memeko", "backstab")),
            skill(BossKind.MEMEKO, 2, "triple_blink", icon("memeko", "triple_blink")),
            skill(BossKind.MEMEKO, 3, "sniper_knife", icon("memeko", "sniper_knife")),
            skill(BossKind.MEMEKO, 4, "shockwander", icon("memeko", "shockwander")),
            skill(BossKind.MEMEKO, 5, "spinning_blades", icon("memeko", "spinning_blades")),
            skill(BossKind.MEMEKO, 6, "slash_transfer", icon("memeko", "slash_transfer")),
            skill(BossKind.MEMEKO, 7, "reversal_slash", icon("memeko", "reversal_slash")),
            skill(BossKind.MEMEKO, 8, "knife_rain", icon("memeko", "knife_rain")),
            skill(BossKind.MEMEKO, 9, "poison_knife", icon("memeko", "poison_knife")),
            skill(BossKind.MEMEKO, 10, "death_dance", icon("memeko", "death_dance"))
        ));
        return Map.copyOf(result);
    }

    private static BossSkill skill(BossKind kind, int slot, String id, ResourceLocation icon) {
        // The key uses the enum name lower-cased with the default locale. For AKAZA and "rashin"
        // this gives boss_skill.anime_bosses.akaza.rashin, and the description key appends
        // ".description".
        String prefix = "boss_skill.anime_bosses." + kind.name().toLowerCase() + "." + id;
        return new BossSkill(kind, slot, id, prefix, prefix + ".description", icon);
    }

    private static ResourceLocation icon(String bossNamespace, String id) {
        // The boss name becomes the resource namespace instead of anime_bosses. For example,
        // ("akaza", "messhiki_impact") yields akaza:textures/particle/messhiki_impact.png.
        return new ResourceLocation(bossNamespace, "textures/particle/" + id + ".png");
    }

    public record BossSkill(
        BossKind kind,
        int slot,
        String id,
        String nameKey,
        String descriptionKey,
        ResourceLocation icon
    ) {
        /**
         * A new translatable Component is created from the stored key on every call, and nothing
         * is cached.
         */
        public Component name() {
            return Component.m_237115_(nameKey);
        }

        public Component description() {
            return Component.m_237115_(descriptionKey);
        }
    }
}
