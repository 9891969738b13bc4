/*
 * Wires the mod into the loader: the constructor registers a packet hook on the mod bus and four
 * listeners on the game bus. At server start the craft files are reloaded into CraftManager's
 * cache, and any missing recipe JSON is rewritten. Anvil and brewing crafts never get JSON, so
 * they are served here instead by matching item ids against that same cache. These handlers only
 * read the cache, so they see whatever the last load or save left in it.
 */
package ru.renbevan.makeyourcrafts;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import ru.renbevan.makeyourcrafts.command.CreateCraftCommand;
import ru.renbevan.makeyourcrafts.craft.CraftData;
import ru.renbevan.makeyourcrafts.craft.CraftManager;
import ru.renbevan.makeyourcrafts.network.NetworkHandler;

@Mod("makeyourcrafts")
public class Makeyourcrafts {
    public static final String MODID = "makeyourcrafts";

    public Makeyourcrafts(IEventBus modEventBus, ModContainer modContainer) {
        System.out.println("MakeYourCrafts mod initializing...");
        
        // Packet registration is a mod-bus event, while the gameplay events below go to
        // NeoForge.EVENT_BUS.
        modEventBus.addListener(NetworkHandler::registerPackets);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onServerAboutToStart);
        NeoForge.EVENT_BUS.addListener(this::onAnvilUpdate);
        NeoForge.EVENT_BUS.addListener(this::onRegisterBrewingRecipes);
    }

    // The command opens a screen, so it is a client command: it runs on the caller's own client,
    // and a dedicated server never has it.
    private void onRegisterCommands(RegisterClientCommandsEvent event) {
        CreateCraftCommand.register(event.getDispatcher());
    }

    private void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Fills the craft cache before the server starts, so the anvil and brewing handlers below
        // have crafts to match.
        CraftManager.checkAndFixMissingJsonRecipes(event.getServer());
    }

    private void onRegisterBrewingRecipes(RegisterBrewingRecipesEvent event) {
        // One recipe object stands for every brewing craft. A brewing craft keeps the bottle-slot
        // input in recipe[1][0] and the ingredient in recipe[0][0], and each method scans the
        // whole cache.
        event.getBuilder().addRecipe(new IBrewingRecipe() {
            @Override
            public boolean isInput(ItemStack input) {
                // Empty slots never count as input, so the stand ignores them.
                if (input.isEmpty()) return false;
                String inputId = BuiltInRegistries.ITEM.getKey(input.getItem()).toString();
                for (CraftData craft : CraftManager.getCachedCrafts()) {
                    // An input is accepted if any brewing craft names it, whatever the ingredient
                    // is; the exact pair is checked only in getOutput.
                    if ("makeyourcrafts:brewing".equals(craft.recipeType) && inputId.equals(craft.recipe[1][0])) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean isIngredient(ItemStack ingredient) {
                if (ingredient.isEmpty()) return false;
                String ingredientId = BuiltInRegistries.ITEM.getKey(ingredient.getItem()).toString();
                for (CraftData craft : CraftManager.getCachedCrafts()) {
                    if ("makeyourcrafts:brewing".equals(craft.recipeType) && ingredientId.equals(craft.recipe[0][0])) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                if (input.isEmpty() || ingredient.isEmpty()) return ItemStack.EMPTY;
                String inputId = BuiltInRegistries.ITEM.getKey(input.getItem()).toString();
                String ingredientId = BuiltInRegistries.ITEM.getKey(ingredient.getItem()).toString();
                for (CraftData craft : CraftManager.getCachedCrafts()) {
                    // Both ids must match the same craft. For example, input water bottle with
                    // ingredient sugar matches only a craft whose [1][0] is the bottle and whose
                    // [0][0] is sugar.
                    if ("makeyourcrafts:brewing".equals(craft.recipeType) && ingredientId.equals(craft.recipe[0][0]) && inputId.equals(craft.recipe[1][0])) {
                        // The first match wins. When two crafts share a pair, the winner depends
                        // on HashMap iteration order.
                        return craft.getResult();
                    }
                }
                return ItemStack.EMPTY;
            }
        });
    }

    /**
     * Anvil crafts use the first grid row: recipe[0][0] must be the left slot and recipe[0][1] the
     * right slot, so swapping the items gives no match.
     */
    private void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        // With either slot empty, the event is left untouched and vanilla anvil handling applies.
        if (left.isEmpty() || right.isEmpty()) return;

        String leftId = BuiltInRegistries.ITEM.getKey(left.getItem()).toString();
        String rightId = BuiltInRegistries.ITEM.getKey(right.getItem()).toString();

        for (CraftData craft : CraftManager.getCachedCrafts()) {
            if ("makeyourcrafts:anvil".equals(craft.recipeType)) {
                String reqLeft = craft.recipe[0][0];
                String reqRight = craft.recipe[0][1];
                if (leftId.equals(reqLeft) && rightId.equals(reqRight)) {
                    event.setOutput(craft.getResult());
                    // Costs one level, and the material cost of 1 takes one item from the right
                    // stack.
                    event.setCost(1);
                    event.setMaterialCost(1);
                    // Stops at the first matching craft, so later duplicates are never applied.
                    break;
                }
            }
        }
    }
}
