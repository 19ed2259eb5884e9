// Stand-in for Minecraft's ListTag: an ordered NBT list (type id 9); mixed element types are written wrapped in compounds.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;

    public ListTag() {
        this(new ArrayList<>());
    }

    public ListTag(List<Tag> list) {
        this.list = list;
    }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public Tag set(int index, Tag tag) { return list.set(index, Objects.requireNonNull(tag)); }
    @Override public void add(int index, Tag tag) { list.add(index, Objects.requireNonNull(tag)); }
    @Override public Tag remove(int index) { return list.remove(index); }
    @Override public int size() { return list.size(); }
    public byte getId() { return TAG_LIST; }

    public ListTag copy() {
        List<Tag> copy = new ArrayList<>(list.size());
        list.forEach(t -> copy.add(t.copy()));
        return new ListTag(copy);
    }

    public Optional<ListTag> asList() { return Optional.of(this); }
    private Optional<Tag> at(int i) { return i >= 0 && i < list.size() ? Optional.of(list.get(i)) : Optional.empty(); }
    public Optional<CompoundTag> getCompound(int i) { return at(i).flatMap(Tag::asCompound); }
    public CompoundTag getCompoundOrEmpty(int i) { return getCompound(i).orElseGet(CompoundTag::new); }
    public Optional<ListTag> getList(int i) { return at(i).flatMap(Tag::asList); }
    public ListTag getListOrEmpty(int i) { return getList(i).orElseGet(ListTag::new); }
    public Optional<String> getString(int i) { return at(i).flatMap(Tag::asString); }
    public String getStringOr(int i, String fallback) { return getString(i).orElse(fallback); }
    public Optional<Integer> getInt(int i) { return at(i).flatMap(Tag::asInt); }
    public int getIntOr(int i, int fallback) { return getInt(i).orElse(fallback); }
    public Optional<Double> getDouble(int i) { return at(i).flatMap(Tag::asDouble); }
    public double getDoubleOr(int i, double fallback) { return getDouble(i).orElse(fallback); }

    /** The element type written to the binary form: END when empty, COMPOUND when the types are mixed. */
    public byte identifyRawElementType() {
        if (list.isEmpty()) {
            return TAG_END;
        }
        byte first = list.get(0).getId();
        return list.stream().allMatch(t -> t.getId() == first) ? first : TAG_COMPOUND;
    }

    public void write(DataOutput out) throws IOException {
        byte type = identifyRawElementType();
        boolean mixed = type == TAG_COMPOUND && list.stream().anyMatch(t -> !(t instanceof CompoundTag));
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) {
            // Compounds that look like a wrapper are wrapped too, so reading unwraps exactly what was wrapped.
            if (mixed || t instanceof CompoundTag c && isWrapper(c)) {
                CompoundTag wrapper = new CompoundTag();
                wrapper.put("", t);
                t = wrapper;
            }
            t.write(out);
        }
    }

    static boolean isWrapper(CompoundTag c) {
        return c.size() == 1 && c.contains("");
    }

    /** Undoes the wrapping of write for an element read from a compound list. */
    static Tag unwrap(Tag t) {
        return t instanceof CompoundTag c && isWrapper(c) ? c.get("") : t;
    }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && list.equals(l.list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() { return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
