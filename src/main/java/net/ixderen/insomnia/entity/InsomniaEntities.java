/*
 * Registers the five hallucination entity types and their default attributes. The types are
 * registered in static initializers, which Java runs when the class is first used, so calling
 * register() registers the types before it attaches attribute sets to them. Every type is built
 * with noSave and noLootTable, so none is stored with the world and none has loot. Each type
 * reuses a vanilla mob's attribute set or the generic mob set.
 */
package net.ixderen.insomnia.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.ixderen.insomnia.Insomnia;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;

public final class InsomniaEntities {
    /**
     * Each key is used twice, as the registry name and as the argument to build, so the two always
     * agree.
     */
    private static final ResourceKey<EntityType<?>> HALLUCINATION_ZOMBIE_KEY = ResourceKey.create(
        Registries.ENTITY_TYPE,
        Insomnia.id("hallucination_zombie")
    );
    private static final ResourceKey<EntityType<?>> HALLUCINATION_CREEPER_KEY = ResourceKey.create(
        Registries.ENTITY_TYPE,
        Insomnia.id("hallucination_creeper")
    );
    private static final ResourceKey<EntityType<?>> HALLUCINATION_ZOMBIFIED_PIGLIN_KEY = ResourceKey.create(
        Registries.ENTITY_TYPE,
        Insomnia.id("hallucination_zombified_piglin")
    );
    private static final ResourceKey<EntityType<?>> HALLUCINATION_ZOGLIN_KEY = ResourceKey.create(
        Registries.ENTITY_TYPE,
        Insomnia.id("hallucination_zoglin")
    );
    private static final ResourceKey<EntityType<?>> HALLUCINATION_WATCHER_KEY = ResourceKey.create(
        Registries.ENTITY_TYPE,
        Insomnia.id("hallucination_watcher")
    );

    /**
     * Fixed hitbox of 0.6 by 1.95 blocks; the piglin and zoglin types below instead copy the width
     * and height of their vanilla counterparts when this class loads.
     */
    public static final EntityType<HallucinationZombie> HALLUCINATION_ZOMBIE = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        HALLUCINATION_ZOMBIE_KEY,
        EntityType.Builder.of(HallucinationZombie::new, MobCategory.MONSTER)
            .sized(0.6F, 1.95F)
            .clientTrackingRange(8)
            .noSave()
            .noLootTable()
            .build(HALLUCINATION_ZOMBIE_KEY)
    );
    /**
     * Fixed hitbox of 0.6 by 1.7 blocks, shorter than the zombie's.
     */
    public static final EntityType<HallucinationCreeper> HALLUCINATION_CREEPER = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        HALLUCINATION_CREEPER_KEY,
        EntityType.Builder.of(HallucinationCreeper::new, MobCategory.MONSTER)
            .sized(0.6F, 1.7F)
            .clientTrackingRange(8)
            .noSave()
            .noLootTable()
            .build(HALLUCINATION_CREEPER_KEY)
    );
    public static final EntityType<HallucinationZombifiedPiglin> HALLUCINATION_ZOMBIFIED_PIGLIN = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        HALLUCINATION_ZOMBIFIED_PIGLIN_KEY,
        EntityType.Builder.of(HallucinationZombifiedPiglin::new, MobCategory.MONSTER)
            .sized(EntityTypes.ZOMBIFIED_PIGLIN.getWidth(), EntityTypes.ZOMBIFIED_PIGLIN.getHeight())
            .clientTrackingRange(8)
            .noSave()
            .noLootTable()
            .build(HALLUCINATION_ZOMBIFIED_PIGLIN_KEY)
    );
    public static final EntityType<HallucinationZoglin> HALLUCINATION_ZOGLIN = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        HALLUCINATION_ZOGLIN_KEY,
        EntityType.Builder.of(HallucinationZoglin::new, MobCategory.MONSTER)
            .sized(EntityTypes.ZOGLIN.getWidth(), EntityTypes.ZOGLIN.getHeight())
            .clientTrackingRange(8)
            .noSave()
            .noLootTable()
            .build(HALLUCINATION_ZOGLIN_KEY)
    );
    /**
     * Placed in MobCategory.MISC rather than MONSTER and sized like a player, with a client
     * tracking range of 32 instead of 8, four times that of the other types.
     */
    public static final EntityType<HallucinationWatcher> HALLUCINATION_WATCHER = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        HALLUCINATION_WATCHER_KEY,
        EntityType.Builder.of(HallucinationWatcher::new, MobCategory.MISC)
            .sized(EntityTypes.PLAYER.getWidth(), EntityTypes.PLAYER.getHeight())
            .clientTrackingRange(32)
            .noSave()
            .noLootTable()
            .build(HALLUCINATION_WATCHER_KEY)
    );

    /**
     * Holds only static state, so it is never instantiated.
     */
    private InsomniaEntities() {
    }

    /**
     * Each attribute set comes from the matching vanilla mob, and the watcher gets only the
     * generic mob set; Fabric needs default attributes for a living entity type before one is
     * created, so this has to run before any of these types spawns.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(HALLUCINATION_ZOMBIE, Zombie.createAttributes());
        FabricDefaultAttributeRegistry.register(HALLUCINATION_CREEPER, Creeper.createAttributes());
        FabricDefaultAttributeRegistry.register(HALLUCINATION_ZOMBIFIED_PIGLIN, ZombifiedPiglin.createAttributes());
        FabricDefaultAttributeRegistry.register(HALLUCINATION_ZOGLIN, Zoglin.createAttributes());
        FabricDefaultAttributeRegistry.register(HALLUCINATION_WATCHER, Mob.createMobAttributes());
        Insomnia.LOGGER.info("Registered Insomnia entities");
    }
}
