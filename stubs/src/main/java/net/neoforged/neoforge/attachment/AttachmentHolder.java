// Stand-in for NeoForge's AttachmentHolder: keeps a holder's attachments in a map, creating defaults on first access.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Attachments live in an identity map keyed by type; getData stores a created default only when it
 * is non-null, and serialized attachments go under their registered ids in one child.
 */
public abstract class AttachmentHolder implements IAttachmentHolder {
    /** The key under which a holder's attachments are saved. */
    public static final String ATTACHMENTS_KEY = "neoforge:attachments";

    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        T value = (T) attachments.get(type);
        if (value == null) {
            value = type.createDefault(this);
            if (value != null) {
                attachments.put(type, value);
            }
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> getExistingData(AttachmentType<T> type) {
        return Optional.ofNullable((T) attachments.get(type));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        return data == null ? (T) attachments.remove(type) : (T) attachments.put(type, data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) {
        return (T) attachments.remove(type);
    }

    /** Writes every attachment that has a serializer, each under its type's id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void serializeAttachments(ValueOutput output) {
        if (attachments.isEmpty()) {
            return;
        }
        ValueOutput all = output.child(ATTACHMENTS_KEY);
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            AttachmentType type = e.getKey();
            Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (id != null && type.serializer().isPresent()) {
                ((IAttachmentSerializer) type.serializer().get()).write(e.getValue(), all, id.toString());
            }
        }
    }

    /** Reads back the attachments written by {@link #serializeAttachments}. */
    public void deserializeAttachments(ValueInput input) {
        input.child(ATTACHMENTS_KEY).ifPresent(all -> {
            for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
                readOne(type, all);
            }
        });
    }

    private <T> void readOne(AttachmentType<T> type, ValueInput all) {
        Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
        type.serializer().ifPresent(s -> {
            T value = s.read(this, all, id.toString());
            if (value != null) {
                attachments.put(type, value);
            }
        });
    }

    /** Carries the attachments over from an old holder (a player before respawn); on death only copy-on-death types. */
    public void copyAttachmentsFrom(AttachmentHolder other, boolean death) {
        other.attachments.forEach((type, value) -> {
            if (!death || type.copyOnDeath()) {
                // The same value object is put in both holders, so mutable attachments stay
                // shared; NeoForge instead makes a copy through each type's copy handler.
                attachments.put(type, value);
            }
        });
    }
}
