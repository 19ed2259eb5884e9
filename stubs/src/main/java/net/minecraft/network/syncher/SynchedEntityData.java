// Stand-in for Minecraft's SynchedEntityData: an entity's synced values, keyed by accessors numbered per class chain; values set since the last send go to the client's copy.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Object[] values;
    private final EntityDataSerializer<?>[] serializers;
    private final boolean[] dirty;

    private SynchedEntityData(Object[] values, EntityDataSerializer<?>[] serializers) {
        this.values = values;
        this.serializers = serializers;
        this.dirty = new boolean[values.length];
    }

    /** A new accessor for the class: numbered after every accessor of its superclasses. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = NEXT_ID.computeIfAbsent(owner, SynchedEntityData::firstId);
        NEXT_ID.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    private static int firstId(Class<?> owner) {
        int id = 0;
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
            id = Math.max(id, NEXT_ID.getOrDefault(c, 0));
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (key.id() >= values.length || values[key.id()] == null) {
            throw new IllegalStateException("Entity data " + key.id() + " was not defined");
        }
        return (T) values[key.id()];
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        dirty[key.id()] |= !get(key).equals(value);
        values[key.id()] = key.serializer().copy(value);
    }

    /** What the server sends the client of these values: the ones set to something new since the last send (all of them for a new copy), copied into the client's entity. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendTo(SynchedEntityData client, boolean all) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && (all || dirty[i])) {
                client.values[i] = ((EntityDataSerializer) serializers[i]).copy(values[i]);
                dirty[i] = false;
            }
        }
    }

    public static class Builder {
        private final Object[] values = new Object[256];
        private final EntityDataSerializer<?>[] serializers = new EntityDataSerializer<?>[256];

        public Builder(Object entity) {
        }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values[key.id()] != null) {
                throw new IllegalArgumentException("Duplicate entity data id " + key.id());
            }
            values[key.id()] = value;
            serializers[key.id()] = key.serializer();
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(values, serializers);
        }
    }
}
