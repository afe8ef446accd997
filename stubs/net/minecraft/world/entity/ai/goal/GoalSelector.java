// Stand-in for Minecraft's GoalSelector: the host's mobs have no goals (they walk straight at their target).
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

public class GoalSelector {
    public void removeAllGoals(Predicate<Object> filter) {
    }
}
