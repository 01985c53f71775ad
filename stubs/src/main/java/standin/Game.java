// The stand-in game: a client with an integrated server and one player, driven by typed lines (see
// STANDIN.md). It loads the mod, starts the server, and prints what the player sees.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Mod loading, server start, the typed lines and the final save all run one after another on the
 * caller's thread, whereas the game runs the integrated server on a thread of its own beside the
 * client. The client's level and player are set directly each time the player enters, with no
 * login over a connection.
 */
public final class Game {
    private static final String PLAYER_NAME = "Dev";
    private static final String ATTACHMENTS_KEY = "neoforge:attachments";

    private final Path runDir;
    private final PrintStream out;
    private final IEventBus modBus = BusBuilder.builder().build();
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final UUID playerId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));
    private List<KeyMapping> keyMappings;
    private List<LayeredDraw.Layer> layers;
    private ServerPlayer player;
    private int permissionLevel;

    public Game(Path runDir, PrintStream out) {
        this.runDir = runDir;
        this.out = out;
    }

    /** Loads, starts, answers each line until quit or the end of input, then saves and stops. */
    public void run(BufferedReader in) throws Exception {
        FMLPaths.setGameDir(runDir);
        ModContainer mod = ModLoader.load(modBus, gameBus);
        Language.load(List.of("minecraft", mod.getModId()));
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        keyMappings = modBus.post(new RegisterKeyMappingsEvent()).getMappings();
        layers = modBus.post(new RegisterGuiLayersEvent()).getLayers();
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());

        ModConfigSpec serverConfig = mod.getConfig(ModConfig.Type.SERVER);
        if (serverConfig != null) {
            serverConfig.load(runDir.resolve("world/serverconfig/" + mod.getModId() + "-server.toml"));
        }
        ServerLifecycleHooks.setCurrentServer(server);
        gameBus.post(new RegisterCommandsEvent(dispatcher));
        login();

        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                answer(line.trim());
            }
        }
        logout();
    }

    private void answer(String line) throws Exception {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "console" -> execute(line.substring("console".length()).trim(), CommandSourceStack.forConsole(out));
            case "tick" -> {
                for (int count = words.length > 1 ? Integer.parseInt(words[1]) : 1; count > 0; count--) {
                    tick();
                }
            }
            case "summon" -> summon(words, line);
            case "block" -> server.overworld().setBlock(new BlockPos(Integer.parseInt(words[1]),
                    Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            case "tp" -> player.moveTo(number(words[1]), number(words[2]), number(words[3]), player.getYRot(), player.getXRot());
            case "look" -> look(new Vec3(number(words[1]), number(words[2]), number(words[3])));
            case "entities" -> {
                for (Entity entity : server.overworld().getEntities()) {
                    Vec3 pos = entity.position();
                    out.printf(Locale.ROOT, "%s %.2f %.2f %.2f %s %s%n", entity.getType(), pos.x, pos.y, pos.z,
                            entity.getUUID(), entity.saveWithoutId(new CompoundTag()));
                }
            }
            case "op", "deop" -> {
                permissionLevel = words[0].equals("op") ? 2 : 0;
                player.setPermissionLevel(permissionLevel);
            }
            case "kill" -> player.setHealth(0.0F);
            case "respawn" -> respawn();
            case "relog" -> {
                logout();
                login();
            }
            case "key" -> {
                if (!ClientScreens.pressKey(keyMappings, words[1])) {
                    out.println("[host] no key mapping " + words[1]);
                }
            }
            case "screen" -> ClientScreens.screen(out);
            case "click", "type", "close" -> {
                boolean done = words[0].equals("close") ? ClientScreens.close()
                        : words[0].equals("click") ? ClientScreens.click(Integer.parseInt(words[1]))
                        : ClientScreens.type(Integer.parseInt(words[1]),
                                line.substring(Math.min(line.length(), ("type " + words[1] + " ").length())));
                if (!done) {
                    out.println("[host] nothing to " + words[0] + " there");
                }
            }
            case "hud" -> ClientScreens.hud(layers, out);
            default -> {
                if (line.startsWith("/")) {
                    execute(line.substring(1), CommandSourceStack.forPlayer(player));
                } else {
                    out.println("[host] unknown line: " + line);
                }
            }
        }
    }

    /** An error, or a command that fails, shows in red to whoever ran it; nothing else runs. */
    private void execute(String command, CommandSourceStack source) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(input, source);
        } catch (CommandSyntaxException exception) {
            source.sendFailure(Component.literal(exception.getMessage()));
        } catch (RuntimeException exception) {
            exception.printStackTrace(out);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    /**
     * The server handles the payloads sent to it, every entity ages a tick and the server tick ends;
     * then the client handles its payloads and ticks.
     */
    private void tick() {
        // Besides handling payloads, a tick here only adds one to each entity's tickCount and
        // posts the two Post events. The game also moves and updates every entity each tick, and
        // posts ServerTickEvent.Pre and ClientTickEvent.Pre before those.
        PacketDistributor.receive(false);
        for (Entity entity : server.overworld().getEntities()) {
            entity.tickCount++;
        }
        gameBus.post(new ServerTickEvent.Post(server));
        PacketDistributor.receive(true);
        gameBus.post(new ClientTickEvent.Post());
        ClientScreens.tickScreen();
    }

    private void summon(String[] words, String line) {
        ResourceLocation id = ResourceLocation.tryParse(words[1]);
        EntityType<?> type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.get(id);
        Entity entity = type == null ? null : type.create(server.overworld());
        if (entity == null) {
            out.println("[host] cannot summon " + words[1]);
            return;
        }
        int data = line.indexOf('{');
        if (data >= 0) {
            try {
                entity.load(TagParser.parseTag(line.substring(data)));
            } catch (CommandSyntaxException exception) {
                out.println("[host] " + exception.getMessage());
                return;
            }
        }
        entity.moveTo(number(words[2]), number(words[3]), number(words[4]), entity.getYRot(), entity.getXRot());
        if (!server.overworld().addFreshEntity(entity)) {
            out.println("[host] an entity with UUID " + entity.getUUID() + " is already there");
        }
    }

    /** Turns the player's eyes to the point: yaw from the horizontal offset, pitch from the height. */
    private void look(Vec3 target) {
        Vec3 offset = target.subtract(player.getEyePosition());
        float yaw = (float) Math.toDegrees(Math.atan2(-offset.x, offset.z));
        float pitch = (float) Math.toDegrees(Math.atan2(-offset.y, Math.sqrt(offset.x * offset.x + offset.z * offset.z)));
        player.setRotation(yaw, pitch);
    }

    /**
     * Joining posts no login event; NeoForge posts PlayerLoggedInEvent on the server and
     * ClientPlayerNetworkEvent.LoggingIn on the client.
     */
    private void login() throws IOException, CommandSyntaxException {
        ServerPlayer joined = new ServerPlayer(server.overworld(), PLAYER_NAME, out);
        joined.setUUID(playerId);
        Path file = playerFile();
        if (Files.exists(file)) {
            CompoundTag saved = TagParser.parseTag(Files.readString(file));
            joined.loadAttachments(saved.getCompound(ATTACHMENTS_KEY));
            saved.remove(ATTACHMENTS_KEY);
            joined.load(saved);
        }
        enter(joined);
    }

    private void logout() throws IOException {
        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        saved.put(ATTACHMENTS_KEY, player.saveAttachments());
        Files.createDirectories(playerFile().getParent());
        Files.writeString(playerFile(), saved.toString());
        gameBus.post(new ClientPlayerNetworkEvent.LoggingOut());
        leave();
    }

    /** A new player entity takes the old one's place, keeping what is copied on death. */
    private void respawn() {
        // Only the attachments are copied, and neither PlayerEvent.Clone nor PlayerRespawnEvent is
        // posted, both of which NeoForge posts when a player respawns.
        ServerPlayer respawned = new ServerPlayer(server.overworld(), PLAYER_NAME, out);
        player.copyAttachmentsOnDeath(respawned);
        leave();
        respawned.setUUID(playerId);
        enter(respawned);
    }

    private void enter(ServerPlayer joined) {
        player = joined;
        player.setPermissionLevel(permissionLevel);
        server.overworld().addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        Level clientLevel = new Level();
        Minecraft.getInstance().level = clientLevel;
        Minecraft.getInstance().player = new Player(clientLevel, PLAYER_NAME);
    }

    private void leave() {
        server.getPlayerList().getPlayers().remove(player);
        server.overworld().removeEntity(player);
        Minecraft.getInstance().setScreen(null);
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().level = null;
    }

    private Path playerFile() {
        // Player data is kept as SNBT text, whereas the game saves it as compressed binary NBT in
        // a .dat file.
        return runDir.resolve("world/playerdata/" + playerId + ".snbt");
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }
}
