/*
 * Lists every craft from CraftManager as a scrollable column of rows, each showing the craft's
 * name, its recipe type and an Edit box. Rendering and click handling walk the crafts in the same
 * order from the same scrollOffset, so row positions agree between them. Clicking a row's Edit box
 * opens the creator screen for that craft, and Back returns to the screen that opened this one.
 */
package ru.renbevan.makeyourcrafts.gui;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import ru.renbevan.makeyourcrafts.craft.CraftData;
import ru.renbevan.makeyourcrafts.craft.CraftManager;

public class AllCraftsScreen extends Screen {
    private final Screen parent;
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 40;

    public AllCraftsScreen(Screen parent) {
        super(Component.literal("All Crafts"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Back is 100 wide, centred horizontally, 35 pixels above the bottom edge.
        addRenderableWidget(Button.builder(Component.literal("Back"), b -> 
            Minecraft.getInstance().setScreen(parent))
            .bounds(width / 2 - 50, height - 35, 100, 20).build());
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mx, int my, float pt) {}

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.fill(0, 0, width, height, 0xAA000000);
        
        graphics.drawCenteredString(Minecraft.getInstance().font, title, width / 2, 10, 0xFFFFFF);

        Collection<CraftData> crafts = CraftManager.getAllCrafts();
        // Rows start 40 pixels down and move up as scrollOffset grows; each row takes ITEM_HEIGHT.
        int y = 40 - scrollOffset;

        for (CraftData craft : crafts) {
            // Only rows whose top lies between 30 and height-50 are drawn, keeping them clear of
            // the title and the Back button. With height 240 and no scroll, rows at y 40 to 190
            // are shown.
            if (y >= 30 && y <= height - 50) {
                // The box is 35 tall, leaving a 5-pixel gap before the next row.
                graphics.fill(20, y, width - 20, y + ITEM_HEIGHT - 5, 0xFF444444);
                graphics.drawString(Minecraft.getInstance().font, craft.name, 30, y + 5, 0xFFFFFF);
                graphics.drawString(Minecraft.getInstance().font, "Type: " + craft.recipeType, 30, y + 17, 0xAAAAAA);
                
                graphics.fill(width - 80, y + 5, width - 30, y + 25, 0xFF888888);
                graphics.drawCenteredString(Minecraft.getInstance().font, "Edit", width - 55, y + 11, 0xFFFFFF);
                
            }
            // y advances for hidden rows too, so later rows keep their positions.
            y += ITEM_HEIGHT;
        }
        
        // Called last so the Back button is drawn over the rows.
        super.render(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Uses the same row layout and visible range as render, so the clickable areas line up
        // with the drawn Edit boxes.
        int y = 40 - scrollOffset;
        Collection<CraftData> crafts = CraftManager.getAllCrafts();
        
        for (CraftData craft : crafts) {
            if (y >= 30 && y <= height - 50 && mouseX >= width - 80 && mouseX <= width - 30 && mouseY >= y + 5 && mouseY <= y + 25) {
                Minecraft.getInstance().setScreen(new CraftCreatorScreen(craft));
                return true;
            }
            y += ITEM_HEIGHT;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // One wheel notch (scrollY 1.0) moves the list 10 pixels. Scrolling up lowers the offset,
        // which stays between 0 and the offset that puts the last craft at the top.
        scrollOffset = Math.max(0, Math.min(scrollOffset - (int)(scrollY * 10), (CraftManager.getCachedCrafts().size() - 1) * ITEM_HEIGHT));
        // With no crafts the upper bound is -40, and Math.max keeps the offset at 0.
        return true;
    }
	@Override
	public boolean isPauseScreen() {
		// Keeps the game running while the list is open.
		return false;
	}
}
