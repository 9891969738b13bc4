// Stands in for Minecraft 1.21.1's Item: one kind of item; BuiltInRegistries.ITEM knows its id.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    @Override
    public Item asItem() {
        return this;
    }
}
