// Stand-in for Minecraft 1.20.1's net.minecraft.core.Vec3i (plain, for running the mod without the game).
package net.minecraft.core;

public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vec3i pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // This prints [x, y, z], while the game's Vec3i prints the class name with x=, y= and z=
        // fields.
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
