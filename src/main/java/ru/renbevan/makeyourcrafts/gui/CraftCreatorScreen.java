/*
 * Lets the player build or edit a recipe: choose a craft type from the left-hand tabs, click an
 * inventory slot to pick up a one-item copy, then left-click grid cells or the result slot to
 * place it and right-click to clear them. The player's inventory itself is never changed; only
 * copies go into craftingGrid and result. render and mouseClicked repeat the same slot
 * coordinates, so changing a position means changing both. SAVE checks the name and result, writes
 * them into a CraftData, stores it with CraftManager, sends it to the server and closes the
 * screen.
 */
package ru.renbevan.makeyourcrafts.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.network.PacketDistributor;

import ru.renbevan.makeyourcrafts.craft.CraftData;
import ru.renbevan.makeyourcrafts.craft.CraftManager;
import ru.renbevan.makeyourcrafts.network.SaveCraftPayload;

public class CraftCreatorScreen extends Screen {
    /**
     * Each type sets how much of the 3x3 grid is active (rows by cols, counted from the top-left)
     * and the typeId stored as the craft's recipeType. ANVIL uses two cells side by side in row 0,
     * BREWING two cells stacked in column 0.
     */
    private enum CraftType {
        TABLE(3, 3, Items.CRAFTING_TABLE, "minecraft:crafting_shaped"),
        FURNACE(1, 1, Items.FURNACE, "minecraft:smelting"),
        BLAST(1, 1, Items.BLAST_FURNACE, "minecraft:blasting"),
        SMOKER(1, 1, Items.SMOKER, "minecraft:smoking"),
        ANVIL(1, 2, Items.ANVIL, "makeyourcrafts:anvil"),
        STONECUTTER(1, 1, Items.STONECUTTER, "minecraft:stonecutting"),
        BREWING(2, 1, Items.BREWING_STAND, "makeyourcrafts:brewing");

        final int rows;
        final int cols;
        final ItemLike icon;
        final String typeId;

        CraftType(int rows, int cols, ItemLike icon, String typeId) {
            this.rows = rows;
            this.cols = cols;
            this.icon = icon;
            this.typeId = typeId;
        }
    }

    private CraftType currentMode = CraftType.TABLE;
    private EditBox nameField;
    /**
     * A one-item copy of the last clicked inventory stack, drawn at the cursor; it stays held
     * after being placed, so it can fill several cells.
     */
    private ItemStack selectedItem = ItemStack.EMPTY;
    /**
     * Indexed [row][col] and always 3x3; cells outside the current type's rows and cols are
     * neither drawn nor clickable but are still saved.
     */
    private final ItemStack[][] craftingGrid = new ItemStack[3][3];
    private ItemStack result = ItemStack.EMPTY;
    private final CraftData editingCraft;
    private Font fontRenderer;

    /**
     * 176 for the grid and inventory area plus 100 for the name and button panel that starts at
     * leftPos + 184.
     */
    private final int imageWidth = 176 + 100;
    private final int imageHeight = 166;
    private int leftPos;
    private int topPos;

    /**
     * With no craft given, saving creates a new one with a fresh id.
     */
    public CraftCreatorScreen() {
        this(null);
    }

    public CraftCreatorScreen(CraftData edit) {
        super(Component.literal("Create Craft"));
        this.editingCraft = edit;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                craftingGrid[i][j] = ItemStack.EMPTY;

        // If no type's typeId matches the stored recipeType, the mode stays TABLE.
        if (edit != null) {
            for (CraftType type : CraftType.values()) {
                if (type.typeId.equals(edit.recipeType)) {
                    this.currentMode = type;
                    break;
                }
            }
            // All nine cells are loaded whatever the type, so cells outside the active area keep
            // their stored items.
            for (int i = 0; i < 3; i++)
                for (int j = 0; j < 3; j++)
                    craftingGrid[i][j] = edit.getIngredient(i, j);
            this.result = edit.getResult();
        }
    }

