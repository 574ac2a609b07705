// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player (plain, for running the mod without the game).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        m_20084_(gameProfile.getId());
    }

    /**
     * Holds only health, knockback resistance, speed and damage; the game's player builder also
     * adds attack speed, luck, armor and toughness.
     */
    public static AttributeSupplier.Builder m_36340_() {
        return new AttributeSupplier.Builder()
            .m_22266_(Attributes.f_22276_)
            .m_22266_(Attributes.f_22278_)
            .m_22268_(Attributes.f_22279_, 0.1D)
            .m_22268_(Attributes.f_22281_, 1.0D);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(gameProfile.getName());
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public abstract boolean m_7500_();

    /**
     * Discards the message, where the game shows it in chat or on the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
    }

    /**
     * Plays nothing, where the game sends the sound to this player only.
     */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.f_35934_ && !source.m_269533_(DamageTypeTags.f_268738_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }
}
