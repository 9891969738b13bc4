/*
 * Checks the recipe JSON written for each craft type, the .cfg round trip and which files are
 * loaded, and how a type tab, the clear button and a right click empty the editor's grid.
 */
package ru.renbevan.makeyourcrafts;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import ru.renbevan.makeyourcrafts.craft.CraftData;
import ru.renbevan.makeyourcrafts.craft.CraftManager;

class RulesTest extends GameTest {
    @Test
    void recipeJsonForEachType() throws Exception {
        CraftData shaped = craft("shaped", "minecraft:crafting_shaped", "minecraft:diamond",
                "minecraft:stick", "minecraft:stone", "minecraft:stick", "-", "minecraft:stick");
        shaped.resultCount = 4;
        CraftManager.saveCraft(shaped);
        String json = Files.readString(recipeJson("shaped"));
        // The full 3x3 pattern is kept, with the empty third row written as three spaces. Stick
        // appears first, so it gets key A.
        assertTrue(json.contains("\"ABA\",\n    \" A \",\n    \"   \""), json);
        assertTrue(json.contains("\"A\": { \"item\": \"minecraft:stick\" },\n    \"B\": { \"item\": \"minecraft:stone\" }\n  }"), json);
        assertTrue(json.contains("\"count\": 4"), json);

        for (String type : List.of("smelting", "blasting", "smoking")) {
            CraftManager.saveCraft(craft(type, "minecraft:" + type, "minecraft:diamond", "minecraft:stone"));
            json = Files.readString(recipeJson(type));
            assertTrue(json.contains("\"type\": \"minecraft:" + type + "\""), json);
            assertTrue(json.contains("\"ingredient\": { \"item\": \"minecraft:stone\" }"), json);
            // Smelting gets a cooking time of 200 and blasting and smoking get 100, as the loop
            // checks.
            assertTrue(json.contains("\"cookingtime\": " + (type.equals("smelting") ? 200 : 100)), json);
        }

        CraftData cut = craft("cut", "minecraft:stonecutting", "minecraft:stick", "minecraft:stone");
        cut.resultCount = 6;
        CraftManager.saveCraft(cut);
        json = Files.readString(recipeJson("cut"));
        assertTrue(json.contains("\"type\": \"minecraft:stonecutting\""), json);
        // Stonecutting writes the result count next to its item id.
        assertTrue(json.contains("\"id\": \"minecraft:stick\",\n    \"count\": 6"), json);
    }

    @Test
    void configRoundTripAndAFileWithoutCountIsSkipped() throws Exception {
        // Cell index 10 lands in recipe[3][1], a fourth row, since craft() places index i at row i
        // / 3, column i % 3.
        CraftData craft = craft("x", "minecraft:smoking", "minecraft:diamond", "-", "minecraft:stone", "-", "-", "-", "-", "-", "-", "minecraft:stick");
        craft.name = "My craft";
        craft.resultCount = 5;
        CraftData read = CraftData.fromConfigString("x", craft.toConfigString());
        assertEquals(craft.toConfigString(), read.toConfigString());
        assertEquals("My craft", read.name);

        // Files.writeString here relies on the data folder already existing once the game has
        // started.
        Files.writeString(world.resolve("makeyourcrafts_data/good.cfg"), craft.toConfigString());
        Files.writeString(world.resolve("makeyourcrafts_data/bad.cfg"), "name=Bad\ntype=minecraft:smelting\nresult=minecraft:stone\n");
        // bad.cfg has no count line, so it is skipped and only good is loaded.
        assertEquals(List.of("good"), CraftManager.getAllCrafts().stream().map(c -> c.id).toList());
    }

    @Test
    void typeTabAndClearEmptyTheGrid() throws Exception {
        openEditor();
        fillTableCraft();
        assertEquals(5, gridItems().size());
        // Switching to another type tab empties both the grid and the result slot.
        click(88, 82, 0);
        assertEquals(List.of(), gridItems());
        assertFalse(look().contains("item minecraft:diamond at 207,85"));

        // Back on the table tab, the grid is filled again and then emptied with the clear button
        // at 320,154.
        click(88, 60, 0);
        fillTableCraft();
        click(320, 154, 0);
        assertEquals(List.of(), gridItems());
        assertFalse(look().contains("item minecraft:diamond at 207,85"));
    }

    @Test
    void rightClickClearsACell() throws Exception {
        openEditor();
        fillTableCraft();
        // A right click, button 1, on the centre cell removes only the stick drawn at 133,87, so
        // five items drop to four.
        click(138, 92, 1);
        assertEquals(4, gridItems().size());
        assertFalse(gridItems().contains("item minecraft:stick at 133,87"));
    }
}
