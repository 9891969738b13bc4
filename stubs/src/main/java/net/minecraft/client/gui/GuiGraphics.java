// Stands in for Minecraft 1.21.1's GuiGraphics: instead of drawing, it records each text, item
// and tooltip with its position, so that a frame can be printed. Fills and outlines draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (!text.isEmpty()) drawn.add("text \"" + text + "\" at " + x + "," + y);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        if (!text.isEmpty()) drawn.add("text \"" + text + "\" centred at " + x + "," + y);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " at " + x + "," + y);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() != 1) drawn.add("count " + stack.getCount() + " at " + x + "," + y);
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        drawn.add("tooltip " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " at " + mouseX + "," + mouseY);
    }
}
