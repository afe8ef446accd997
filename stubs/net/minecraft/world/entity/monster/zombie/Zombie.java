// Stand-in for Minecraft's Zombie: with its eyes under water for 600 ticks, and 300 more, it turns into a drowned.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Zombie extends PathfinderMob {
    private int inWaterTime;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.23).add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    /** Past 600 ticks with its eyes under water, the count goes on out of water too, and it converts after 900. */
    @Override
    public void tick() {
        if (level() instanceof ServerLevel serverLevel && isAlive() && convertsInWater()) {
            boolean eyeInWater = serverLevel.getBlockState(BlockPos.containing(getX(), getEyeY(), getZ())) == BlockState.WATER;
            inWaterTime = eyeInWater || inWaterTime >= 600 ? inWaterTime + 1 : 0;
            if (inWaterTime > 900) {
                convertToDrowned(serverLevel);
                return;
            }
        }
        super.tick();
    }

    /** The drowned takes this zombie's place, and its target in place of the drowned's own search for one. */
    private void convertToDrowned(ServerLevel level) {
        Drowned drowned = new Drowned(EntityTypes.DROWNED, level);
        drowned.setPos(getX(), getY(), getZ());
        drowned.setTarget(getTarget());
        discard();
        level.addFreshEntity(drowned);
        System.out.println("[world] " + getType().getDescription().getString() + " turned into a drowned");
    }

    protected boolean convertsInWater() {
        return true;
    }

    /** The host has no daylight, so nothing burns. */
    protected boolean isSunSensitive() {
        return true;
    }
}
