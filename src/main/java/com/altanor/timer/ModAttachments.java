/*
 * Registers three per-player data attachments with NeoForge through one deferred register keyed by
 * the mod id. Each is created from its no-argument constructor, saved with its type's codec, and
 * copied onto the respawned player after death. The suppliers only resolve once register has
 * attached the deferred register to the mod event bus.
 */
package com.altanor.timer;

import com.altanor.CopyPaste;
import com.altanor.blacklist.PlayerBlacklistData;
import com.altanor.message.PlayerMessageSettings;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, CopyPaste.MOD_ID);

    /**
     * The name passed to register becomes the attachment's registry id, which also keys its saved
     * data, so renaming it stops existing saves from loading.
     */
    public static final Supplier<AttachmentType<PlayerTimerData>> PLAYER_TIMER =
            ATTACHMENT_TYPES.register("player_timer", () -> AttachmentType
                    .builder(PlayerTimerData::new)
                    .serialize(PlayerTimerData.CODEC)
                    .copyOnDeath()
                    .build());

    public static final Supplier<AttachmentType<PlayerBlacklistData>> PLAYER_BLACKLIST =
            ATTACHMENT_TYPES.register("player_blacklist", () -> AttachmentType
                    .builder(PlayerBlacklistData::new)
                    .serialize(PlayerBlacklistData.CODEC)
                    .copyOnDeath()
                    .build());

    public static final Supplier<AttachmentType<PlayerMessageSettings>> PLAYER_MESSAGES =
            ATTACHMENT_TYPES.register("player_messages", () -> AttachmentType
                    .builder(PlayerMessageSettings::new)
                    .serialize(PlayerMessageSettings.CODEC)
                    .copyOnDeath()
                    .build());

    private ModAttachments() {
    }

    /**
     * Call this with the mod event bus during mod construction, before anything calls get on the
     * suppliers above.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
