// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attribute (plain, for running the mod without the game).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    public Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double m_22082_() {
        return defaultValue;
    }
}
