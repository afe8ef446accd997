// Stand-in for Fabric API's EntitySleepEvents: START_SLEEPING fires when an entity lies down in a bed.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

public final class EntitySleepEvents {
    public static final Event<StartSleeping> START_SLEEPING = new Event<>();

    private EntitySleepEvents() {
    }

    public interface StartSleeping {
        void onStartSleeping(LivingEntity entity, BlockPos sleepingPos);
    }
}
