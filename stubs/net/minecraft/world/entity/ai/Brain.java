// Stand-in for Minecraft's Brain: memories that expire after a number of ticks.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> ticksLeft = new HashMap<>();

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ttl) {
        memories.put(type, value);
        ticksLeft.put(type, ttl);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        // An unregistered memory type gives an empty Optional in this stub, unlike Minecraft,
        // whose Brain throws IllegalStateException for it.
        return Optional.ofNullable((U) memories.get(type));
    }

    public void tick() {
        for (MemoryModuleType<?> type : List.copyOf(ticksLeft.keySet())) {
            if (ticksLeft.merge(type, -1L, Long::sum) <= 0) {
                ticksLeft.remove(type);
                memories.remove(type);
            }
        }
    }
}
