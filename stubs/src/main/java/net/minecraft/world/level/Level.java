// Stands in for Minecraft 1.21.1's Level: a world that a recipe is used in.
package net.minecraft.world.level;

public class Level {
}
