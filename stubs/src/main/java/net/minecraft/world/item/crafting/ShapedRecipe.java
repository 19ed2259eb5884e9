// Stand-in for Minecraft's ShapedRecipe: a pattern of ingredients (placed anywhere in the grid, or mirrored) makes the result.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final String[] pattern;
    private final Map<Character, Ingredient> key;
    private final ItemStack result;

    /**
     * The group is not kept; the game's recipe also keeps a book category and a notification flag.
     */
    public ShapedRecipe(String group, Map<Character, Ingredient> key, ItemStack result, String... pattern) {
        this.pattern = pattern;
        this.key = key;
        this.result = result;
    }

    private Ingredient at(int x, int y, boolean mirror) {
        char c = pattern[y].charAt(mirror ? pattern[y].length() - 1 - x : x);
        // A letter missing from the key gives null, which demands an empty slot; the game refuses
        // such patterns.
        return c == ' ' ? null : key.get(c);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        int w = pattern[0].length();
        int h = pattern.length;
        for (int ox = 0; ox + w <= input.width(); ox++) {
            for (int oy = 0; oy + h <= input.height(); oy++) {
                for (boolean mirror : new boolean[]{false, true}) {
                    boolean ok = true;
                    for (int x = 0; x < input.width() && ok; x++) {
                        for (int y = 0; y < input.height() && ok; y++) {
                            ItemStack stack = input.getItem(x + y * input.width());
                            boolean inside = x >= ox && x < ox + w && y >= oy && y < oy + h;
                            Ingredient need = inside ? at(x - ox, y - oy, mirror) : null;
                            ok = need == null ? stack.isEmpty() : need.test(stack);
                        }
                    }
                    if (ok) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }

    /** The pattern's ingredients, row by row, without the empty cells. */
    @Override
    public PlacementInfo placementInfo() {
        List<Ingredient> list = new ArrayList<>();
        for (String row : pattern) {
            for (char c : row.toCharArray()) {
                if (c != ' ') {
                    list.add(key.get(c));
                }
            }
        }
        return new PlacementInfo(list);
    }
}
