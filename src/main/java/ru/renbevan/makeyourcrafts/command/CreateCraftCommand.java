/*
 * Registers the client command /myc createcraft, which opens the craft editor screen.
 */
package ru.renbevan.makeyourcrafts.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

import ru.renbevan.makeyourcrafts.gui.CraftCreatorScreen;

public class CreateCraftCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("myc")
            .then(Commands.literal("createcraft")
                .executes(context -> {
                    // The screen is set through execute, which queues it on the client's main
                    // thread instead of switching screens inside the command callback; returning 1
                    // reports success.
                    Minecraft.getInstance().execute(() -> {
                        Minecraft.getInstance().setScreen(new CraftCreatorScreen());
                    });
                    return 1;
                })
            )
        );
    }
}
