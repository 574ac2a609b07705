// Small working replacement of the Akaza mod's jp.torroro.akaza.state.AkazaState: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.akaza.state;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.torroro.akaza.ability.Ability;

import net.minecraft.world.entity.player.Player;

public final class AkazaState {
    private static final Map<UUID, AkazaState> STATES = new HashMap<>();

    private boolean transformed;
    private boolean rashinActive;
    private int fightingSpirit = 100;
    private int inputLockTicks;
    private Ability selectedAbility = Ability.RASHIN;
    private final int[] cooldowns = new int[Ability.values().length];

    public static AkazaState of(Player player) {
        return STATES.computeIfAbsent(player.m_20148_(), id -> new AkazaState());
    }

    public void tick() {
        for (int i = 0; i < cooldowns.length; i++) {
            if (cooldowns[i] > 0) cooldowns[i]--;
        }
        if (inputLockTicks > 0) inputLockTicks--;
    }

    public boolean isTransformed() { return transformed; }

    public void setTransformed(boolean transformed) { this.transformed = transformed; }

    public boolean isRashinActive() { return rashinActive; }

    public void setRashinActive(boolean active) { this.rashinActive = active; }

    public int getFightingSpirit() { return fightingSpirit; }

    public void setFightingSpirit(int value) { fightingSpirit = Math.max(0, Math.min(100, value)); }

    public void addFightingSpirit(int amount) { setFightingSpirit(fightingSpirit + amount); }

    public boolean consumeFightingSpirit(int amount) {
        if (fightingSpirit < amount) return false;
        fightingSpirit -= amount;
        return true;
    }

    public void clearCooldowns() { Arrays.fill(cooldowns, 0); }

    public int cooldown(Ability ability) { return cooldowns[ability.ordinal()]; }

    public void setCooldown(Ability ability, int ticks) { cooldowns[ability.ordinal()] = Math.max(0, ticks); }

    public int inputLockTicks() { return inputLockTicks; }

    public void setInputLockTicks(int ticks) { inputLockTicks = Math.max(0, ticks); }

    public Ability selectedAbility() { return selectedAbility; }

    public void setSelectedAbility(Ability ability) { selectedAbility = ability; }
}
