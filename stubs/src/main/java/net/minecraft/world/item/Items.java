// Stands in for Minecraft 1.21.1's Items: the items that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the items named here, while Minecraft's Items has a constant for every item.
 */
public class Items {
    public static final Item AIR = get("air");
    public static final Item CRAFTING_TABLE = get("crafting_table");
    public static final Item FURNACE = get("furnace");
    public static final Item BLAST_FURNACE = get("blast_furnace");
    public static final Item SMOKER = get("smoker");
    public static final Item ANVIL = get("anvil");
    public static final Item STONECUTTER = get("stonecutter");
    public static final Item BREWING_STAND = get("brewing_stand");

    private static Item get(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
