// Stand-in for Minecraft's AttributeModifier: an id'd change to an attribute (add, or multiply base or total).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;
import net.minecraft.util.StringRepresentable;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
    public enum Operation implements StringRepresentable {
        ADD_VALUE("add_value"), ADD_MULTIPLIED_BASE("add_multiplied_base"), ADD_MULTIPLIED_TOTAL("add_multiplied_total");

        private final String name;

        Operation(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    public boolean is(Identifier other) {
        return id.equals(other);
    }
}
