// Stand-in for Minecraft's AttributeSupplier: the default attributes of each entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

public final class AttributeSupplier {
    /**
     * Minecraft keeps entity default attributes in DefaultAttributes, not in a public map here.
     */
    public static final Map<EntityType<?>, Builder> DEFAULTS = new HashMap<>();

    private AttributeSupplier() {
    }

    public static final class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public Map<Holder<Attribute>, Double> values() {
            return values;
        }
    }
}
