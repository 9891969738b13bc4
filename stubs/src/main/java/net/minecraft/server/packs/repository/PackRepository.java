// Stands in for Minecraft 1.21.1's PackRepository: the vanilla pack and every pack folder in the
// world's datapacks folder are selected.
package net.minecraft.server.packs.repository;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository {
    private final Path datapackDir;

    public PackRepository(Path datapackDir) {
        this.datapackDir = datapackDir;
    }

    public Collection<String> getSelectedIds() {
        List<String> ids = new ArrayList<>(List.of("vanilla"));
        File[] packs = datapackDir.toFile().listFiles(File::isDirectory);
        if (packs != null) {
            for (File pack : packs) ids.add("file/" + pack.getName());
        }
        return ids;
    }
}