    @Override
    protected void init() {
        this.fontRenderer = Minecraft.getInstance().font;
        // Centres the panel; with width 480, leftPos is (480 - 276) / 2 = 102.
        this.leftPos = (this.width - imageWidth) / 2;
        this.topPos = (this.height - imageHeight) / 2;

        // Tabs sit just left of the panel, 22 pixels apart; index i here matches the icon drawn at
        // topPos + 2 + i * 22 in render, which is why the labels are empty.
        int tabX = leftPos - 24;
        for (int i = 0; i < CraftType.values().length; i++) {
            final CraftType type = CraftType.values()[i];
            this.addRenderableWidget(Button.builder(Component.literal(""), button -> {
                // Picking any tab, even the current one, clears the grid and the result.
                this.currentMode = type;
                for (int r = 0; r < 3; r++)
                    for (int c = 0; c < 3; c++)
                        this.craftingGrid[r][c] = ItemStack.EMPTY;
                this.result = ItemStack.EMPTY;
            }).bounds(tabX, topPos + i * 22, 22, 20).build());
        }

        int panelX = leftPos + 184;
        int panelY = topPos + 10;
        // A name typed before init runs again, as on a resize, is kept.
        String typed = this.nameField != null ? this.nameField.getValue() : null;
        this.nameField = new EditBox(fontRenderer, panelX, panelY + 14, 84, 16, Component.literal("Craft name"));
        if (typed != null) {
            this.nameField.setValue(typed);
        } else if (editingCraft != null) {
            this.nameField.setValue(editingCraft.name);
        }
        // Limits the name to 32 characters.
        this.nameField.setMaxLength(32);
        this.addRenderableWidget(nameField);

        this.addRenderableWidget(Button.builder(Component.literal("SAVE"), button -> saveCraft())
                .bounds(panelX, panelY + 36, 84, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("LIST"), button -> 
                Minecraft.getInstance().setScreen(new AllCraftsScreen(this)))
                .bounds(panelX, panelY + 60, 84, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("CLEAR"), button -> {
                    for (int i = 0; i < 3; i++)
                        for (int j = 0; j < 3; j++)
                            craftingGrid[i][j] = ItemStack.EMPTY;
                    result = ItemStack.EMPTY;
                }).bounds(panelX, panelY + 84, 84, 20).build());
    }

    private void saveCraft() {
        String name = nameField.getValue();
        // Both checks stop the save with a red chat message and leave the screen open.
        if (name.isEmpty()) {
            Minecraft.getInstance().player.sendSystemMessage(Component.literal("§cEnter craft name!"));
            return;
        }
        if (result.isEmpty()) {
            Minecraft.getInstance().player.sendSystemMessage(Component.literal("§cSet result item!"));
            return;
        }
        // When editing, the existing object is changed in place and keeps its id; otherwise
        // CraftManager supplies a new id.
        CraftData craft = editingCraft != null ? editingCraft : new CraftData(CraftManager.generateId(), name);
        craft.name = name;
        craft.recipeType = currentMode.typeId;
        craft.setResult(result);
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                craft.setIngredient(i, j, craftingGrid[i][j]);
        CraftManager.saveCraft(craft);

        // The local save comes first, then the server gets the id and the config string of the
        // same object.
        PacketDistributor.sendToServer(new SaveCraftPayload(craft.id, craft.toConfigString()));
        Minecraft.getInstance().player.sendSystemMessage(Component.literal("§aCraft saved: " + name));
        // Closing with null returns to the game only after a successful save.
        Minecraft.getInstance().setScreen(null);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {}

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // A dimmed full-screen overlay, then the panel and its outline on top.
        graphics.fill(0, 0, width, height, 0x88000000);
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xD0282828);
        graphics.renderOutline(leftPos, topPos, imageWidth, imageHeight, 0xFF5A5A5A);

        graphics.drawString(fontRenderer, "Crafting Grid", leftPos + 12, topPos + 6, 0xBBBBBB, false);
        graphics.drawString(fontRenderer, "Inventory", leftPos + 8, topPos + 70, 0xBBBBBB, false);
        graphics.drawString(fontRenderer, "ID Name", leftPos + 184, topPos + 5, 0xBBBBBB, false);

