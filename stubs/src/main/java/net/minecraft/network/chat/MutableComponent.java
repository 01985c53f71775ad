// Stand-in for Minecraft's MutableComponent, written from the mod's calls: literal, translatable and
// empty texts that take a style and children.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    /** The literal text, or the translation key when args is not null. */
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(key, args.clone());
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    @Override
    public String getString() {
        StringBuilder plain = new StringBuilder();
        visit(Style.EMPTY, (part, partStyle) -> plain.append(part));
        return plain.toString();
    }

    @Override
    public String toLegacyString() {
        StringBuilder legacy = new StringBuilder();
        Style[] current = {Style.EMPTY};
        visit(Style.EMPTY, (part, partStyle) -> {
            if (part.isEmpty()) {
                return;
            }
            if (!partStyle.equals(current[0])) {
                // Only a colour code ends the formats before it; without one the reset code must.
                if (partStyle.getColor() == null && !current[0].isEmpty()) {
                    legacy.append(ChatFormatting.RESET);
                }
                legacy.append(partStyle.legacyCodes());
                current[0] = partStyle;
            }
            legacy.append(part);
        });
        return legacy.toString();
    }

    /** Hands each piece of own text, in reading order, to the sink with the style it is shown in. */
    private void visit(Style parentStyle, BiConsumer<String, Style> sink) {
        Style shown = style.inheritFrom(parentStyle);
        sink.accept(ownText(), shown);
        for (Component sibling : siblings) {
            ((MutableComponent) sibling).visit(shown, sink);
        }
    }

    private String ownText() {
        if (args == null) {
            return text;
        }
        Object[] filled = new Object[args.length];
        for (int index = 0; index < args.length; index++) {
            filled[index] = args[index] instanceof Component component ? component.getString() : args[index];
        }
        return Language.translate(text, filled);
    }
}
