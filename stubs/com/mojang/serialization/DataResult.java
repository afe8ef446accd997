// Stand-in for DataFixerUpper's DataResult: a decoded value, or the message of what failed.
package com.mojang.serialization;

public record DataResult<R>(R value, String message) {
    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public R getOrThrow() {
        if (message != null) {
            throw new IllegalStateException(message);
        }
        return value;
    }
}
