// Stand-in for Minecraft's ServerLevel: a flat world (stone below y 64, air above) with its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public static final int GROUND_Y = 64;
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return placed.getOrDefault(pos, pos.getY() < GROUND_Y && pos.getY() >= -64 ? BlockState.STONE : BlockState.AIR);
    }

    /**
     * Stores a block at any height, with no flags or block updates; Minecraft refuses a position
     * outside the build height and returns false.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        placed.put(pos, state);
    }

    /** Blocks within the server's view distance of a player in this level are loaded. */
    public boolean isLoaded(BlockPos pos) {
        int view = server.getPlayerList().getViewDistance();
        return pos.getY() >= -64 && pos.getY() < 320 && server.getPlayerList().getPlayers().stream()
                .anyMatch(player -> player.level() == this
                        && Math.abs((pos.getX() >> 4) - (player.blockPosition().getX() >> 4)) <= view
                        && Math.abs((pos.getZ() >> 4) - (player.blockPosition().getZ() >> 4)) <= view);
    }

    /** Whether the entity's box, at its position, is clear of solid blocks. */
    public boolean noCollision(Entity entity) {
        // Any block that blocks motion counts as a full cube here; Minecraft tests the blocks'
        // real collision shapes.
        double half = entity.getBbWidth() / 2.0;
        for (int x = (int) Math.floor(entity.getX() - half); x < entity.getX() + half; x++) {
            for (int y = (int) Math.floor(entity.getY()); y < entity.getY() + entity.getBbHeight(); y++) {
                for (int z = (int) Math.floor(entity.getZ() - half); z < entity.getZ() + half; z++) {
                    if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Always true here; Minecraft refuses an entity whose UUID is already in the level and returns
     * false.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity getEntityInAnyDimension(UUID id) {
        return server.getAllLevels().stream().flatMap(level -> level.entities.stream())
                .filter(entity -> entity.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** Advances the game time, ticks every entity, and drops the ones that were removed. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
