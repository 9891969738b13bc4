// Stands in for Minecraft 1.21.1's MouseHandler: the terminal has no cursor to capture.
package net.minecraft.client;

public class MouseHandler {
    public void grabMouse() {
    }
}
