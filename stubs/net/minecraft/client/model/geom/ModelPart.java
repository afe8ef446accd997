// Stand-in for Minecraft's ModelPart: the host draws nothing, so a baked part holds nothing.
package net.minecraft.client.model.geom;

public final class ModelPart {
}
