// Example host: plays the loader's and the game's part for this mod, in one process as in
// single-player, so that the mod can be started and used from a terminal. It does what NeoForge
// and Minecraft do for this mod and no more.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import ru.renbevan.makeyourcrafts.Makeyourcrafts;

public class ExampleHost {
    private final MinecraftServer server;
    private final PotionBrewing brewing;
    private final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    private int mouseX;
    private int mouseY;

    public static void main(String[] args) throws Exception {
        loadMod();
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            host.act(line.trim());
        }
    }

    /** The loader's part: the mod bus, the mod on it, and packet registration. */
    public static void loadMod() {
        IEventBus modBus = BusBuilder.builder().build();
        new Makeyourcrafts(modBus, new ModContainer());
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    /** The game's part: the integrated server on the world folder, a player, the game events. */
    public ExampleHost(Path world) {
        server = new MinecraftServer(world);
        Minecraft.getInstance().player = new LocalPlayer();
        Minecraft.getInstance().setScreen(null);
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
        // Only the about-to-start hook runs here; no other server lifecycle events are posted,
        // unlike a real server start.
        ServerLifecycleHooks.handleServerAboutToStart(server);
        PotionBrewing.Builder builder = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder));
        brewing = builder.build();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PotionBrewing getBrewing() {
        return brewing;
    }

    /** One thing the player does, as typed in the terminal. */
    public void act(String line) {
        String[] words = line.split(" +");
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        try {
            if (line.startsWith("/")) {
                // A command that the client doesn't know goes to the server.
                try {
                    clientCommands.execute(line.substring(1), new CommandSourceStack());
                } catch (CommandSyntaxException notOnClient) {
                    server.getCommands().getDispatcher().execute(line.substring(1), new CommandSourceStack());
                }
            } else if (words[0].equals("give")) {
                mc.player.getInventory().add(new ItemStack(item(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
            } else if (words[0].equals("anvil")) {
                AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(new ItemStack(item(words[1])), new ItemStack(item(words[2]))));
                System.out.println("Anvil output: " + describe(event.getOutput()) + ", cost " + event.getCost() + ", material cost " + event.getMaterialCost());
            } else if (words[0].equals("brew")) {
                // PotionBrewing.mix takes the ingredient first and the potion second, so the two
                // typed words are passed in reverse order.
                System.out.println("Brewing output: " + describe(brewing.mix(new ItemStack(item(words[2])), new ItemStack(item(words[1])))));
            } else if (screen == null && (words[0].equals("look") || words[0].equals("click") || words[0].equals("type") || words[0].equals("scroll"))) {
                System.out.println("No screen is open.");
            } else if (words[0].equals("look")) {
                GuiGraphics graphics = new GuiGraphics();
                screen.render(graphics, mouseX, mouseY, 0);
                System.out.println("Screen " + screen.getClass().getSimpleName() + " (" + screen.width + "x" + screen.height + "), mouse at " + mouseX + "," + mouseY);
                graphics.drawn.forEach(drawn -> System.out.println("  " + drawn));
            } else if (words[0].equals("click")) {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen.mouseClicked(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
            } else if (words[0].equals("type")) {
                line.substring(Math.min(line.length(), 5)).chars().forEach(c -> screen.charTyped((char) c, 0));
            } else if (words[0].equals("scroll")) {
                screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[1]));
            } else if (!line.isEmpty()) {
                System.out.println("Commands: /<command>, give <item> [count], look, click <x> <y> [button], type <text>, scroll <amount>, anvil <left> <right>, brew <input> <ingredient>, quit");
            }
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("Can't do that: " + e);
        }
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    private static String describe(ItemStack stack) {
        return stack.isEmpty() ? "nothing" : stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
    }
}
