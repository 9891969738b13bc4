/*
 * Runs the mod's main paths from start to finish: the editor, the save payload, saving and
 * deleting, the list screen, and the anvil, brewing and dynamic recipes. The GameTest helpers
 * click at fixed GUI coordinates and read back the frame that GuiGraphics recorded. Each test
 * starts on a new temporary world, so every .cfg and recipe JSON that CraftManager writes is
 * checked inside that folder. The chat list collects the system messages sent to the player.
 */
package ru.renbevan.makeyourcrafts;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

import ru.renbevan.makeyourcrafts.craft.CraftData;
import ru.renbevan.makeyourcrafts.craft.CraftManager;
import ru.renbevan.makeyourcrafts.craft.DynamicMycRecipe;
import ru.renbevan.makeyourcrafts.gui.AllCraftsScreen;
import ru.renbevan.makeyourcrafts.gui.CraftCreatorScreen;
import ru.renbevan.makeyourcrafts.network.SaveCraftPayload;

class JobsTest extends GameTest {
    @Test
    void createCraftCommandOpensTheEditor() throws Exception {
        openEditor();
        assertInstanceOf(CraftCreatorScreen.class, screen());
        assertTrue(look().containsAll(List.of("item minecraft:crafting_table at 81,54", "item minecraft:brewing_stand at 81,186")));
        // The command is the client's own, so a server never runs the editor's client code.
        assertThrows(CommandSyntaxException.class, () -> host.getServer().getCommands().getDispatcher().execute("myc createcraft", new CommandSourceStack()));
    }

    @Test
    void editorSavesATableCraftMadeByClicks() throws Exception {
        openEditor();
        fillTableCraft();
        typeName("Pick");
        clickSave();

        assertNull(screen());
        List<String> ids = savedIds();
        // Exactly one .cfg must exist; its generated id is read back rather than assumed.
        assertEquals(1, ids.size());
        assertTrue(Files.readString(world.resolve("makeyourcrafts_data/" + ids.get(0) + ".cfg")).startsWith("name=Pick\n"));
        String json = Files.readString(recipeJson(ids.get(0)));
        // Pattern keys follow the order in which items first appear in reading order, so stone is
        // A and stick is B, giving AAA / B / B.
        assertTrue(json.contains("\"AAA\",\n    \" B \",\n    \" B \""), json);
        assertTrue(json.contains("\"id\": \"minecraft:diamond\""), json);
        // The first save also creates the datapack and selects it on the server as
        // file/makeyourcrafts.
        assertTrue(Files.exists(world.resolve("datapacks/makeyourcrafts/pack.mcmeta")));
        assertTrue(host.getServer().getPackRepository().getSelectedIds().contains("file/makeyourcrafts"));
        // Each chat message starts with a two-character colour code, which substring(2) drops.
        assertEquals(List.of("Craft saved: Pick"), chat.stream().map(m -> m.substring(2)).toList());
    }

    @Test
    void editorSavesNothingWithoutANameOrAResult() throws Exception {
        openEditor();
        fillTableCraft();
        // The first save has a result but no name; the second, after the editor is reopened, has a
        // name and one stone cell but no result, so each is refused for a different reason.
        clickSave();
        openEditor();
        click(115, 197, 0);
        click(120, 74, 0);
        typeName("Pick");
        clickSave();

        assertEquals(List.of("§cEnter craft name!", "§cSet result item!"), chat);
        assertEquals(List.of(), savedIds());
        // A refused save leaves the editor open, while a successful one closes it (see the
        // assertNull above).
        assertInstanceOf(CraftCreatorScreen.class, screen());
    }

    @Test
    void savePayloadMakesTheServerWriteTheCraft() throws Exception {
        String config = craft("craft_sent", "minecraft:crafting_shaped", "minecraft:diamond", "minecraft:stone").toConfigString();
        // The file is read straight after sending, so this test relies on the queued save having
        // run before sendToServer returns.
        PacketDistributor.sendToServer(new SaveCraftPayload("craft_sent", config));

        // The saved .cfg must match the sent text exactly.
        assertEquals(config, Files.readString(world.resolve("makeyourcrafts_data/craft_sent.cfg")));
        assertTrue(Files.exists(recipeJson("craft_sent")));
    }

    @Test
    void listShowsCraftsAndEditKeepsTheId() throws Exception {
        openEditor();
        fillTableCraft();
        typeName("Pick");
        clickSave();
        String id = savedIds().get(0);

        openEditor();
        // This button opens the list of saved crafts; 425,50 is then the edit button of the first
        // entry.
        click(320, 130, 0);
        assertInstanceOf(AllCraftsScreen.class, screen());
        assertTrue(look().containsAll(List.of("text \"Pick\" at 30,45", "text \"Type: minecraft:crafting_shaped\" at 30,57")));
        click(425, 50, 0);
        assertInstanceOf(CraftCreatorScreen.class, screen());
        // Five cells: three stone in the top row and two sticks below.
        assertEquals(5, gridItems().size());
        assertTrue(look().containsAll(List.of("item minecraft:diamond at 207,85", "text \"Pick\" at 290,80")));
        // The name field still holds "Pick", so the typed text is appended and gives "Pickaxe".
        typeName("axe");
        clickSave();
        // Editing rewrites the same id, so no second .cfg appears.
        assertEquals(List.of(id), savedIds());
        assertEquals("Pickaxe", CraftManager.getAllCrafts().iterator().next().name);
    }

