/*
 * Holds one user-defined craft as item-id strings: a 3x3 grid, a recipe type, and a result id with
 * a count. The setters turn ItemStacks into registry ids, and the getters turn ids back into
 * stacks. toConfigString and fromConfigString convert to and from the line-based text that
 * CraftManager stores in each .cfg file. Non-grid recipe types reuse cells of the same grid.
 */
package ru.renbevan.makeyourcrafts.craft;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CraftData {
    public String id;
    public String name;
    public String recipeType = "minecraft:crafting_shaped";
    public String resultItem = "minecraft:air";
    public int resultCount = 1;
    /**
     * Indexed as [row][column]. Every cell starts as minecraft:air, which stands for an empty
     * slot.
     */
    public String[][] recipe = new String[3][3];

    public CraftData(String id, String name) {
        this.id = id;
        this.name = name;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                recipe[i][j] = "minecraft:air";
            }
        }
    }

    public void setIngredient(int r, int c, ItemStack stack) {
        if (stack.isEmpty()) {
            recipe[r][c] = "minecraft:air";
        } else {
            // Only the item id is kept; the stack's count is dropped.
            recipe[r][c] = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        }
    }

    public void setResult(ItemStack stack) {
        this.resultItem = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        this.resultCount = stack.getCount();
    }

    public ItemStack getIngredient(int r, int c) {
        String itemId = recipe[r][c];
        if (itemId == null || itemId.equals("minecraft:air")) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemId));
        // Ingredients always come back with a count of 1.
        return item != null ? new ItemStack(item, 1) : ItemStack.EMPTY;
    }

    public ItemStack getResult() {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(resultItem));
        // Uses resultCount, so a result saved from a stack of 4 comes back as 4.
        return item != null ? new ItemStack(item, resultCount) : ItemStack.EMPTY;
    }

    public String toConfigString() {
        StringBuilder sb = new StringBuilder();
        sb.append("name=").append(name).append("\n");
        sb.append("type=").append(recipeType).append("\n");
        // Writes the id and the count separated by one space, for example result=minecraft:stick
        // 4, which is the form fromConfigString splits.
        sb.append("result=").append(resultItem).append(" ").append(resultCount).append("\n");
        sb.append("recipe=\n");
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Cells are separated by spaces with no trailing space, one grid row per line.
                sb.append(recipe[i][j]).append(j == 2 ? "" : " ");
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    public static CraftData fromConfigString(String id, String content) {
        CraftData craft = new CraftData(id, "Unknown");
        String[] lines = content.split("\n");
        int row = 0;
        for (String line : lines) {
            if (line.startsWith("name=")) craft.name = line.substring(5);
            else if (line.startsWith("type=")) craft.recipeType = line.substring(5);
            else if (line.startsWith("result=")) {
                // The result line must contain a count after the space. Without one, p[1] does not
                // exist and the parse throws, and loadAllFromConfig then skips the file.
                String[] p = line.substring(7).split(" ");
                craft.resultItem = p[0];
                craft.resultCount = Integer.parseInt(p[1]);
            } else if (line.contains("minecraft:") || line.contains(":")) {
                String[] items = line.split(" ");
                for (int c = 0; c < 3 && c < items.length; c++) {
                    craft.recipe[row][c] = items[c];
                }
                row++;
            }
        }
        return craft;
    }
}
