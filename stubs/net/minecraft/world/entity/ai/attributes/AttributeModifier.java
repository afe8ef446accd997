// Stand-in for Minecraft's AttributeModifier: an amount applied to an attribute under an id.
package net.minecraft.world.entity.ai.attributes;

import java.util.Arrays;
import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
    public enum Operation {
        ADD_VALUE,
        ADD_MULTIPLIED_BASE,
        ADD_MULTIPLIED_TOTAL;

        public static final Codec<Operation> CODEC = Codec.STRING.comapFlatMap(
                name -> Arrays.stream(values()).filter(operation -> operation.getSerializedName().equals(name)).findFirst()
                        .map(DataResult::success).orElseGet(() -> DataResult.error("Unknown operation " + name)),
                Operation::getSerializedName);

        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
