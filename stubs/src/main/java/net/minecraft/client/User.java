// Stand-in for Minecraft's User: the signed-in account.
package net.minecraft.client;

public record User(String name) {
    public String getName() {
        return name;
    }
}
