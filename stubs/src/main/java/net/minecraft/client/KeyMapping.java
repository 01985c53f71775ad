// Stand-in for Minecraft's KeyMapping, written from the mod's calls: a named key whose presses are
// queued until the mod consumes them on a client tick.
package net.minecraft.client;

public final class KeyMapping {
    private final String name;
    private int clickCount;

    /** The stand-in has no keyboard, so the key code plays no part: keys are pressed by name. */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The host's own member: one press of the key, queued for consumeClick. */
    public void press() {
        clickCount++;
    }

    /** Takes one queued press; false once none are left. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
