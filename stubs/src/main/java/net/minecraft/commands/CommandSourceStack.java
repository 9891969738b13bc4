// Stands in for Minecraft 1.21.1's CommandSourceStack: who runs a command (the player here).
package net.minecraft.commands;

public class CommandSourceStack {
}
