// Stands in for Minecraft 1.21.1's RecipeType: the kind of block a recipe is for.
package net.minecraft.world.item.crafting;

public record RecipeType<T>(String id) {
    public static final RecipeType<Recipe<CraftingInput>> CRAFTING = new RecipeType<>("minecraft:crafting");
}
