/*
 * After every server tick, walks the online players. It syncs timer data to each client every 5
 * ticks and full player data every 20, then, for players who are alive and whose timer fires, runs
 * targeting, the blacklist check and duplication in that order. Each failure sends its own
 * feedback in the player's chosen mode and moves on to the next player, so one player's outcome
 * never affects another's. Dead players only pause their timer. Attachments are fetched fresh each
 * tick, so changes made elsewhere are seen at once.
 */
package com.altanor.event;

import com.altanor.CopyPaste;
import com.altanor.blacklist.BlacklistMatcher;
import com.altanor.blacklist.BlacklistRule;
import com.altanor.blacklist.PlayerBlacklistData;
import com.altanor.duplication.DuplicateManager;
import com.altanor.duplication.RaycastHelper;
import com.altanor.message.MessageFormatter;
import com.altanor.message.MessageSender;
import com.altanor.message.PlayerMessageSettings;
import com.altanor.network.ModNetworking;
import com.altanor.timer.ModAttachments;
import com.altanor.timer.PlayerTimerData;
import com.altanor.timer.TimerManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Main server loop: evaluates timer state for every logged-in player once per tick. */
@EventBusSubscriber(modid = CopyPaste.MOD_ID)
public final class GameEvents {

    private GameEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            PlayerTimerData timer = player.getData(ModAttachments.PLAYER_TIMER);
            PlayerBlacklistData blacklist =
                    player.getData(ModAttachments.PLAYER_BLACKLIST);
            PlayerMessageSettings messages =
                    player.getData(ModAttachments.PLAYER_MESSAGES);

            // tickCount belongs to each player, so sync moments differ between players. At the
            // normal 20 ticks per second these intervals give four timer syncs and one full sync
            // per second.
            if (player.tickCount % 5 == 0) {
                ModNetworking.syncTimer(player, timer);
            }
            if (player.tickCount % 20 == 0) {
                ModNetworking.syncPlayerData(player);
            }

            // Syncing comes before this check, so dead players still receive updates while their
            // timer is paused.
            if (!player.isAlive()) {
                timer.tickPaused();
                continue;
            }

            // The short-circuit means tick is never called on a disabled timer, and only a true
            // result from it leads to a copy attempt.
            if (!TimerManager.isEnabled(timer) || !TimerManager.tick(timer)) {
                continue;
            }

            Entity original = RaycastHelper.findLookedAtEntity(player);
            if (original == null) {
                // A null entity and rule leave tokens such as {entity} and {rule} as literal text
                // in this template.
                Component message = MessageFormatter.format(
                        messages.getNotFoundText(),
                        null,
                        timer,
                        null
                );
                MessageSender.send(player, messages.getNotFoundMode(), message);
                continue;
            }

            // The blacklist is checked before duplication, so a matched entity is never copied.
            BlacklistRule matchedRule = BlacklistMatcher.findMatchingRule(original, blacklist);
            if (matchedRule != null) {
                Component message = MessageFormatter.format(
                        messages.getBlockedText(),
                        original,
                        timer,
                        matchedRule
                );
                MessageSender.send(player, messages.getBlockedMode(), message);
                continue;
            }

            Entity copy = DuplicateManager.duplicate(original, player);
            if (copy == null) {
                // This failure reuses the blocked mode but sends fixed text instead of a template.
                MessageSender.send(
                        player,
                        messages.getBlockedMode(),
                        Component.literal("Look & Multiply: this entity cannot be copied.")
                );
                continue;
            }

            // No rule is passed, so a {rule} token in the copied template stays literal.
            Component message = MessageFormatter.format(
                    messages.getCopiedText(),
                    original,
                    timer,
                    null
            );
            MessageSender.send(player, messages.getCopiedMode(), message);
        }
    }
}
