// Stand-in for Minecraft's ValueInput: where an object reads its saved values back (see TagValueInput).
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

public interface ValueInput {
    Optional<Integer> getInt(String key);

    Optional<Long> getLong(String key);

    Optional<String> getString(String key);

    Optional<int[]> getIntArray(String key);

    boolean getBooleanOr(String key, boolean fallback);

    byte getByteOr(String key, byte fallback);

    int getShortOr(String key, short fallback);

    int getIntOr(String key, int fallback);

    long getLongOr(String key, long fallback);

    float getFloatOr(String key, float fallback);

    double getDoubleOr(String key, double fallback);

    String getStringOr(String key, String fallback);

    <T> Optional<T> read(String key, Codec<T> codec);

    /** The nested input saved under the key, if there is one. */
    Optional<ValueInput> child(String key);

    ValueInput childOrEmpty(String key);

    java.util.Set<String> keySet();
}
