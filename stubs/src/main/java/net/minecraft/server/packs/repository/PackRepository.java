// Stands in for Minecraft 1.21.1's PackRepository: the vanilla pack and the pack folders found in
// the world's datapacks folder at the last reload, and which of them are selected.
package net.minecraft.server.packs.repository;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository {
    private final Path datapackDir;
    private final List<String> available = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();

    public PackRepository(Path datapackDir) {
        this.datapackDir = datapackDir;
    }

    /** Looks for pack folders again; a selected pack that is gone is no longer selected. */
    public void reload() {
        available.clear();
        available.add("vanilla");
        File[] packs = datapackDir.toFile().listFiles(File::isDirectory);
        if (packs != null) {
            for (File pack : packs) available.add("file/" + pack.getName());
        }
        selected.retainAll(available);
    }

    public Collection<String> getAvailableIds() {
        return List.copyOf(available);
    }

    public Collection<String> getSelectedIds() {
        return List.copyOf(selected);
    }

    /** Ids of packs not found at the last reload are left out. */
    public void setSelected(Collection<String> ids) {
        selected.clear();
        ids.stream().filter(available::contains).distinct().forEach(selected::add);
    }
}
