// Stands in for Minecraft 1.21.1's MinecraftServer: the integrated server of one world folder,
// with its commands and data packs. Its tasks run at once on the calling thread.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.Commands;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final Commands commands = new Commands();
    private final PackRepository packRepository;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.packRepository = new PackRepository(getWorldPath(LevelResource.DATAPACK_DIR));
        // As the world loads, every pack found is selected.
        packRepository.reload();
        packRepository.setSelected(packRepository.getAvailableIds());
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    public Commands getCommands() {
        return commands;
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Selects the packs named, as the game does. Loading recipes and the rest of the game's data
     * from them is the game's; here it is only announced.
     */
    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        packRepository.setSelected(selectedIds);
        System.out.println("[Server] Reloading data packs " + packRepository.getSelectedIds());
        return CompletableFuture.completedFuture(null);
    }
}
