// Stand-in for MythicMobs' MythicMob (stubs/: see README).
package io.lumine.mythic.api.mobs;

public class MythicMob {
    private final String internalName;

    public MythicMob(String internalName) {
        this.internalName = internalName;
    }

    @Override
    public String toString() {
        return "MythicMob{" + internalName + "}";
    }
}
