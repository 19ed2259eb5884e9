// Stand-in for NeoForge's IAttachmentSerializer: reads and writes one attachment value in value storage.
package net.neoforged.neoforge.attachment;

import java.util.Optional;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public interface IAttachmentSerializer<T> {
    /** Reads a value for the holder from its own storage; null when nothing could be read. */
    T read(IAttachmentHolder holder, ValueInput input);

    /** Writes the value into its own storage; returns false when there is nothing to save. */
    boolean write(T attachment, ValueOutput output);

    /** Reads the value saved under the key of the holder's attachment storage (by default from its child). */
    default T read(IAttachmentHolder holder, ValueInput attachments, String key) {
        Optional<ValueInput> own = attachments.child(key);
        return own.isPresent() ? read(holder, own.get()) : null;
    }

    /** Writes the value under the key of the holder's attachment storage (by default into a child). */
    default boolean write(T attachment, ValueOutput attachments, String key) {
        ValueOutput own = attachments.child(key);
        if (!write(attachment, own)) {
            attachments.discard(key);
            return false;
        }
        return true;
    }
}
