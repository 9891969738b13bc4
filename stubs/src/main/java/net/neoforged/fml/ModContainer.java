// Stands in for NeoForge 21.1's ModContainer: the loader's handle on a loaded mod, which this mod
// takes and does not use.
package net.neoforged.fml;

public class ModContainer {
}
