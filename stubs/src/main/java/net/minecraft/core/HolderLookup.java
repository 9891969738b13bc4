// Stands in for Minecraft 1.21.1's HolderLookup: access to the game's registries.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
