// Stand-in for Minecraft's Component, written from the mod's calls: chat and screen text, literal or
// translated, with a style and appended children.
package net.minecraft.network.chat;

/** MutableComponent is the only kind of text, so the text walk may rely on its insides. */
public sealed interface Component permits MutableComponent {
    static MutableComponent literal(String text) {
        return MutableComponent.literal(text);
    }

    /** Arguments that are components are filled in as their plain text. */
    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    static MutableComponent empty() {
        return MutableComponent.literal("");
    }

    /** The plain text of this component and its children, translated, without codes. */
    String getString();

    /**
     * The host's own member: the text as the legacy chat line shows it. A code is written where the
     * style changes, since legacy text carries its style on until the next code: a coloured run
     * gets its colour code (then its format codes), and a run without colour after a styled one
     * gets the reset code first. literal("Copied: ") in GREEN followed by "Pig" in YELLOW gives
     * "§aCopied: §ePig". Children inherit the colour of their parent.
     */
    String toLegacyString();
}
