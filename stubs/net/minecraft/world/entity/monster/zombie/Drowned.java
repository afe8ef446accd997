// Stand-in for Minecraft's Drowned: a real zombie, with a zombie's attributes, that water does not change.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie {
    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
        addAttributes(createAttributes());
    }

    @Override
    protected boolean convertsInWater() {
        return false;
    }
}
