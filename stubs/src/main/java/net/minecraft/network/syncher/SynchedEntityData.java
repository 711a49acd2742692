// Stand-in for Minecraft's SynchedEntityData: nothing is synchronised here.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}
