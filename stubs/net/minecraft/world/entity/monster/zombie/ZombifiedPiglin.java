// Stand-in for Minecraft's ZombifiedPiglin.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's, its attributes set no zombie reinforcement chance, which Minecraft sets to
 * zero.
 */
public class ZombifiedPiglin extends Zombie {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Zombie.createAttributes().add(Attributes.ATTACK_DAMAGE, 5.0);
    }

    @Override
    protected boolean convertsInWater() {
        return false;
    }
}
