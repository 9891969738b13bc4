/*
 * Keeps the current world's crafts in a static cache keyed by id. On disk each craft is stored as
 * a .cfg file under the world's makeyourcrafts_data folder. Grid, cooking and stonecutting crafts
 * also get a recipe JSON in a datapack named makeyourcrafts inside the world's datapacks folder.
 * Saving or deleting updates the cache, then the .cfg, then, when a server is running, the JSON,
 * and finally schedules a datapack reload. At world start checkAndFixMissingJsonRecipes reloads
 * every .cfg and rewrites any missing JSON.
 */
package ru.renbevan.makeyourcrafts.craft;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class CraftManager {
    /**
     * Shared by all static methods. getAllCrafts refills it from disk, and the collections
     * returned are live views of it.
     */
    private static final Map<String, CraftData> LOADED_CRAFTS = new HashMap<>();

    private static File getWorldConfigDir() {
        // Prefers the running server's world root, then the client's integrated server, and falls
        // back to a folder under config, relative to the working directory, only when neither
        // exists.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            Path worldPath = server.getWorldPath(LevelResource.ROOT);
            return worldPath.resolve("makeyourcrafts_data").toFile();
        }
        try {
            Minecraft mc = Minecraft.getInstance();
            if (mc.getSingleplayerServer() != null) {
                Path worldPath = mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT);
                return worldPath.resolve("makeyourcrafts_data").toFile();
            }
        } catch (Throwable ignore) {}
        return new File("config/makeyourcrafts/fallback");
    }

    public static String generateId() {
        // The first segment of a UUID string is exactly eight hex characters, so a UUID starting
        // 1b4e28ba- gives craft_1b4e28ba.
        return "craft_" + UUID.randomUUID().toString().substring(0, 8);
    }

    public static Collection<CraftData> getAllCrafts() {
        // Clearing first drops crafts whose .cfg has been removed; every call rereads the disk.
        LOADED_CRAFTS.clear();
        loadAllFromConfig();
        return LOADED_CRAFTS.values();
    }

    public static Collection<CraftData> getCachedCrafts() {
        // Does no disk access and returns whatever the last load or save left in the cache.
        return LOADED_CRAFTS.values();
    }

    public static void checkAndFixMissingJsonRecipes(MinecraftServer server) {
        System.out.println("[MakeYourCrafts] Checking the integrity of recipes at the start of the world...");
        getAllCrafts();
        
        // With no crafts there is nothing to check and no reload is triggered.
        if (LOADED_CRAFTS.isEmpty()) return;

        Path datapackDir = server.getWorldPath(LevelResource.DATAPACK_DIR).resolve("makeyourcrafts");
        Path recipeDirPath = datapackDir.resolve("data/makeyourcrafts/recipe");
        
        boolean generatedAny = false;
        
        for (CraftData craft : LOADED_CRAFTS.values()) {
            // У рецептов наковальни и зельеварения нет JSON-файлов
            if (craft.recipeType.equals("makeyourcrafts:anvil") || craft.recipeType.equals("makeyourcrafts:brewing")) {
                continue; 
            }

            // Uses the lowercased id, the same name writeRecipeJson and deleteCraft use, because
            // resource paths must be lowercase.
            File jsonFile = recipeDirPath.resolve(craft.id.toLowerCase() + ".json").toFile();
            if (!jsonFile.exists()) {
                System.out.println("[MakeYourCrafts] A lost recipe has been found! Restoring JSON for: " + craft.name);
                writeRecipeJson(server, craft);
                generatedAny = true;
            }
        }

        // Reloads only once, after all missing files have been written.
        if (generatedAny) {
            reloadServerDatapacks(server);
        }
    }

    public static void saveCraft(CraftData craft) {
        if (craft == null || craft.id == null) return;
        
        // The cache is updated before the file write, so the entry stays in memory even if the
        // write below fails.
        LOADED_CRAFTS.put(craft.id, craft);

        File worldDir = getWorldConfigDir();
        if (!worldDir.exists()) worldDir.mkdirs();
        File cfgFile = new File(worldDir, craft.id + ".cfg");

        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cfgFile), StandardCharsets.UTF_8))) {
            writer.write(craft.toConfigString());
            System.out.println("[MakeYourCrafts] craft file save in world folder: " + cfgFile.getAbsolutePath());
        } catch (IOException e) {
            System.err.println("[MakeYourCrafts] failed craft file save in world folder!");
            e.printStackTrace();
        }

        // Without a running server only the cache and the .cfg change; the JSON is then restored
        // at the next world start.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            writeRecipeJson(server, craft);
            reloadServerDatapacks(server);
        }
    }

    public static void deleteCraft(String id) {
        LOADED_CRAFTS.remove(id);

        File worldDir = getWorldConfigDir();
        File cfgFile = new File(worldDir, id + ".cfg");
        if (cfgFile.exists()) {
            cfgFile.delete();
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            // Looks for a JSON for every type; anvil and brewing crafts have none, and the exists
            // check skips them.
            Path datapackDir = server.getWorldPath(LevelResource.DATAPACK_DIR).resolve("makeyourcrafts");
            File jsonFile = datapackDir.resolve("data/makeyourcrafts/recipe/" + id.toLowerCase() + ".json").toFile();
            if (jsonFile.exists()) {
                jsonFile.delete();
            }
            // Reloads even when no JSON was deleted.
            reloadServerDatapacks(server);
        }
    }

    private static void writeRecipeJson(MinecraftServer server, CraftData craft) {
        // Наковальня и зельеварение обрабатываются через события, JSON для них не создаётся
        if (craft.recipeType.equals("makeyourcrafts:anvil") || craft.recipeType.equals("makeyourcrafts:brewing")) {
            return;
        }

        Path datapackDir = server.getWorldPath(LevelResource.DATAPACK_DIR).resolve("makeyourcrafts");
        File recipeDir = datapackDir.resolve("data/makeyourcrafts/recipe").toFile();
        // mkdirs creates the whole chain, datapack folder included, on first use.
        recipeDir.mkdirs();

        File mcmeta = datapackDir.resolve("pack.mcmeta").toFile();
        // pack.mcmeta is written only once and never overwritten; without it the folder is not
        // recognized as a datapack.
        if (!mcmeta.exists()) {
            try {
                Files.writeString(mcmeta.toPath(), "{\"pack\":{\"pack_format\":48,\"description\":\"MakeYourCrafts Dynamic Datapack\"}}", StandardCharsets.UTF_8);
            } catch (IOException e) { e.printStackTrace(); }
        }

        File jsonFile = new File(recipeDir, craft.id.toLowerCase() + ".json");
        
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jsonFile), StandardCharsets.UTF_8))) {
            String jsonContent = "";
            // Any type other than the three cooking types and stonecutting, including unknown
            // strings, is written as a shaped recipe.
            switch (craft.recipeType) {
                case "minecraft:smelting":
                case "minecraft:blasting":
                case "minecraft:smoking":
                    jsonContent = generateCookingRecipe(craft);
                    break;
                case "minecraft:stonecutting":
                    jsonContent = generateStonecuttingRecipe(craft);
                    break;
                case "minecraft:crafting_shaped":
                default:
                    jsonContent = generateJsonShapedRecipe(craft.resultItem, craft.resultCount, craft.recipe);
                    break;
            }
            writer.write(jsonContent);
        } catch (IOException e) { e.printStackTrace(); }
    }

    private static void reloadServerDatapacks(MinecraftServer server) {
        // Queues the work on the server's own thread. reloadResources returns a future, so
        // failures are only logged and never reach the caller.
        server.execute(() -> {
            // Looks for pack folders again and reloads with the selected packs plus this mod's
            // pack, so a pack folder made by the first save is enabled too.
            server.getPackRepository().reload();
            Collection<String> packIds = new LinkedHashSet<>(server.getPackRepository().getSelectedIds());
            // The LinkedHashSet keeps the selection order and ignores this add if the pack is
            // already selected.
            packIds.add("file/makeyourcrafts");
            server.reloadResources(packIds)
                .exceptionally(throwable -> {
                    System.err.println("Failed to reload server recipes: " + throwable.getMessage());
                    return null;
                });
        });
    }

    private static String generateCookingRecipe(CraftData craft) {
        // Cooking and stonecutting use only the top-left cell as their single ingredient, and an
        // empty cell becomes stone.
        String ingredient = craft.recipe[0][0];
        if (ingredient == null || ingredient.equals("minecraft:air")) ingredient = "minecraft:stone";
        // Smelting takes 200 ticks, while blasting and smoking take 100.
        int cookingTime = craft.recipeType.equals("minecraft:smelting") ? 200 : 100;
        
        return "{\n" +
               "  \"type\": \"" + craft.recipeType + "\",\n" +
               "  \"category\": \"misc\",\n" +
               "  \"ingredient\": { \"item\": \"" + ingredient + "\" },\n" +
               "  \"result\": { \"id\": \"" + craft.resultItem + "\", \"count\": " + craft.resultCount + " },\n" +
               "  \"experience\": 0.1,\n" +
               "  \"cookingtime\": " + cookingTime + "\n" +
               "}";
    }

    private static String generateStonecuttingRecipe(CraftData craft) {
        String ingredient = craft.recipe[0][0];
        if (ingredient == null || ingredient.equals("minecraft:air")) ingredient = "minecraft:stone";
        
        return "{\n" +
               "  \"type\": \"minecraft:stonecutting\",\n" +
               "  \"ingredient\": { \"item\": \"" + ingredient + "\" },\n" +
               "  \"result\": {\n" +
               "    \"id\": \"" + craft.resultItem + "\",\n" +
               "    \"count\": " + craft.resultCount + "\n" +
               "  }\n" +
               "}";
    }

    /**
     * Builds three pattern strings of three characters each, with a space for empty cells. Each
     * distinct item id gets a key letter in row-major order of first appearance. For example,
     * planks across row 0 and a stick at [1][1] and [2][1] give "AAA", " B ", " B " with keys A
     * and B.
     */
    private static String generateJsonShapedRecipe(String resultItem, int count, String[][] matrix) {
        StringBuilder json = new StringBuilder();
        json.append("{\n");
        json.append("  \"type\": \"minecraft:crafting_shaped\",\n");
        json.append("  \"category\": \"misc\",\n");
        json.append("  \"pattern\": [\n");

        char currentKey = 'A';
        StringBuilder keysDefinition = new StringBuilder();
        
        for (int i = 0; i < 3; i++) {
            json.append("    \"");
            for (int j = 0; j < 3; j++) {
                String item = matrix[i][j];
                if (item == null || item.equals("minecraft:air")) {
                    json.append(" ");
                } else {
                    // An id already given a letter reuses that letter, so repeated items share one
                    // key.
                    char existingKey = findKeyForRes(keysDefinition.toString(), item);
                    if (existingKey != ' ') {
                        json.append(existingKey);
                    } else {
                        json.append(currentKey);
                        // Separates key entries with commas; the first entry gets none.
                        if (keysDefinition.length() > 0) keysDefinition.append(",\n");
                        keysDefinition.append("    \"").append(currentKey).append("\": { \"item\": \"").append(item).append("\" }");
                        currentKey++;
                    }
                }
            }
            // The last pattern string ends without a trailing comma.
            json.append(i == 2 ? "\"\n" : "\",\n");
        }

        json.append("  ],\n");
        json.append("  \"key\": {\n").append(keysDefinition.toString()).append("\n  },\n");
        json.append("  \"result\": {\n");
        json.append("    \"id\": \"").append(resultItem).append("\",\n");
        json.append("    \"count\": ").append(count).append("\n");
        json.append("  }\n");
        json.append("}");

        return json.toString();
    }

    /**
     * Finds the exact entry "item": "id" in the key text built so far and returns the character
     * just before the last quote that precedes it. In a line like "A": { "item": "minecraft:stick"
     * }, that quote closes "A", so the method returns 'A'.
     */
    private static char findKeyForRes(String keysDef, String item) {
        // contains is only a quick test. An id that appears only as a prefix of another id passes
        // it, but fails the exact, quoted indexOf below.
        if (!keysDef.contains(item)) return ' ';
        int index = keysDef.indexOf("\"item\": \"" + item + "\"");
        if (index == -1) return ' ';
        String sub = keysDef.substring(0, index);
        int lastQuote = sub.lastIndexOf("\"");
        if (lastQuote == -1) return ' ';
        return keysDef.charAt(lastQuote - 1);
    }

    public static void loadAllFromConfig() {
        File worldDir = getWorldConfigDir();
        // A missing folder is created, and the load ends without adding anything.
        if (!worldDir.exists()) {
            worldDir.mkdirs();
            return;
        }

        File[] files = worldDir.listFiles((dir, name) -> name.endsWith(".cfg"));
        // listFiles returns null when the folder cannot be read.
        if (files == null) return;

        for (File file : files) {
            // A file that fails to read or parse is logged and skipped, and the other files still
            // load.
            try {
                // The id is the file name with .cfg removed, which is the name saveCraft writes.
                String id = file.getName().replace(".cfg", "");
                String content = Files.readString(file.toPath(), StandardCharsets.UTF_8);
                CraftData craft = CraftData.fromConfigString(id, content);
                LOADED_CRAFTS.put(id, craft);
            } catch (Exception e) { e.printStackTrace(); }
        }
    }
}
