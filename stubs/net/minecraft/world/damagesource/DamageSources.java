// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSources (plain, for running the mod without the game).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource(DamageTypes.MOB_ATTACK, attacker, attacker);
    }

    public DamageSource m_269075_(Player attacker) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, attacker, attacker);
    }

    public DamageSource m_269341_() {
        return new DamageSource(DamageTypes.FELL_OUT_OF_WORLD, null, null);
    }
}
