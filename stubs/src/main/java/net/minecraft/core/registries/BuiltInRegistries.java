// Stands in for Minecraft 1.21.1's BuiltInRegistries: the item registry, which knows any
// "namespace:path" id that it is asked for, as the game's full item list would.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    public static class ItemRegistry {
        private final Map<ResourceLocation, Item> byId = new HashMap<>();
        private final Map<Item, ResourceLocation> byItem = new HashMap<>();

        public synchronized Item get(ResourceLocation id) {
            return byId.computeIfAbsent(id, key -> {
                Item item = new Item();
                byItem.put(item, key);
                return item;
            });
        }

        public synchronized ResourceLocation getKey(Item item) {
            return byItem.get(item);
        }
    }
}
