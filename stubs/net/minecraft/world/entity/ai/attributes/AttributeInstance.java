// Stand-in for Minecraft's AttributeInstance: one attribute of an entity, its modifiers by id; changes are printed.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public AttributeModifier getModifier(Identifier id) {
        return modifiers.get(id);
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
        // Each change prints a line to standard output here, which Minecraft's AttributeInstance
        // does not do.
        report("set " + modifier.id() + " " + modifier.amount() + " " + modifier.operation().getSerializedName());
    }

    public void removeModifier(Identifier id) {
        if (modifiers.remove(id) != null) {
            report("removed " + id);
        }
    }

    /** Base plus added values, times the base multipliers' sum, times each total multiplier. */
    public double getValue() {
        double value = baseValue;
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                value += modifier.amount();
                base += modifier.amount();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
                value += base * modifier.amount();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                value *= 1.0 + modifier.amount();
            }
        }
        // This stub returns the sum unclamped, unlike Minecraft, which passes it through the
        // attribute's sanitizeValue to keep it in range.
        return value;
    }

    private void report(String change) {
        System.out.printf("[attribute] %s %s, now %.4f%n", BuiltInRegistries.ATTRIBUTE.getKey(attribute.value()), change,
                getValue());
    }
}
