// Stands in for Minecraft 1.21.1's Font: the font that texts are drawn in.
package net.minecraft.client.gui;

public class Font {
}
