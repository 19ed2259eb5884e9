// Stand-in for NeoForge's AttachmentType: a kind of data attached to holders, with its default and optional serializer.
package net.neoforged.neoforge.attachment;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

/**
 * Builds attachment types: the builder holds the default-value function, an optional serializer
 * and the copy-on-death flag, and build() copies them into the type. createDefault applies the
 * function to the holder. serializer() wraps a serializer that may be absent in an Optional.
 */
public final class AttachmentType<T> {
    private final Function<IAttachmentHolder, T> defaultValue;
    private final IAttachmentSerializer<T> serializer;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.serializer = builder.serializer;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        Objects.requireNonNull(defaultValue);
        return new Builder<>(holder -> defaultValue.get());
    }

    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValue) {
        return new Builder<>(Objects.requireNonNull(defaultValue));
    }

    /** A type whose values write and read themselves through value storage. */
    public static <S extends ValueIOSerializable> Builder<S> serializable(Supplier<S> defaultValue) {
        return builder(defaultValue).serialize(new IAttachmentSerializer<S>() {
            public S read(IAttachmentHolder holder, ValueInput input) {
                S value = defaultValue.get();
                value.deserialize(input);
                return value;
            }

            public boolean write(S attachment, ValueOutput output) {
                attachment.serialize(output);
                return true;
            }
        });
    }

    /** The default value for a holder (may be null when the type has no default). */
    public T createDefault(IAttachmentHolder holder) {
        return defaultValue.apply(holder);
    }

    public Optional<IAttachmentSerializer<T>> serializer() {
        return Optional.ofNullable(serializer);
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    public static final class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValue;
        private IAttachmentSerializer<T> serializer;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(IAttachmentSerializer<T> serializer) {
            this.serializer = Objects.requireNonNull(serializer);
            return this;
        }

        /** Saved as the map codec's fields, in the attachment's own entry. */
        public Builder<T> serialize(MapCodec<T> codec) {
            Codec<T> asCodec = codec.codec();
            return serialize(new IAttachmentSerializer<T>() {
                public T read(IAttachmentHolder holder, ValueInput input) {
                    throw new UnsupportedOperationException("A map-codec attachment is read from its key");
                }

                public boolean write(T attachment, ValueOutput output) {
                    throw new UnsupportedOperationException("A map-codec attachment is written under its key");
                }

                @Override
                public T read(IAttachmentHolder holder, ValueInput input, String key) {
                    return input.read(key, asCodec).orElse(null);
                }

                @Override
                public boolean write(T attachment, ValueOutput output, String key) {
                    if (attachment == null) {
                        return false;
                    }
                    output.store(key, asCodec, attachment);
                    return true;
                }
            });
        }

        /** Player attachments of this type are carried over to the respawned player. */
        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