        ItemStack tooltipStack = ItemStack.EMPTY;

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Skips cells outside the current type, so a FURNACE shows only cell (0,0).
                if (i >= currentMode.rows || j >= currentMode.cols) continue;
                int x = leftPos + 12 + j * 18;
                // Cell (1,2) is drawn at leftPos + 48, topPos + 34; items are inset by 1 inside
                // the 18-pixel slot.
                int y = topPos + 16 + i * 18;
                drawSlot(graphics, x, y);
                if (!craftingGrid[i][j].isEmpty()) {
                    graphics.renderItem(craftingGrid[i][j], x + 1, y + 1);
                    graphics.renderItemDecorations(fontRenderer, craftingGrid[i][j], x + 1, y + 1);
                    // The bounds include x + 18, so on a shared edge the later slot in the loop
                    // wins the tooltip.
                    if (mouseX >= x && mouseX <= x + 18 && mouseY >= y && mouseY <= y + 18)
                        tooltipStack = craftingGrid[i][j];
                }
            }
        }

        graphics.drawString(fontRenderer, "➔", leftPos + 76, topPos + 34, 0xFFFFFF, false);
        int rx = leftPos + 102;
        int ry = topPos + 30;
        // The result slot is 22 square, so the 16-pixel item is inset by 3 to sit centred.
        graphics.fill(rx, ry, rx + 22, ry + 22, 0xFF8B8B8B);
        graphics.fill(rx + 1, ry + 1, rx + 21, ry + 21, 0xFF373737);
        if (!result.isEmpty()) {
            graphics.renderItem(result, rx + 3, ry + 3);
            graphics.renderItemDecorations(fontRenderer, result, rx + 3, ry + 3);
            if (mouseX >= rx && mouseX <= rx + 22 && mouseY >= ry && mouseY <= ry + 22)
                tooltipStack = result;
        }

        Inventory inventory = Minecraft.getInstance().player.getInventory();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory slots are 9 to 35; row 2, column 4 is 9 + 18 + 4 = 31.
                int slotIndex = 9 + row * 9 + col;
                int x = leftPos + 8 + col * 18;
                int y = topPos + 80 + row * 18;
                drawSlot(graphics, x, y);
                ItemStack stack = inventory.getItem(slotIndex);
                if (!stack.isEmpty()) {
                    graphics.renderItem(stack, x + 1, y + 1);
                    graphics.renderItemDecorations(fontRenderer, stack, x + 1, y + 1);
                    if (mouseX >= x && mouseX <= x + 18 && mouseY >= y && mouseY <= y + 18)
                        tooltipStack = stack;
                }
            }
        }

        // The hotbar, slots 0 to 8, is drawn below the main inventory at topPos + 140.
        for (int i = 0; i < 9; i++) {
            int x = leftPos + 8 + i * 18;
            int y = topPos + 140;
            drawSlot(graphics, x, y);
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                graphics.renderItem(stack, x + 1, y + 1);
                graphics.renderItemDecorations(fontRenderer, stack, x + 1, y + 1);
                if (mouseX >= x && mouseX <= x + 18 && mouseY >= y && mouseY <= y + 18)
                    tooltipStack = stack;
            }
        }

        // Widgets are drawn first so the tab icons and the held item, which follows the cursor,
        // are on top of them. No tooltip is shown while an item is held.
        super.render(graphics, mouseX, mouseY, partialTicks);
        for (int i = 0; i < CraftType.values().length; i++) {
            graphics.renderItem(new ItemStack(CraftType.values()[i].icon), leftPos - 21, topPos + 2 + i * 22);
        }
        if (!selectedItem.isEmpty()) {
            graphics.renderItem(selectedItem, mouseX - 8, mouseY - 8);
            graphics.renderItemDecorations(fontRenderer, selectedItem, mouseX - 8, mouseY - 8);
        }
        if (selectedItem.isEmpty() && !tooltipStack.isEmpty()) {
            graphics.renderTooltip(fontRenderer, tooltipStack, mouseX, mouseY);
        }
    }

    /**
     * A 1-pixel light border around a dark 16x16 interior.
     */
    private void drawSlot(GuiGraphics graphics, int x, int y) {
        graphics.fill(x, y, x + 18, y + 18, 0xFF8B8B8B);
        graphics.fill(x + 1, y + 1, x + 17, y + 17, 0xFF373737);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Grid, result, inventory and hotbar are tested in that order before the widgets; each hit
        // returns true so the click goes no further.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (i >= currentMode.rows || j >= currentMode.cols) continue;
                int x = leftPos + 12 + j * 18;
                int y = topPos + 16 + i * 18;
                if (mouseX >= x && mouseX <= x + 18 && mouseY >= y && mouseY <= y + 18) {
                    // Left click places a copy of the held item, or does nothing when the hand is
                    // empty; right click empties the cell; any other button only consumes the
                    // click.
                    if (button == 0) {
                        if (!selectedItem.isEmpty()) craftingGrid[i][j] = selectedItem.copy();
                    } else if (button == 1) {
                        craftingGrid[i][j] = ItemStack.EMPTY;
                    }
                    return true;
                }
            }
        }

        int rx = leftPos + 102;
        int ry = topPos + 30;
        if (mouseX >= rx && mouseX <= rx + 22 && mouseY >= ry && mouseY <= ry + 22) {
            // Same rules as the grid cells, applied to the result slot.
            if (button == 0 && !selectedItem.isEmpty()) result = selectedItem.copy();
            else if (button == 1) result = ItemStack.EMPTY;
            return true;
        }
        
        Inventory inventory = Minecraft.getInstance().player.getInventory();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int slotIndex = 9 + row * 9 + col;
                int x = leftPos + 8 + col * 18;
                int y = topPos + 80 + row * 18;
                if (mouseX >= x && mouseX <= x + 18 && mouseY >= y && mouseY <= y + 18) {
                    // Any button on an inventory slot replaces the held item; an empty slot clears
                    // it.
                    selectItemFromInventory(inventory.getItem(slotIndex));
                    return true;
                }
            }
        }
        for (int i = 0; i < 9; i++) {
            int x = leftPos + 8 + i * 18;
            int y = topPos + 140;
            if (mouseX >= x && mouseX <= x + 18 && mouseY >= y && mouseY <= y + 18) {
                selectItemFromInventory(inventory.getItem(i));
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void selectItemFromInventory(ItemStack stack) {
        if (!stack.isEmpty()) {
            // Copied so the stack in the inventory is untouched, then cut to a count of 1.
            selectedItem = stack.copy();
            selectedItem.setCount(1);
        } else {
            selectedItem = ItemStack.EMPTY;
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Captures the mouse again for gameplay once the screen is gone.
        Minecraft.getInstance().mouseHandler.grabMouse();
    }
	@Override
	public boolean isPauseScreen() {
		// The game keeps running while the editor is open.
		return false;
	}}
