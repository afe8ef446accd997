// Stand-in for Minecraft's BlockState: the host's worlds hold only air, water and solid ground.
package net.minecraft.world.level.block.state;

public enum BlockState {
    AIR,
    WATER,
    STONE;

    public boolean isAir() {
        return this == AIR;
    }

    public boolean blocksMotion() {
        return this == STONE;
    }
}
