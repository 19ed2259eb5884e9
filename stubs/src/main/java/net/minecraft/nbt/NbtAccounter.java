// Stand-in for Minecraft's NbtAccounter: limits the bytes and nesting depth read from binary NBT.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private final int maxDepth;
    private long usage;
    private int depth;

    public NbtAccounter(long quota, int maxDepth) {
        this.quota = quota;
        this.maxDepth = maxDepth;
    }

    public static NbtAccounter create(long quota) { return new NbtAccounter(quota, 512); }
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE, 512); }
    public long getUsage() { return usage; }
    public void popDepth() { depth--; }

    public void accountBytes(long bytes) {
        // Throws IllegalStateException where Minecraft throws NbtAccounterException, and the
        // rejected bytes stay counted in usage here.
        if ((usage += bytes) > quota) {
            throw new IllegalStateException("Tried to read NBT tag that was too big; tried to allocate: " + usage + " bytes where max allowed: " + quota);
        }
    }

    public void pushDepth() {
        if (++depth > maxDepth) {
            throw new IllegalStateException("Tried to read NBT tag with too high complexity, depth > " + maxDepth);
        }
    }
}
