/*
 * Builds the "blacklist" branch of the chat command tree, where a player views and edits their own
 * list of entity rules. Every executor reads the calling player's PlayerBlacklistData attachment
 * and changes it in place. Rules are added in one of two ways: from a typed registry id, or from
 * the entity the player is looking at, found by RaycastHelper and turned into a rule by
 * BlacklistMatcher. The list subcommand numbers rules from 1, and remove takes that same number
 * back and subtracts 1 to get the stored index.
 */
package com.altanor.command;

import com.altanor.blacklist.BlacklistMatcher;
import com.altanor.blacklist.BlacklistMode;
import com.altanor.blacklist.BlacklistRule;
import com.altanor.blacklist.PlayerBlacklistData;
import com.altanor.duplication.RaycastHelper;
import com.altanor.timer.ModAttachments;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class BlacklistCommands {
    /**
     * Private constructor: the class only supplies the static build method.
     */
    private BlacklistCommands() {
    }

    /**
     * Returns a builder that is not yet registered. CopyPasteCommands attaches it under the
     * "copypaste" root, so the full command is /copypaste blacklist ...
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("blacklist")
                .then(Commands.literal("list")
                        .executes(context -> {
                            // getPlayerOrException throws a command syntax exception when the
                            // source is not a player, such as the server console, and Brigadier
                            // shows that as a command error. Every executor here needs a player
                            // because the data lives on the player.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            PlayerBlacklistData blacklist = player.getData(ModAttachments.PLAYER_BLACKLIST);

                            // An empty list still returns 1 (success). It only sends a notice
                            // instead of an empty header.
                            if (blacklist.isEmpty()) {
                                context.getSource().sendSuccess(() -> Component.literal("Your blacklist is empty.")
                                        .withStyle(ChatFormatting.YELLOW), false);
                                return 1;
                            }

                            // A header component that gets one appended line per rule, so the
                            // whole list arrives as a single chat message.
                            MutableComponent message = Component.literal("Look & Multiply blacklist:")
                                    .withStyle(ChatFormatting.GOLD);

                            // Walks the rules by position rather than with for-each because the
                            // position is needed for the displayed number.
                            for (int index = 0; index < blacklist.size(); index++) {
                                BlacklistRule rule = blacklist.getRules().get(index);
                                // Numbering starts at 1 for players: the rule at stored index 0 is
                                // shown as "1.", and "/copypaste blacklist remove 1" maps back to
                                // index 0.
                                int displayedIndex = index + 1;

                                // TYPE rules are shown in red and every other mode in light
                                // purple. The same colours are used in the add confirmations
                                // below.
                                message.append(Component.literal("\n" + displayedIndex + ". "
                                                + rule.entityId()
                                                + " [" + rule.mode().name().toLowerCase() + "]")
                                        .withStyle(rule.mode() == BlacklistMode.TYPE
                                                ? ChatFormatting.RED
                                                : ChatFormatting.LIGHT_PURPLE));
                            }

                            // The false flag keeps the feedback from being broadcast to other
                            // operators.
                            context.getSource().sendSuccess(() -> message, false);
                            return 1;
                        }))
                .then(Commands.literal("clear")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            PlayerBlacklistData blacklist = player.getData(ModAttachments.PLAYER_BLACKLIST);

                            // The count is read before clear(), because afterwards size() would be
                            // 0 and the message would always say "Removed 0 rules".
                            int removedCount = blacklist.size();
                            blacklist.clear();

                            context.getSource().sendSuccess(() -> Component.literal("Blacklist cleared. Removed "
                                            + removedCount + " rules.")
                                    .withStyle(ChatFormatting.YELLOW), false);
                            return 1;
                        }))
                .then(Commands.literal("remove")
                        .then(Commands.argument("index", IntegerArgumentType.integer(1))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    PlayerBlacklistData blacklist = player.getData(ModAttachments.PLAYER_BLACKLIST);

                                    // integer(1) makes the parser reject 0 and negative numbers,
                                    // so displayedIndex - 1 is never below 0. No upper bound is
                                    // checked here; a number past the end is handled by the null
                                    // check below.
                                    int displayedIndex = IntegerArgumentType.getInteger(context, "index");
                                    BlacklistRule removed = blacklist.removeRule(displayedIndex - 1);

                                    // A null return from removeRule is treated as "no such rule".
                                    // Returning 0 marks the command as failed.
                                    if (removed == null) {
                                        context.getSource().sendFailure(Component.literal("Blacklist rule #"
                                                + displayedIndex + " does not exist."));
                                        return 0;
                                    }

                                    context.getSource().sendSuccess(() -> Component.literal("Removed: "
                                                    + removed.entityId()
                                                    + " [" + removed.mode().name().toLowerCase() + "]")
                                            .withStyle(ChatFormatting.YELLOW), false);
                                    return 1;
                                })))
                .then(Commands.literal("add")
                        .then(Commands.literal("type")
                                // The rest of the line, as a single word stops at the colon of a
                                // namespaced id such as minecraft:zombie.
                                .then(Commands.argument("entity_id", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            // Because the argument is greedy, this holds
                                            // everything after "type", including any spaces.
                                            String rawId = StringArgumentType.getString(context, "entity_id");
                                            // tryParse returns null for malformed ids instead of
                                            // throwing. An id with no namespace, such as "zombie",
                                            // resolves to "minecraft:zombie".
                                            ResourceLocation entityId = ResourceLocation.tryParse(rawId);

                                            // Rejects an id that is malformed or well-formed but
                                            // not a registered entity type, so only real entity
                                            // types can become rules.
                                            if (entityId == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(entityId)) {
                                                context.getSource().sendFailure(Component.literal("Unknown entity ID: " + rawId));
                                                return 0;
                                            }

                                            PlayerBlacklistData blacklist = player.getData(ModAttachments.PLAYER_BLACKLIST);
                                            // The rule stores the normalized namespace:path form
                                            // from toString(), so typing "zombie" and
                                            // "minecraft:zombie" yields the same id, and the
                                            // second attempt is caught as a duplicate. The third
                                            // field is left empty for rules added this way.
                                            BlacklistRule rule = new BlacklistRule(
                                                    BlacklistMode.TYPE,
                                                    entityId.toString(),
                                                    ""
                                            );

                                            // A false return from addRule is reported as an
                                            // already existing rule, and nothing else is changed.
                                            if (!blacklist.addRule(rule)) {
                                                context.getSource().sendFailure(Component.literal("This rule already exists."));
                                                return 0;
                                            }

                                            context.getSource().sendSuccess(() -> Component.literal("Blacklisted entity type: "
                                                            + entityId)
                                                    .withStyle(ChatFormatting.RED), false);
                                            return 1;
                                        })))
                        .then(Commands.literal("looked")
                                .then(Commands.literal("type")
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            // A null result means nothing was found in the
                                            // player's line of sight. That is reported as a
                                            // failure and no rule is created.
                                            Entity entity = RaycastHelper.findLookedAtEntity(player);

                                            if (entity == null) {
                                                context.getSource().sendFailure(Component.literal("Entity not found."));
                                                return 0;
                                            }

                                            PlayerBlacklistData blacklist = player.getData(ModAttachments.PLAYER_BLACKLIST);
                                            // The looked-at path builds its rule through
                                            // BlacklistMatcher instead of building one by hand as
                                            // the typed path does. The confirmation prints
                                            // whatever id that rule carries.
                                            BlacklistRule rule = BlacklistMatcher.createTypeRule(entity);

                                            if (!blacklist.addRule(rule)) {
                                                context.getSource().sendFailure(Component.literal("This rule already exists."));
                                                return 0;
                                            }

                                            context.getSource().sendSuccess(() -> Component.literal("Blacklisted all entities of type: "
                                                            + rule.entityId())
                                                    .withStyle(ChatFormatting.RED), false);
                                            return 1;
                                        }))
                                .then(Commands.literal("exact")
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            // Same lookup as the "type" variant above. Only the
                                            // rule factory and the wording of the messages differ.
                                            Entity entity = RaycastHelper.findLookedAtEntity(player);

                                            if (entity == null) {
                                                context.getSource().sendFailure(Component.literal("Entity not found."));
                                                return 0;
                                            }

                                            PlayerBlacklistData blacklist = player.getData(ModAttachments.PLAYER_BLACKLIST);
                                            // createExactRule is used here instead of
                                            // createTypeRule. The resulting rule is shown in the
                                            // light purple used for modes other than TYPE.
                                            BlacklistRule rule = BlacklistMatcher.createExactRule(entity);

                                            if (!blacklist.addRule(rule)) {
                                                // The wording says "exact" so the player can tell
                                                // this duplicate apart from a duplicate type rule.
                                                context.getSource().sendFailure(Component.literal("This exact rule already exists."));
                                                return 0;
                                            }

                                            context.getSource().sendSuccess(() -> Component.literal("Blacklisted exact entity variant: "
                                                            + rule.entityId())
                                                    .withStyle(ChatFormatting.LIGHT_PURPLE), false);
                                            return 1;
                                        }))));
    }
}
