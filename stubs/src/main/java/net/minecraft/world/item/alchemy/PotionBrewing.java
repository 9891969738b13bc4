// Stands in for Minecraft 1.21.1's PotionBrewing, as NeoForge 21.1 extends it: the brewing
// recipes, and what a brewing stand makes of a potion-slot item and an ingredient.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class PotionBrewing {
    private final List<IBrewingRecipe> recipes;

    private PotionBrewing(List<IBrewingRecipe> recipes) {
        this.recipes = recipes;
    }

    /** The first recipe that takes both gives the output; with none, the stand makes nothing. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        for (IBrewingRecipe recipe : recipes) {
            if (recipe.isInput(potion) && recipe.isIngredient(ingredient)) {
                ItemStack output = recipe.getOutput(potion, ingredient);
                if (!output.isEmpty()) return output;
            }
        }
        return ItemStack.EMPTY;
    }

    public static class Builder {
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        public void addRecipe(IBrewingRecipe recipe) {
            recipes.add(recipe);
        }

        public PotionBrewing build() {
            return new PotionBrewing(List.copyOf(recipes));
        }
    }
}
