package com.altanor.message;

import com.mojang.serialization.Codec;

/**
 * Where a message goes. The order is the one the settings screen cycles through. Saved by name,
 * so renaming a constant drops the settings that use it.
 */
public enum MessageMode {
    ACTION_BAR,
    CHAT,
    OFF;

    public static final Codec<MessageMode> CODEC = Codec.STRING.xmap(MessageMode::valueOf, MessageMode::name);
}
