// Stand-in host part: one running server with the player Dev, its command dispatcher and the console's own commands.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class Host {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Commands commands = new Commands();
    private final List<String> output = new ArrayList<>();

    Host() {
        server = new MinecraftServer();
        level = server.overworld();
        player = server.getPlayerList().getPlayerByName("Dev");
        PacketDistributor.serverPlayer = () -> player;
        registerConsoleCommands();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Runs one console line as the player Dev and returns what it printed: its answers, chat and action-bar lines. */
    public synchronized List<String> run(String line) {
        output.clear();
        Consumer<String> previous = Recorder.printer;
        Recorder.printer = output::add;
        try {
            commands.performPrefixedCommand(source(), line.strip());
        } finally {
            Recorder.printer = previous;
        }
        return List.copyOf(output);
    }

    public void stop() {
        server.stopServer();
    }

    public CommandSourceStack source() {
        return CommandSourceStack.player(player, server, 4);
    }

    private void say(String text) {
        player.sendSystemMessage(Component.literal(text));
    }

    private interface Action {
        void run(String[] args) throws Exception;
    }

    /** A console command: the name, then the rest of the line split on spaces. */
    private void command(String name, Action action) {
        commands.getDispatcher().register(Commands.literal(name)
                .executes(ctx -> call(name, action, new String[0]))
                .then(Commands.argument("args", StringArgumentType.greedyString())
                        .executes(ctx -> call(name, action, StringArgumentType.getString(ctx, "args").trim().split("\\s+")))));
    }

    private int call(String name, Action action, String[] args) {
        try {
            action.run(args);
            return 1;
        } catch (CommandSyntaxException e) {
            say("Error: " + e.getMessage());
        } catch (RuntimeException e) {
            say("Error in /" + name + ": " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        } catch (Exception e) {
            say("Error in /" + name + ": " + e);
        }
        return 0;
    }

    private void registerConsoleCommands() {
        command("give", a -> {
            Item item = item(a[1]);
            int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
            playerNamed(a[0]).getInventory().add(new ItemStack(item, count));
            say("Gave " + count + " [" + a[1] + "] to " + a[0]);
        });
        command("effect", a -> {
            ServerPlayer target = playerNamed(a[1]);
            if (a[0].equals("clear")) {
                target.removeAllEffects();
                say("Removed every effect from " + a[1]);
                return;
            }
            var effect = BuiltInRegistries.MOB_EFFECT.get(id(a[2])).orElseThrow(() -> new IllegalArgumentException("Unknown effect " + a[2]));
            int seconds = a.length > 3 ? Integer.parseInt(a[3]) : 30;
            int amplifier = a.length > 4 ? Integer.parseInt(a[4]) : 0;
            boolean added = target.addEffect(new MobEffectInstance(effect, seconds * 20, amplifier));
            say(added ? "Applied effect " + a[2] + " to " + a[1] : "Unable to apply this effect");
        });
        command("setblock", a -> {
            level.setBlockAndUpdate(pos(a, 0), block(a[3]).defaultBlockState());
            say("Changed the block at " + a[0] + ", " + a[1] + ", " + a[2]);
        });
        command("fill", a -> {
            BlockState state = block(a[6]).defaultBlockState();
            int n = 0;
            for (BlockPos p : BlockPos.betweenClosed(pos(a, 0), pos(a, 3))) {
                level.setBlockAndUpdate(p.immutable(), state);
                n++;
            }
            say("Successfully filled " + n + " block(s)");
        });
        command("summon", a -> {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id(a[0]));
            Entity entity = type == null ? null : type.create(level, EntitySpawnReason.COMMAND);
            if (entity == null) {
                throw new IllegalArgumentException("Unable to summon " + a[0]);
            }
            double x = a.length > 3 ? Double.parseDouble(a[1]) : player.getX();
            double y = a.length > 3 ? Double.parseDouble(a[2]) : player.getY();
            double z = a.length > 3 ? Double.parseDouble(a[3]) : player.getZ();
            entity.snapTo(x, y, z, 0.0F, 0.0F);
            level.addFreshEntity(entity);
            say("Summoned new " + a[0] + " (id " + entity.getId() + ")");
        });
        command("tp", a -> {
            player.teleportTo(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            say("Teleported Dev to " + a[0] + ", " + a[1] + ", " + a[2]);
        });
        command("tick", a -> {
            int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
            for (int i = 0; i < n; i++) {
                server.tick();
            }
            say("Stepped " + n + " tick(s); game time " + level.getGameTime());
        });
        command("kill", a -> {
            int n = 0;
            for (Entity e : targets(a[0])) {
                e.kill(level);
                n++;
            }
            say("Killed " + n + " entit" + (n == 1 ? "y" : "ies"));
        });
        command("act", this::act);
        command("look", a -> {
            say(String.format(Locale.ROOT, "Dev at (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f, health %.1f/%.1f, food %d",
                    player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot(), player.getHealth(), player.getMaxHealth(),
                    player.getFoodData().getFoodLevel()));
            for (MobEffectInstance e : player.getActiveEffects()) {
                say("effect " + e.getEffect().getRegisteredName() + " level " + (e.getAmplifier() + 1) + " for " + e.getDuration() + " ticks");
            }
            say("main hand: " + player.getMainHandItem() + ", off hand: " + player.getOffhandItem());
            Inventory inv = player.getInventory();
            for (int i = 0; i < inv.getNonEquipmentItems().size(); i++) {
                ItemStack stack = inv.getNonEquipmentItems().get(i);
                if (!stack.isEmpty()) {
                    say("slot " + i + (i == inv.getSelectedSlot() ? " (selected)" : "") + ": " + stack);
                }
            }
        });
        command("blocks", a -> {
            for (BlockPos p : BlockPos.betweenClosed(pos(a, 0), pos(a, 3))) {
                BlockState state = level.getBlockState(p);
                if (!state.isAir()) {
                    say(p.getX() + " " + p.getY() + " " + p.getZ() + " " + state);
                }
            }
        });
        command("entities", a -> {
            double r = a.length > 0 ? Double.parseDouble(a[0]) : 64;
            for (Entity e : level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(r), e -> true)) {
                String health = e instanceof LivingEntity living ? String.format(Locale.ROOT, " health %.1f", living.getHealth()) : "";
                say(String.format(Locale.ROOT, "%d %s at (%.2f, %.2f, %.2f)%s", e.getId(), BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()),
                        e.getX(), e.getY(), e.getZ(), health));
            }
        });
        command("events", a -> {
            int n = a.length > 0 ? Integer.parseInt(a[0]) : 20;
            Recorder.last(null, n).forEach(e -> output.add(e));
        });
    }

    private void act(String[] a) throws Exception {
        switch (a[0]) {
            case "use" -> {
                if (a.length > 4) {
                    say("use on block: " + player.useItemOn(InteractionHand.MAIN_HAND, pos(a, 1), Direction.byName(a[4])));
                } else {
                    say("use: " + player.useItem(InteractionHand.MAIN_HAND));
                }
            }
            case "finish" -> {
                if (!player.isUsingItem()) {
                    player.startUsingItem(InteractionHand.MAIN_HAND);
                }
                if (!player.isUsingItem()) {
                    throw new IllegalArgumentException("Nothing in use");
                }
                player.completeUsingItem();
                say("finished using the item");
            }
            case "attack" -> {
                Entity target = level.getEntity(Integer.parseInt(a[1]));
                if (target == null) {
                    throw new IllegalArgumentException("No entity " + a[1]);
                }
                player.attack(target);
                say("attacked " + a[1]);
            }
            case "break" -> say("break: " + player.destroyBlock(pos(a, 1)));
            case "select" -> {
                player.getInventory().setSelectedSlot(Integer.parseInt(a[1]));
                say("selected slot " + a[1]);
            }
            case "offhand" -> {
                player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(item(a[1])));
                say("off hand: " + player.getOffhandItem());
            }
            case "look" -> {
                player.setYRot(Float.parseFloat(a[1]));
                player.setXRot(Float.parseFloat(a[2]));
                say("looking at yaw " + a[1] + " pitch " + a[2]);
            }
            case "sneak" -> {
                player.setShiftKeyDown(a[1].equals("on"));
                say("sneak " + a[1]);
            }
            case "sprint" -> {
                player.setSprinting(a[1].equals("on"));
                say("sprint " + a[1]);
            }
            case "chat" -> player.chat(String.join(" ", java.util.Arrays.copyOfRange(a, 1, a.length)));
            default -> throw new IllegalArgumentException("Unknown action " + a[0]);
        }
    }

    private ServerPlayer playerNamed(String name) {
        ServerPlayer target = name.equals("@s") || name.equals("@p") ? player : server.getPlayerList().getPlayerByName(name);
        if (target == null) {
            throw new IllegalArgumentException("No player was found: " + name);
        }
        return target;
    }

    private List<Entity> targets(String selector) {
        List<Entity> out = new ArrayList<>();
        if (selector.equals("@e")) {
            level.getAllEntities().forEach(e -> {
                if (!(e instanceof ServerPlayer)) {
                    out.add(e);
                }
            });
        } else if (selector.matches("\\d+")) {
            Entity e = level.getEntity(Integer.parseInt(selector));
            if (e != null) {
                out.add(e);
            }
        } else {
            out.add(playerNamed(selector));
        }
        return out;
    }

    private static Identifier id(String text) {
        Identifier id = Identifier.tryParse(text);
        if (id == null) {
            throw new IllegalArgumentException("Invalid id " + text);
        }
        return id;
    }

    private static Item item(String text) {
        return BuiltInRegistries.ITEM.getOptional(id(text)).orElseThrow(() -> new IllegalArgumentException("Unknown item " + text));
    }

    private static Block block(String text) {
        return BuiltInRegistries.BLOCK.getOptional(id(text)).orElseThrow(() -> new IllegalArgumentException("Unknown block " + text));
    }

    private static BlockPos pos(String[] a, int from) {
        return BlockPos.containing(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    /** Entities of a box, for tests. */
    public List<Entity> entitiesIn(AABB box) {
        return level.getEntitiesOfClass(Entity.class, box, e -> true);
    }
}
