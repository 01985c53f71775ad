/*
 * Registers the mod's five custom payloads and handles each of them, bridging per-player server
 * attachments and client-side state. Client-to-server handlers validate what arrives: settings are
 * clamped, texts are truncated, modes fall back to ACTION_BAR and blacklist actions are bounded by
 * config. Each handler then pushes the resulting state back through syncTimer or syncPlayerData.
 * Message and blacklist data travel as JSON built from the private DTO classes at the bottom, and
 * the client decodes that JSON with the same DTOs.
 */
package com.altanor.network;

import com.altanor.CopyPaste;
import com.altanor.blacklist.BlacklistMatcher;
import com.altanor.blacklist.BlacklistMode;
import com.altanor.blacklist.BlacklistRule;
import com.altanor.blacklist.PlayerBlacklistData;
import com.altanor.client.ClientExtraState;
import com.altanor.client.ClientTimerState;
import com.altanor.config.ServerConfig;
import com.altanor.duplication.RaycastHelper;
import com.altanor.message.MessageMode;
import com.altanor.message.PlayerMessageSettings;
import com.altanor.timer.ModAttachments;
import com.altanor.timer.PlayerSettings;
import com.altanor.timer.PlayerTimerData;
import com.altanor.timer.TimerManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = CopyPaste.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public final class ModNetworking {
    private static final Gson GSON = new Gson();

    private ModNetworking() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload below is registered under this version string, which NeoForge compares
        // between client and server when it negotiates the channel.
        PayloadRegistrar registrar = event.registrar("2");

        // Two payloads flow server-to-client (timer and player data) and three flow
        // client-to-server (settings, message settings and blacklist actions).
        registrar.playToClient(
                TimerSyncPayload.TYPE,
                TimerSyncPayload.STREAM_CODEC,
                ModNetworking::handleTimerSync
        );

        registrar.playToClient(
                PlayerDataSyncPayload.TYPE,
                PlayerDataSyncPayload.STREAM_CODEC,
                ModNetworking::handlePlayerDataSync
        );

        registrar.playToServer(
                SettingsUpdatePayload.TYPE,
                SettingsUpdatePayload.STREAM_CODEC,
                ModNetworking::handleSettingsUpdate
        );

        registrar.playToServer(
                MessageSettingsUpdatePayload.TYPE,
                MessageSettingsUpdatePayload.STREAM_CODEC,
                ModNetworking::handleMessageSettingsUpdate
        );

        registrar.playToServer(
                BlacklistActionPayload.TYPE,
                BlacklistActionPayload.STREAM_CODEC,
                ModNetworking::handleBlacklistAction
        );
    }

    /**
     * Copies all six synced timer values into ClientTimerState in a single call, with no checks.
     */
    private static void handleTimerSync(TimerSyncPayload payload, IPayloadContext context) {
        ClientTimerState.update(
                payload.maximumTime(),
                payload.remainingTime(),
                payload.enabled(),
                payload.startTimeSeconds(),
                payload.minimumTimeSeconds(),
                payload.decreaseDurationHours()
        );
    }

    private static void handlePlayerDataSync(PlayerDataSyncPayload payload, IPayloadContext context) {
        try {
            PlayerDataDto data = GSON.fromJson(payload.json(), PlayerDataDto.class);
            // If messages is missing, the whole sync is dropped, rules included, so client state
            // stays as it was.
            if (data == null || data.messages == null) {
                return;
            }

            MessageDto messages = data.messages;
            ClientExtraState.updateMessages(
                    parseMode(messages.copiedMode),
                    parseMode(messages.notFoundMode),
                    parseMode(messages.blockedMode),
                    safe(messages.timerText, PlayerMessageSettings.DEFAULT_TIMER_TEXT),
                    safe(messages.copiedText, PlayerMessageSettings.DEFAULT_COPIED_TEXT),
                    safe(messages.notFoundText, PlayerMessageSettings.DEFAULT_NOT_FOUND_TEXT),
                    safe(messages.blockedText, PlayerMessageSettings.DEFAULT_BLOCKED_TEXT)
            );

            // updateRules always runs once messages are present, so an absent rules array clears
            // the client's rules. Entries lacking a mode or an entity id are skipped, not
            // defaulted.
            List<ClientExtraState.Rule> rules = new ArrayList<>();
            if (data.rules != null) {
                for (RuleDto rule : data.rules) {
                    if (rule == null || rule.entityId == null || rule.mode == null) {
                        continue;
                    }
                    rules.add(new ClientExtraState.Rule(rule.mode, rule.entityId));
                }
            }

            ClientExtraState.updateRules(rules);
        } catch (JsonSyntaxException ignored) {
            // Malformed sync data is ignored.
        }
    }

    private static void handleSettingsUpdate(SettingsUpdatePayload payload, IPayloadContext context) {
        // Only a server player is accepted, so a payload arriving with any other context player
        // does nothing.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        PlayerTimerData timerData = player.getData(ModAttachments.PLAYER_TIMER);
        PlayerSettings settings = timerData.getSettings();

        // A reset ignores the three numbers in the payload entirely.
        if (payload.resetToDefaults()) {
            settings.resetToDefaults();
            TimerManager.reset(timerData);
            syncAll(player);
            return;
        }

        // Example with bounds of 60 to 600: a start of 1000 becomes 600, while a minimum of 300
        // with a start of 120 is first kept at 300 and then lowered to 120 below.
        double startTime = clamp(
                payload.startTimeSeconds(),
                ServerConfig.MIN_START_TIME.get(),
                ServerConfig.MAX_START_TIME.get()
        );

        // The upper bound is the start-time maximum, and the Math.min below tightens it further to
        // the chosen start time.
        double minimumTime = clamp(
                payload.minimumTimeSeconds(),
                ServerConfig.MIN_TIMER_LIMIT.get(),
                ServerConfig.MAX_START_TIME.get()
        );

        // The fixed 0.01 floor keeps the duration above zero whatever the config maximum is,
        // because clamp returns at least its minimum.
        double durationHours = clamp(
                payload.decreaseDurationHours(),
                0.01,
                ServerConfig.MAX_DURATION_HOURS.get()
        );

        minimumTime = Math.min(minimumTime, startTime);

        settings.setStartTimeSeconds(startTime);
        settings.setMinimumTimeSeconds(minimumTime);
        settings.setDecreaseDurationHours(durationHours);

        // The timer is reset only after all three values are stored, and syncAll then sends the
        // timer and the message and blacklist data.
        TimerManager.reset(timerData);
        syncAll(player);
    }

    private static void handleMessageSettingsUpdate(
            MessageSettingsUpdatePayload payload,
            IPayloadContext context
    ) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        try {
            MessageUpdateDto dto = GSON.fromJson(payload.json(), MessageUpdateDto.class);
            if (dto == null) {
                return;
            }

            PlayerMessageSettings settings = player.getData(ModAttachments.PLAYER_MESSAGES);

            // An absent reset key parses as false, so a JSON object carrying only some fields
            // takes the per-field path. Every missing mode becomes ACTION_BAR and every missing
            // text becomes its default.
            if (dto.reset) {
                settings.resetToDefaults();
            } else {
                settings.setCopiedMode(parseMode(dto.copiedMode));
                settings.setNotFoundMode(parseMode(dto.notFoundMode));
                settings.setBlockedMode(parseMode(dto.blockedMode));

                settings.setTimerText(limitText(dto.timerText, PlayerMessageSettings.DEFAULT_TIMER_TEXT));
                settings.setCopiedText(limitText(dto.copiedText, PlayerMessageSettings.DEFAULT_COPIED_TEXT));
                settings.setNotFoundText(limitText(dto.notFoundText, PlayerMessageSettings.DEFAULT_NOT_FOUND_TEXT));
                settings.setBlockedText(limitText(dto.blockedText, PlayerMessageSettings.DEFAULT_BLOCKED_TEXT));
            }

            // Only the player data is resent, because message settings do not affect the timer.
            syncPlayerData(player);
        } catch (JsonSyntaxException ignored) {
            // Malformed JSON is ignored.
        }
    }

    private static void handleBlacklistAction(BlacklistActionPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        PlayerBlacklistData blacklist = player.getData(ModAttachments.PLAYER_BLACKLIST);

        // Actions match case-insensitively. Every recognised action triggers a sync even when it
        // changed nothing (a full list, no target, or exact rules disabled), while an unknown
        // action returns without one.
        switch (payload.action().toLowerCase(Locale.ROOT)) {
            case "add_id" -> addTypeById(blacklist, payload.value());
            case "add_looked_type" -> addLooked(player, blacklist, false);
            case "add_looked_exact" -> {
                if (ServerConfig.ENABLE_EXACT_BLACKLIST.get()) {
                    addLooked(player, blacklist, true);
                }
            }
            case "remove" -> {
                try {
                    blacklist.removeRule(Integer.parseInt(payload.value()));
                } catch (NumberFormatException ignored) {
                    // A non-numeric index removes nothing; the data is still synced.
                }
            }
            case "clear" -> blacklist.clear();
            default -> {
                return;
            }
        }

        syncPlayerData(player);
    }

    /**
     * Adds a type rule from a typed id. It does nothing when the list is at the configured limit,
     * when the id does not parse, or when no entity type has that id.
     */
    private static void addTypeById(PlayerBlacklistData blacklist, String rawId) {
        if (blacklist.size() >= ServerConfig.MAX_BLACKLIST_RULES.get()) {
            return;
        }

        ResourceLocation id = ResourceLocation.tryParse(rawId);
        if (id == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
            return;
        }

        // The stored id is the parsed location's string form, so "zombie" is saved as
        // "minecraft:zombie"; the third rule component is left empty.
        blacklist.addRule(new BlacklistRule(BlacklistMode.TYPE, id.toString(), ""));
    }

    /**
     * Rules for the looked-at entity follow the same limit check, and nothing is added if the
     * raycast hits no entity.
     */
    private static void addLooked(ServerPlayer player, PlayerBlacklistData blacklist, boolean exact) {
        if (blacklist.size() >= ServerConfig.MAX_BLACKLIST_RULES.get()) {
            return;
        }

        Entity entity = RaycastHelper.findLookedAtEntity(player);
        if (entity == null) {
            return;
        }

        blacklist.addRule(exact
                ? BlacklistMatcher.createExactRule(entity)
                : BlacklistMatcher.createTypeRule(entity)
        );
    }

    /**
     * Arguments follow TimerSyncPayload's component order; the last three come from the player's
     * settings and not from the running timer.
     */
    public static void syncTimer(ServerPlayer player, PlayerTimerData timerData) {
        PacketDistributor.sendToPlayer(
                player,
                new TimerSyncPayload(
                        timerData.getMaximumTime(),
                        timerData.getRemainingTime(),
                        timerData.isEnabled(),
                        timerData.getSettings().getStartTimeSeconds(),
                        timerData.getSettings().getMinimumTimeSeconds(),
                        timerData.getSettings().getDecreaseDurationHours()
                )
        );
    }

    /**
     * Serialises the player's message settings and blacklist into one JSON payload. Modes are sent
     * as enum names, which parseMode on the client turns back into the same constants.
     */
    public static void syncPlayerData(ServerPlayer player) {
        PlayerMessageSettings messages = player.getData(ModAttachments.PLAYER_MESSAGES);
        PlayerBlacklistData blacklist = player.getData(ModAttachments.PLAYER_BLACKLIST);

        PlayerDataDto dto = new PlayerDataDto();
        dto.messages = new MessageDto();
        dto.messages.copiedMode = messages.getCopiedMode().name();
        dto.messages.notFoundMode = messages.getNotFoundMode().name();
        dto.messages.blockedMode = messages.getBlockedMode().name();

        dto.messages.timerText = messages.getTimerText();
        dto.messages.copiedText = messages.getCopiedText();
        dto.messages.notFoundText = messages.getNotFoundText();
        dto.messages.blockedText = messages.getBlockedText();

        dto.rules = new ArrayList<>();
        for (BlacklistRule rule : blacklist.getRules()) {
            RuleDto ruleDto = new RuleDto();
            // Only the mode and entity id of each rule are sent, matching the two values
            // ClientExtraState.Rule takes.
            ruleDto.mode = rule.mode().name();
            ruleDto.entityId = rule.entityId();
            dto.rules.add(ruleDto);
        }

        PacketDistributor.sendToPlayer(
                player,
                new PlayerDataSyncPayload(GSON.toJson(dto))
        );
    }

    public static void syncAll(ServerPlayer player) {
        syncTimer(player, player.getData(ModAttachments.PLAYER_TIMER));
        syncPlayerData(player);
    }

    /**
     * Normalises case and hyphens before the enum lookup, so "action-bar" resolves to ACTION_BAR.
     * Null or any unknown name falls back to ACTION_BAR instead of throwing.
     */
    private static MessageMode parseMode(String value) {
        if (value == null) {
            return MessageMode.ACTION_BAR;
        }

        try {
            return MessageMode.valueOf(value.toUpperCase(Locale.ROOT).replace('-', '_'));
        } catch (IllegalArgumentException exception) {
            return MessageMode.ACTION_BAR;
        }
    }

    /**
     * Replaces only null; an empty string passes through unchanged, and unlike limitText there is
     * no length cap.
     */
    private static String safe(String value, String fallback) {
        return value == null ? fallback : value;
    }

    /**
     * Null becomes the fallback; any other string is cut to its first 256 UTF-16 chars, so a
     * 300-char text keeps 256 and an empty text stays empty.
     */
    private static String limitText(
            String value,
            String fallback
    ) {
        if (value == null) {
            return fallback;
        }

        return value.substring(
                0,
                Math.min(
                        value.length(),
                        256
                )
        );
    }

    /**
     * NaN and both infinities return the minimum, so even +Infinity yields the lower bound.
     * Otherwise, for example, clamp(1000, 60, 600) gives 600, and if minimum exceeds maximum the
     * minimum wins.
     */
    private static double clamp(
            double value,
            double minimum,
            double maximum
    ) {
        if (!Double.isFinite(value)) {
            return minimum;
        }

        return Math.max(
                minimum,
                Math.min(
                        value,
                        maximum
                )
        );
    }

    /**
     * Gson maps JSON keys to these field names directly; absent keys leave strings null and reset
     * false.
     */
    public static final class MessageUpdateDto {
        public boolean reset;
        public String copiedMode;
        public String notFoundMode;
        public String blockedMode;
        public String timerText;
        public String copiedText;
        public String notFoundText;
        public String blockedText;
    }

    /**
     * Shape of the server-to-client sync JSON. The same classes are used to write it on the server
     * and read it back on the client, so a rename on either side breaks the other.
     */
    private static final class PlayerDataDto {
        MessageDto messages;
        List<RuleDto> rules;
    }

    private static final class MessageDto {
        String copiedMode;
        String notFoundMode;
        String blockedMode;
        String timerText;
        String copiedText;
        String notFoundText;
        String blockedText;
    }

    private static final class RuleDto {
        String mode;
        String entityId;
    }
}
