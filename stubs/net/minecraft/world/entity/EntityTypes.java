// Stand-in for Minecraft's EntityTypes: the vanilla types whose sizes the mod reuses, and the drowned a zombie turns into.
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;

public final class EntityTypes {
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN =
            EntityType.Builder.of(ZombifiedPiglin::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build(key("zombified_piglin"));
    public static final EntityType<Zoglin> ZOGLIN =
            EntityType.Builder.of(Zoglin::new, MobCategory.MONSTER).sized(1.3964844F, 1.4F).build(key("zoglin"));
    public static final EntityType<Drowned> DROWNED =
            EntityType.Builder.of(Drowned::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build(key("drowned"));
    /**
     * No eye height of 1.62 is set here, as Minecraft sets for players, so a player's eyes sit at
     * 85% of 1.8.
     */
    public static final EntityType<ServerPlayer> PLAYER =
            EntityType.Builder.<ServerPlayer>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build(key("player"));

    private EntityTypes() {
    }

    private static ResourceKey<EntityType<?>> key(String path) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(path));
    }
}