    @Test
    void serverStartWritesMissingRecipeJsonAgain() throws Exception {
        CraftManager.saveCraft(craft("table", "minecraft:crafting_shaped", "minecraft:diamond", "minecraft:stone"));
        CraftManager.saveCraft(craft("anvil", "makeyourcrafts:anvil", "minecraft:diamond", "minecraft:stone", "minecraft:stick"));
        CraftManager.saveCraft(craft("brew", "makeyourcrafts:brewing", "minecraft:apple", "minecraft:nether_wart", "-", "-", "minecraft:potion"));
        Files.delete(recipeJson("table"));

        // Calling startGame again rebuilds the host on the same world, as a server restart would,
        // and the missing table JSON is rebuilt from its .cfg.
        startGame();
        assertTrue(Files.exists(recipeJson("table")));
        // Neither the anvil nor the brewing JSON was deleted, so their absence shows these types
        // never get a recipe JSON; they are served through the game events instead.
        assertFalse(Files.exists(recipeJson("anvil")));
        assertFalse(Files.exists(recipeJson("brew")));
    }

    @Test
    void anvilCraftGivesItsResultForItsPairInOrder() {
        CraftData anvil = craft("anvil", "makeyourcrafts:anvil", "minecraft:diamond", "minecraft:stone", "minecraft:stick");
        anvil.resultCount = 2;
        CraftManager.saveCraft(anvil);

        // The stone in cell 0 is the left input and the stick in cell 1 is the right input.
        AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(stack("stone"), stack("stick")));
        assertEquals("minecraft:diamond", BuiltInRegistries.ITEM.getKey(event.getOutput().getItem()).toString());
        assertEquals(2, event.getOutput().getCount());
        // The anvil cost is 1 level and uses up one item of the right input.
        assertEquals(1, event.getCost());
        assertEquals(1, event.getMaterialCost());
        // Swapping the inputs gives nothing, so the pair only matches in its saved order.
        assertTrue(NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(stack("stick"), stack("stone"))).getOutput().isEmpty());
    }

    @Test
    void brewingCraftGivesItsResultForItsPotionAndIngredient() {
        // Cell 0 holds the ingredient and cell 3, the start of the second row, holds the input
        // potion.
        CraftManager.saveCraft(craft("brew", "makeyourcrafts:brewing", "minecraft:apple", "minecraft:nether_wart", "-", "-", "minecraft:potion"));

        // PotionBrewing.mix takes the ingredient first and the potion second.
        ItemStack output = host.getBrewing().mix(stack("nether_wart"), stack("potion"));
        assertEquals("minecraft:apple", BuiltInRegistries.ITEM.getKey(output.getItem()).toString());
        assertTrue(host.getBrewing().mix(stack("potion"), stack("nether_wart")).isEmpty());
        assertTrue(host.getBrewing().mix(stack("stick"), stack("potion")).isEmpty());
    }

    @Test
    void deleteCraftRemovesItsFiles() throws Exception {
        CraftManager.saveCraft(craft("Gone", "minecraft:smelting", "minecraft:diamond", "minecraft:stone"));
        // Although the craft id is "Gone", the recipe JSON is named in lower case.
        assertTrue(Files.exists(recipeJson("gone")));

        CraftManager.deleteCraft("Gone");
        assertEquals(List.of(), savedIds());
        assertFalse(Files.exists(recipeJson("gone")));
        // Deleting also removes the craft from the cache.
        assertTrue(CraftManager.getCachedCrafts().isEmpty());
    }

    @Test
    void dynamicRecipeMatchesTheSameGridOnly() {
        // Stone is in cell 0 and a stick in cell 4, the centre.
        CraftData data = craft("dyn", "minecraft:crafting_shaped", "minecraft:diamond", "minecraft:stone", "-", "-", "-", "minecraft:stick");
        data.resultCount = 3;
        DynamicMycRecipe recipe = new DynamicMycRecipe(null, data);
        ItemStack stone = stack("stone");
        ItemStack stick = stack("stick");
        ItemStack none = ItemStack.EMPTY;

        assertTrue(recipe.matches(CraftingInput.of(3, 3, List.of(stone, none, none, none, stick, none, none, none, none)), null));
        // Stone at cell 1 and a stick at cell 3 form a different arrangement, so there is no
        // match.
        assertFalse(recipe.matches(CraftingInput.of(3, 3, List.of(none, stone, none, stick, none, none, none, none, none)), null));
        ItemStack first = recipe.assemble(null, null);
        assertEquals(3, first.getCount());
        first.setCount(1);
        // Changing the returned stack does not affect the next result; each assemble call gives a
        // stack of the full count.
        assertEquals(3, recipe.assemble(null, null).getCount());
    }
}
