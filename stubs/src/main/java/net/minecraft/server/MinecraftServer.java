// Stand-in for Minecraft's MinecraftServer: the levels (one overworld), the player list, the tick counter and the game tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;
    private boolean running = true;

    /** A server with seed 0 and the operator player "Dev" standing at (0.5, 64, 0.5). */
    public MinecraftServer() {
        this(0L, "Dev");
    }

    /** A server with one overworld (stone floor up to y 63, bedrock at -64); a player of that name joins unless it is null. */
    public MinecraftServer(long seed, String playerName) {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, seed));
        playerList = new PlayerList(this);
        if (playerName != null) {
            ServerPlayer player = new ServerPlayer(this, overworld(), playerName);
            player.snapTo(0.5, ServerLevel.FLOOR_Y + 1, 0.5, 0.0F, 0.0F);
            playerList.op(player);
            playerList.placeNewPlayer(player);
        }
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public Set<ResourceKey<Level>> levelKeys() {
        return levels.keySet();
    }

    private final net.minecraft.world.item.crafting.RecipeManager recipeManager = new net.minecraft.world.item.crafting.RecipeManager();

    private final net.minecraft.world.item.alchemy.PotionBrewing potionBrewing = net.minecraft.world.item.alchemy.PotionBrewing.bootstrap();
    private final net.minecraft.world.scores.Scoreboard scoreboard = new net.minecraft.world.scores.Scoreboard();

    public net.minecraft.world.item.alchemy.PotionBrewing potionBrewing() {
        return potionBrewing;
    }

    public net.minecraft.world.scores.Scoreboard getScoreboard() {
        return scoreboard;
    }

    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() {
        return recipeManager;
    }

    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    private final net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager structureManager =
        new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager(
            net.minecraft.server.packs.resources.ResourceManager.classPath("data"));

    public net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getPlayerCount() {
        return playerList.getPlayerCount();
    }

    public int getTickCount() {
        return tickCount;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isDedicatedServer() {
        return false;
    }

    public boolean isSingleplayer() {
        return true;
    }

    public boolean isSameThread() {
        return true;
    }

    /** Runs the task at once (the stand-in has one thread). */
    public void execute(Runnable task) {
        task.run();
    }

    /** Runs the task at the start of the next tick. */
    public void schedule(Runnable task) {
        tasks.add(task);
    }

    /** One game tick: ServerTickEvent.Pre, the tick counter, queued tasks, every level's tick, ServerTickEvent.Post. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        tickCount++;
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Fires ServerStoppingEvent and stops the server. */
    public void stopServer() {
        if (running) {
            NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
            running = false;
        }
    }
}
