// Stand-in for Fabric API's FabricDataGenerator: handed to the datagen entrypoint; it has no providers to add.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
