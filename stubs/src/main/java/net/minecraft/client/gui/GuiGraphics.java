// Stands in for Minecraft 1.21.1's GuiGraphics: instead of drawing, it records each text, item
// and tooltip with its position, so that a frame can be printed. An opaque fill paints over what
// was recorded inside it; other fills and outlines draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final List<int[]> positions = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 != 0xFF) return;
        for (int i = drawn.size() - 1; i >= 0; i--) {
            int[] at = positions.get(i);
            // A record is removed only if its anchor point lies in the half-open rectangle; an
            // item at 100,100 survives fill(80, 80, 100, 120).
            if (at[0] >= x1 && at[0] < x2 && at[1] >= y1 && at[1] < y2) {
                drawn.remove(i);
                positions.remove(i);
            }
        }
    }

    private void add(String what, int x, int y) {
        drawn.add(what + " at " + x + "," + y);
        positions.add(new int[] {x, y});
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (!text.isEmpty()) add("text \"" + text + "\"", x, y);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        if (!text.isEmpty()) add("text \"" + text + "\" centred", x, y);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()), x, y);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is recorded; the durability bar and cooldown overlay that Minecraft draws
        // here are left out.
        if (stack.getCount() != 1) add("count " + stack.getCount(), x, y);
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        add("tooltip " + BuiltInRegistries.ITEM.getKey(stack.getItem()), mouseX, mouseY);
    }
}
