// Stand-in for DataFixerUpper's Codec: decodes gson JSON, written from the calls of the mod and its stand-ins.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Long> LONG = primitive("number", JsonPrimitive::isNumber, value -> value.getAsNumber().longValue());
    Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, value -> value.getAsNumber().intValue());
    Codec<Double> DOUBLE = primitive("number", JsonPrimitive::isNumber, value -> value.getAsNumber().doubleValue());
    Codec<Float> FLOAT = primitive("number", JsonPrimitive::isNumber, value -> value.getAsNumber().floatValue());
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean);
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString);

    DataResult<A> parse(JsonOps ops, JsonElement input);

    private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> accepts, Function<JsonPrimitive, A> read) {
        return (ops, input) -> input.isJsonPrimitive() && accepts.test(input.getAsJsonPrimitive())
                ? DataResult.success(read.apply(input.getAsJsonPrimitive()))
                : DataResult.error("Not a " + kind + ": " + input);
    }

    /** Decodes as A, then converts; the encoding direction is kept for the callers' sake only. */
    default <B> Codec<B> comapFlatMap(Function<A, DataResult<B>> to, Function<B, A> from) {
        return (ops, input) -> {
            DataResult<A> decoded = parse(ops, input);
            return decoded.message() != null ? DataResult.error(decoded.message()) : to.apply(decoded.value());
        };
    }

    default Codec<List<A>> listOf() {
        return (ops, input) -> {
            if (!input.isJsonArray()) {
                return DataResult.error("Not a list: " + input);
            }
            List<A> values = new ArrayList<>();
            for (JsonElement element : input.getAsJsonArray()) {
                DataResult<A> decoded = parse(ops, element);
                if (decoded.message() != null) {
                    // The first bad element ends the list here. DataFixerUpper's list codec goes
                    // on through the remaining elements and returns the good ones as a partial
                    // result with the errors.
                    return DataResult.error("[" + values.size() + "]: " + decoded.message());
                }
                values.add(decoded.value());
            }
            return DataResult.success(List.copyOf(values));
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> object.has(name)
                ? field(name, object.get(name))
                : DataResult.error("No key " + name);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return object -> object.has(name) ? field(name, object.get(name)) : DataResult.success(defaultValue);
    }

    private DataResult<A> field(String name, JsonElement value) {
        DataResult<A> decoded = parse(JsonOps.INSTANCE, value);
        return decoded.message() != null ? DataResult.error(name + ": " + decoded.message()) : decoded;
    }
}
