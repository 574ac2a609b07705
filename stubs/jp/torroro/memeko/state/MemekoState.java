// Small working replacement of the Memeko mod's jp.torroro.memeko.state.MemekoState: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.memeko.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.torroro.memeko.ability.Ability;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class MemekoState {
    private static final Map<UUID, MemekoState> STATES = new HashMap<>();
    // Unspent blink charges fade after three seconds.
    private static final int BLINK_WINDOW = 60;

    private boolean transformed;
    private int energy = 100;
    private int inputLock;
    private Ability selected = Ability.BACKSTAB;
    private final int[] cooldowns = new int[Ability.values().length];
    private int blinkCharges;
    private int blinkWindow;
    private int spinTicks;
    private int clingTicks;
    private int invulnerableTicks;
    private int counterTicks;
    private Vec3 anchorPos;
    private String anchorDimension;
    private Vec3 anchorFacing;

    public static MemekoState of(Player player) {
        return STATES.computeIfAbsent(player.m_20148_(), id -> new MemekoState());
    }

    public void tick() {
        for (int i = 0; i < cooldowns.length; i++) {
            if (cooldowns[i] > 0) cooldowns[i]--;
        }
        if (inputLock > 0) inputLock--;
        if (blinkWindow > 0 && --blinkWindow == 0) blinkCharges = 0;
        if (spinTicks > 0) spinTicks--;
        if (clingTicks > 0) clingTicks--;
        if (invulnerableTicks > 0) invulnerableTicks--;
        if (counterTicks > 0) counterTicks--;
    }

    public boolean isTransformed() { return transformed; }

    public void setTransformed(boolean transformed) { this.transformed = transformed; }

    public int energy() { return energy; }

    public void setEnergy(int value) { energy = Math.max(0, Math.min(100, value)); }

    public void addEnergy(int amount) { setEnergy(energy + amount); }

    public int inputLock() { return inputLock; }

    public void setInputLock(int ticks) { inputLock = Math.max(0, ticks); }

    public int cooldown(Ability ability) { return cooldowns[ability.ordinal()]; }

    public void setCooldown(Ability ability, int ticks) { cooldowns[ability.ordinal()] = Math.max(0, ticks); }

    public Ability selected() { return selected; }

    public void setSelected(Ability ability) { selected = ability; }

    public int blinkCharges() { return blinkCharges; }

    public void setBlinkCharges(int charges) {
        blinkCharges = Math.max(0, charges);
        blinkWindow = blinkCharges > 0 ? BLINK_WINDOW : 0;
    }

    public int spinTicks() { return spinTicks; }

    public void setSpinTicks(int ticks) { spinTicks = Math.max(0, ticks); }

    public int clingTicks() { return clingTicks; }

    public void setClingTicks(int ticks) { clingTicks = Math.max(0, ticks); }

    public int invulnerableTicks() { return invulnerableTicks; }

    public void setInvulnerableTicks(int ticks) { invulnerableTicks = Math.max(0, ticks); }

    public int counterTicks() { return counterTicks; }

    public void setCounterTicks(int ticks) { counterTicks = Math.max(0, ticks); }

    public boolean hasAnchor(String dimension) { return anchorPos != null && dimension.equals(anchorDimension); }

    public void setAnchor(Vec3 pos, String dimension, Vec3 facing) {
        anchorPos = pos;
        anchorDimension = dimension;
        anchorFacing = facing;
    }

    public Vec3 anchorPos() { return anchorPos; }

    public Vec3 anchorFacing() { return anchorFacing; }

    public void clearAnchor() { setAnchor(null, null, null); }
}
