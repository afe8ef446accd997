// Stand-in for DataFixerUpper's JsonOps: names the JSON format that the codecs read.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
