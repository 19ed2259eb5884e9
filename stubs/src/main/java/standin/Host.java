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
    /** The client side, with its copy of the player. */
    public final Client client;
    public final Commands commands = new Commands();
    private final List<String> output = new ArrayList<>();

    Host() {
        server = new MinecraftServer();
        level = server.overworld();
        player = server.getPlayerList().getPlayerByName("Dev");
        PacketDistributor.serverPlayer = () -> player;
        client = new Client(level, player);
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
        // Items that do not fit the inventory are lost here, while the game's /give drops the rest
        // at the player.
        command("give", a -> {
            ItemStack stack = stack(a[1]);
            int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
            stack.setCount(count);
            playerNamed(a[0]).getInventory().add(stack);
            say("Gave " + count + " [" + a[1] + "] to " + a[0]);
        });
        command("effect", a -> {
            ServerPlayer target = playerNamed(a[1]);
            // Only clear is checked in a[0], so any other word acts as give; the game rejects
            // unknown subcommands.
            if (a[0].equals("clear")) {
                target.removeAllEffects();
                say("Removed every effect from " + a[1]);
                return;
            }
            var effect = BuiltInRegistries.MOB_EFFECT.get(id(a[2])).orElseThrow(() -> new IllegalArgumentException("Unknown effect " + a[2]));
            // The duration of an instant effect is in ticks, of any other in seconds.
            boolean instant = effect.value().isInstantenous();
            int duration = a.length > 3 ? Integer.parseInt(a[3]) : instant ? 1 : 30;
            int amplifier = a.length > 4 ? Integer.parseInt(a[4]) : 0;
            boolean added = target.addEffect(new MobEffectInstance(effect, instant ? duration : duration * 20, amplifier));
            say(added ? "Applied effect " + a[2] + " to " + a[1] : "Unable to apply this effect");
        });
        command("setblock", a -> {
            level.setBlockAndUpdate(pos(a, 0), state(a[3]));
            say("Changed the block at " + a[0] + ", " + a[1] + ", " + a[2]);
        });
        command("fill", a -> {
            BlockState state = state(a[6]);
            int n = 0;
            // Unlike the game's /fill, there is no volume limit, and every position in the box is
            // counted whether its block changed or not.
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
            // Coordinates are used only when all three are given. With fewer, they are ignored and
            // the entity appears at Dev, where the game rejects a partial position.
            double x = a.length > 3 ? Double.parseDouble(a[1]) : player.getX();
            double y = a.length > 3 ? Double.parseDouble(a[2]) : player.getY();
            double z = a.length > 3 ? Double.parseDouble(a[3]) : player.getZ();
            entity.snapTo(x, y, z, 0.0F, 0.0F);
            // Mobs get no finalizeSpawn call here, so they lack the random equipment the game's
            // /summon gives them.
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
                client.tick();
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
                    var marks = stack.get(net.minecraft.core.component.DataComponents.MAP_DECORATIONS);
                    if (marks != null) {
                        marks.decorations().forEach((key, m) -> say("  map mark " + key + " at " + (int) m.x() + ", " + (int) m.z()));
                    }
                }
            }
            net.minecraft.server.level.ServerBossEvent.shownTo(player).forEach(bar -> say("bossbar " + bar.describe()));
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
                if (e instanceof net.minecraft.world.entity.Mob mob && mob.getTarget() != null) {
                    health += " target " + mob.getTarget().getId();
                }
                if (e instanceof LivingEntity living && !living.getActiveEffects().isEmpty()) {
                    health += " effects " + living.getActiveEffects().stream().map(i -> i.getEffect().getRegisteredName()).toList();
                }
                if (e instanceof net.minecraft.world.entity.item.ItemEntity item) {
                    health += " " + item.getItem();
                }
                if (e.getVehicle() != null) {
                    health += " riding " + e.getVehicle().getId();
                }
                if (e.hasCustomName()) {
                    health += " named \"" + e.getCustomName().getString() + "\"";
                }
                say(String.format(Locale.ROOT, "%d %s at (%.2f, %.2f, %.2f) yaw %.1f%s", e.getId(), BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()),
                        e.getX(), e.getY(), e.getZ(), e.getYRot(), health));
            }
        });
        command("tabs", a -> {
            for (var tab : BuiltInRegistries.CREATIVE_MODE_TAB.listElements().toList()) {
                try {
                    if (a.length == 0) {
                        say(tab.key().identifier() + ": " + tab.value().getDisplayItems().size() + " item(s)");
                    } else if (tab.key().identifier().equals(id(a[0]))) {
                        tab.value().getDisplayItems().forEach(stack -> say(stack.toString()));
                    }
                } catch (RuntimeException e) {
                    say(tab.key().identifier() + ": cannot be built: " + e.getMessage());
                }
            }
        });
        command("frame", a -> output.addAll(client.frame()));
        command("events", a -> {
            int n = a.length > 0 ? Integer.parseInt(a[0]) : 20;
            Recorder.last(null, n).forEach(e -> output.add(e));
        });
    }

    private void act(String[] a) throws Exception {
        switch (a[0]) {
            case "use" -> {
                // As in the game, the client takes the click first with its own player in its level, then sends it to the server.
                if (a.length > 4) {
                    BlockPos pos = pos(a, 1);
                    Direction face = Direction.byName(a[4]);
                    client.use(pos, face);
                    say("use on block: " + player.useItemOn(InteractionHand.MAIN_HAND, pos, face));
                    // The server answers with the clicked block and the one at its face, undoing what the client did there and it did not.
                    client.blockChanged(pos);
                    client.blockChanged(pos.relative(face));
                } else {
                    client.use(null, null);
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
                if (a.length < 2) {
                    // A swing at the air: only the client notices it.
                    NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty(player));
                    say("swung at the air");
                    return;
                }
                Entity target = level.getEntity(Integer.parseInt(a[1]));
                if (target == null) {
                    throw new IllegalArgumentException("No entity " + a[1]);
                }
                player.attack(target);
                say("attacked " + a[1]);
            }
            case "interact" -> {
                Entity target = level.getEntity(Integer.parseInt(a[1]));
                if (target == null) {
                    throw new IllegalArgumentException("No entity " + a[1]);
                }
                say("interact: " + player.interactOn(target, InteractionHand.MAIN_HAND));
            }
            case "drop" -> {
                // Ctrl+Q: the whole selected stack is thrown along the look.
                ItemStack held = player.getInventory().getSelectedItem();
                player.getInventory().setSelectedItem(ItemStack.EMPTY);
                Entity dropped = player.drop(held, false, true);
                say(dropped == null ? "nothing to drop" : "dropped " + held + " (id " + dropped.getId() + ")");
            }
            case "release" -> {
                player.releaseUsingItem();
                say("released the item");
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
            case "key" -> {
                if (!a[2].equals("press") && !a[2].equals("release")) {
                    throw new IllegalArgumentException("Expected press or release, not " + a[2]);
                }
                say("key " + client.key(a[1], a[2].equals("press")).getName() + " " + (a[2].equals("press") ? "down" : "up"));
            }
            case "chat" -> player.chat(String.join(" ", java.util.Arrays.copyOfRange(a, 1, a.length)));
            default -> throw new IllegalArgumentException("Unknown action " + a[0]);
        }
    }

    private ServerPlayer playerNamed(String name) {
        // @s and @p always mean Dev, while @a, @r and other selectors are looked up as player
        // names, where the game resolves them as selectors.
        ServerPlayer target = name.equals("@s") || name.equals("@p") ? player : server.getPlayerList().getPlayerByName(name);
        if (target == null) {
            throw new IllegalArgumentException("No player was found: " + name);
        }
        return target;
    }

    private List<Entity> targets(String selector) {
        List<Entity> out = new ArrayList<>();
        // @e leaves out players here, unlike the game's @e. A bare number picks an entity by its
        // numeric id, which the game's selectors do not accept, and any other text is taken as a
        // player name.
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

    /** A block state as the game writes it: an id, then [property=value,...] where some differ from the default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState state(String text) {
        // Only a trailing [property=value,...] list is read; the game's parser also takes block
        // entity data in braces and # block tags, which this one does not. The closing bracket is
        // assumed to be the last character.
        int open = text.indexOf('[');
        Block block = block(open < 0 ? text : text.substring(0, open));
        BlockState state = block.defaultBlockState();
        if (open >= 0) {
            for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
                String[] kv = pair.split("=");
                net.minecraft.world.level.block.state.properties.Property p = block.getStateDefinition().getProperty(kv[0]);
                if (p == null) {
                    throw new IllegalArgumentException("Unknown property " + kv[0] + " of " + text.substring(0, open));
                }
                Object value = p.getValue(kv[1]).orElse(null);
                if (value == null) {
                    throw new IllegalArgumentException("Bad value " + pair);
                }
                state = state.setValue(p, (Comparable) value);
            }
        }
        return state;
    }

    /**
     * An item, with the potion or the enchantments it carries when written as the game does: id[potion_contents={potion:"ns:path"}],
     * id[enchantments={"ns:path":level,...}].
     */
    private static ItemStack stack(String text) {
        // Only a potion or an enchantments component is read, one at a time and in these exact
        // shapes. Any other bracketed text, such as other components the game's item parser would
        // take, reaches item() whole and fails as an invalid or unknown id.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([^\\[]+)\\[(?:minecraft:)?potion_contents=\\{potion:\"?([^\"}]+)\"?}]").matcher(text);
        java.util.regex.Matcher e = java.util.regex.Pattern.compile("([^\\[]+)\\[(?:minecraft:)?enchantments=\\{(.*)}]").matcher(text);
        if (e.matches()) {
            ItemStack stack = new ItemStack(item(e.group(1)));
            java.util.regex.Matcher level = java.util.regex.Pattern.compile("\"([^\"]+)\":(\\d+)").matcher(e.group(2));
            while (level.find()) {
                String name = level.group(1);
                stack.enchant(BuiltInRegistries.ENCHANTMENT.get(id(name)).orElseThrow(() -> new IllegalArgumentException("Unknown enchantment " + name)),
                    Integer.parseInt(level.group(2)));
            }
            return stack;
        }
        if (!m.matches()) {
            return new ItemStack(item(text));
        }
        ItemStack stack = new ItemStack(item(m.group(1)));
        stack.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS, new net.minecraft.world.item.alchemy.PotionContents(
            BuiltInRegistries.POTION.get(id(m.group(2))).orElseThrow(() -> new IllegalArgumentException("Unknown potion " + m.group(2)))));
        return stack;
    }

    private static Block block(String text) {
        return BuiltInRegistries.BLOCK.getOptional(id(text)).orElseThrow(() -> new IllegalArgumentException("Unknown block " + text));
    }

    private static BlockPos pos(String[] a, int from) {
        // Coordinates must be plain numbers, since the game's ~ and ^ relative forms are not read
        // here. Such text makes parseDouble throw, which call() reports as an error line.
        return BlockPos.containing(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    /** Entities of a box, for tests. */
    public List<Entity> entitiesIn(AABB box) {
        return level.getEntitiesOfClass(Entity.class, box, e -> true);
    }
}
