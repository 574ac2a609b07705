/*
 * Checks that the mod's translation keys resolve in the language table that Language returns. One
 * test gathers the keys used by skills, boss entity types, items and the spawn message and expects
 * none to be missing. The other summons a Gojo boss with a sigil and ticks until a technique has
 * held for a tick. It then checks that the single boss bar title and a shown message carry the
 * translated skill name.
 */
package jp.torroro.animebosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;

import host.AnimeBossesHost;
import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.entity.BossKind;
import jp.torroro.animebosses.registry.BossSkillCatalog;
import jp.torroro.animebosses.registry.ModEntities;
import jp.torroro.animebosses.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LangTest {
    @Test
    void everyKeyTheModUsesIsInEnUs() {
        // The returned level is not used in this test.
        AnimeBossesHost.newLevel();
        List<String> keys = new ArrayList<>();
        for (BossKind kind : BossKind.values()) {
            for (BossSkillCatalog.BossSkill skill : BossSkillCatalog.skills(kind)) {
                keys.add(skill.nameKey());
                keys.add(skill.descriptionKey());
            }
        }
        List.of(ModEntities.AKAZA_BOSS, ModEntities.REZE_BOSS, ModEntities.GOJO_BOSS, ModEntities.MEMEKO_BOSS)
            .forEach(type -> keys.add(type.get().m_20675_()));
        List.of("akaza_sigil", "reze_sigil", "gojo_sigil", "memeko_sigil", "battle_stick", "boss_view_stick")
            .forEach(id -> keys.add("item.anime_bosses." + id));
        keys.add("message.anime_bosses.no_safe_spawn");
        // The 91 works out as 80 skill keys (a name and a description for 40 skills across the
        // kinds), plus 4 entity keys, 6 item keys and 1 message key. Adding a skill, boss or item
        // means changing this count.
        assertEquals(91, keys.size());
        // Comparing against an empty list makes a failure print exactly which keys are missing,
        // rather than only a false.
        assertEquals(List.of(), keys.stream().filter(key -> !Language.m_128107_().m_6722_(key)).toList());
    }

    @Test
    void bossBarAndAnnouncementNameTheTechnique() {
        ServerLevel level = AnimeBossesHost.newLevel();
        ServerPlayer player = AnimeBossesHost.addPlayer(level, "Steve", 0.5, 0.5);
        AnimeBossesHost.useOnBlock(player, new ItemStack(ModItems.GOJO_SIGIL.get()), new BlockPos(0, AnimeBossesHost.FLOOR - 1, 8));
        AnimeBossEntity boss = AnimeBossesHost.bosses(level).get(0);
        int previous = 0;
        for (int tick = 0; tick < 200; tick++) {
            AnimeBossesHost.tick(level, 1);
            int action = boss.getActionCode();
            // The bar is refreshed at the start of the tick after the action began.
            if (action >= 1 && action <= 10 && action == previous) {
                BossSkillCatalog.BossSkill skill = BossSkillCatalog.skill(BossKind.GOJO, action);
                String name = Language.m_128107_().m_118919_(skill.nameKey());
                assertEquals(1, player.bossBars.size());
                ServerBossEvent bar = player.bossBars.iterator().next();
                String title = bar.m_18861_().getString();
                assertTrue(title.contains(name), title);
                // Guards against the raw key showing up in the title in place of its translation.
                assertFalse(title.contains(skill.nameKey()), title);
                assertTrue(player.shownMessages.stream().anyMatch(message -> message.getString().contains(name)));
                // The test ends at the first technique that holds for two ticks. It only fails if
                // none does within the 200 ticks.
                return;
            }
            previous = action;
        }
        fail("no technique within 200 ticks");
    }
}
