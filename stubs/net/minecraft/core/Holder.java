// Stand-in for Minecraft's Holder: wraps a registered value; holders of one value are equal.
package net.minecraft.core;

public record Holder<T>(T value) {
}
