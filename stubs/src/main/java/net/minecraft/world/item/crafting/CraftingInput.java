// Stands in for Minecraft 1.21.1's CraftingInput: the items in a crafting grid, row by row,
// trimmed to its occupied rows and columns as the game does before recipes are matched.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        int left = width, top = height, right = -1, bottom = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) continue;
            left = Math.min(left, i % width);
            top = Math.min(top, i / width);
            right = Math.max(right, i % width);
            bottom = Math.max(bottom, i / width);
        }
        if (right < 0) return new CraftingInput(0, 0, List.of());
        List<ItemStack> trimmed = new ArrayList<>();
        for (int row = top; row <= bottom; row++) {
            for (int col = left; col <= right; col++) trimmed.add(items.get(row * width + col));
        }
        return new CraftingInput(right - left + 1, bottom - top + 1, trimmed);
    }

    public ItemStack getItem(int index) {
        return items.get(index);
    }
}
