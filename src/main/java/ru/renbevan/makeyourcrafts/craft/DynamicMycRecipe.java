package ru.renbevan.makeyourcrafts.craft;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Crafting recipe that compares the input to a CraftData grid cell by cell, by item only.
 */
public class DynamicMycRecipe implements Recipe<CraftingInput> {
    private final ResourceLocation id;
    private final CraftData craftData;

    public DynamicMycRecipe(ResourceLocation id, CraftData craftData) {
        this.id = id;
        this.craftData = craftData;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The game trims the input to its occupied rows and columns, so the craft's grid is
        // trimmed the same way: top, left, bottom and right bound its occupied cells.
        int top = 3, left = 3, bottom = -1, right = -1;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                if (craftData.getIngredient(row, col).isEmpty()) continue;
                top = Math.min(top, row);
                left = Math.min(left, col);
                bottom = Math.max(bottom, row);
                right = Math.max(right, col);
            }
        }
        if (input.width() != right - left + 1 || input.height() != bottom - top + 1) return false;

        for (int row = 0; row < input.height(); ++row) {
            for (int col = 0; col < input.width(); ++col) {
                ItemStack target = craftData.getIngredient(top + row, left + col);
                // The input is row-major, so cell [row][col] is index row*width+col. For example,
                // [1][2] of a 3-wide input is index 5.
                ItemStack inputStack = input.getItem(row * input.width() + col);

                // Positions within the trimmed grids must match, with no mirroring. Cells that are
                // empty in the craft must also be empty in the input.
                if (!isItemEqual(inputStack, target)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isItemEqual(ItemStack stack1, ItemStack stack2) {
        if (stack1.isEmpty() && stack2.isEmpty()) return true;
        if (stack1.isEmpty() || stack2.isEmpty()) return false;
        // Counts and components are ignored; only the item type is compared.
        return stack1.is(stack2.getItem());
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // The result count comes from resultCount. A new stack is returned on every call.
        return craftData.getResult().copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width == 3 && height == 3;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return craftData.getResult();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return null;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }

    public ResourceLocation getId() {
        return this.id;
    }
}
