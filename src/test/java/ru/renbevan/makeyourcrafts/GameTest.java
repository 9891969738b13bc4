package ru.renbevan.makeyourcrafts;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import ru.renbevan.makeyourcrafts.craft.CraftData;

/**
 * Loads the mod once, as the loader does, and starts the game on a new world for each test, with
 * stone and sticks in hotbar slots 0 and 1 and a diamond in inventory slot 9. The editor opens at
 * leftPos 102, topPos 52 in the 480x270 GUI.
 */
abstract class GameTest {
    static {
        ExampleHost.loadMod();
    }

    @TempDir
    Path world;
    ExampleHost host;
    final List<String> chat = new ArrayList<>();

    @BeforeEach
    void startGame() {
        host = new ExampleHost(world);
        Minecraft.getInstance().player = new LocalPlayer() {
            @Override
            public void sendSystemMessage(Component message) {
                chat.add(message.getString());
            }
        };
        for (String id : "stone stick dirt sand gravel clay snow ice glass diamond".split(" ")) {
            Minecraft.getInstance().player.getInventory().add(stack(id));
        }
    }

    static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
    }

    /** A craft with the given cells in reading order; "-" leaves a cell empty. */
    static CraftData craft(String id, String type, String result, String... cells) {
        CraftData craft = new CraftData(id, id);
        craft.recipeType = type;
        craft.resultItem = result;
        for (int i = 0; i < cells.length; i++) {
            if (!cells[i].equals("-")) craft.recipe[i / 3][i % 3] = cells[i];
        }
        return craft;
    }

    Screen screen() {
        return Minecraft.getInstance().screen;
    }

    void openEditor() {
        host.act("/myc createcraft");
    }

    void click(int x, int y, int button) {
        screen().mouseClicked(x, y, button);
    }

    /** Stone across the top row, sticks down the middle, a diamond as the result. */
    void fillTableCraft() {
        click(115, 197, 0);
        click(120, 74, 0);
        click(138, 74, 0);
        click(156, 74, 0);
        click(133, 197, 0);
        click(138, 92, 0);
        click(138, 110, 0);
        click(115, 137, 0);
        click(214, 92, 0);
    }

    void typeName(String name) {
        click(300, 82, 0);
        name.chars().forEach(c -> screen().charTyped((char) c, 0));
    }

    void clickSave() {
        click(320, 105, 0);
    }

    List<String> look() {
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    List<String> gridItems() {
        return look().stream().filter(drawn -> drawn.matches("item .* at 1[1-5]\\d,(69|87|105)")).toList();
    }

    List<String> savedIds() throws IOException {
        Path dir = world.resolve("makeyourcrafts_data");
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(file -> file.getFileName().toString().replace(".cfg", "")).toList();
        }
    }

    Path recipeJson(String id) {
        return world.resolve("datapacks/makeyourcrafts/data/makeyourcrafts/recipe/" + id + ".json");
    }
}
