// Small working replacement of the Reze mod's jp.torroro.reze.state.RezeState: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.reze.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.torroro.reze.ability.Ability;

import net.minecraft.world.entity.player.Player;

public final class RezeState {
    private static final Map<UUID, RezeState> STATES = new HashMap<>();

    private boolean transformed;
    private boolean blastDashActive;
    private int energy = 100;
    private int inputLock;
    private Ability selected = Ability.EXPLOSIVE_PUNCH;
    private final int[] cooldowns = new int[Ability.values().length];

    public static RezeState of(Player player) {
        return STATES.computeIfAbsent(player.m_20148_(), id -> new RezeState());
    }

    public void tick() {
        for (int i = 0; i < cooldowns.length; i++) {
            if (cooldowns[i] > 0) cooldowns[i]--;
        }
        if (inputLock > 0) inputLock--;
    }

    public boolean isTransformed() { return transformed; }

    public void setTransformed(boolean transformed) { this.transformed = transformed; }

    public boolean isBlastDashActive() { return blastDashActive; }

    public void setBlastDashActive(boolean active) { blastDashActive = active; }

    public int energy() { return energy; }

    public void setEnergy(int value) { energy = Math.max(0, Math.min(100, value)); }

    public void addEnergy(int amount) { setEnergy(energy + amount); }

    public int inputLock() { return inputLock; }

    public void setInputLock(int ticks) { inputLock = Math.max(0, ticks); }

    public int cooldown(Ability ability) { return cooldowns[ability.ordinal()]; }

    public void setCooldown(Ability ability, int ticks) { cooldowns[ability.ordinal()] = Math.max(0, ticks); }

    public Ability selected() { return selected; }

    public void setSelected(Ability ability) { selected = ability; }
}
