// Stands in for Minecraft 1.21.1's RecipeSerializer: reads and writes a recipe kind in data packs.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}
