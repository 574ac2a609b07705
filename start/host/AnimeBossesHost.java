/*
 * This class loads the mod once and then builds worlds, players and client-side copies for the
 * tests and for a command-line demo. boot fills the static registries and the TAB_CONTENTS, LAYERS
 * and RENDERERS maps, and newLevel calls it before handing out a new server level. The helpers
 * then act for a player (summoning by block use, logging out) and advance the level by ticks.
 * sendToClient, render and drawBossBars carry a boss over to the client side, render it with the
 * renderers and layers that boot collected, and draw boss bars through the overlay event. main
 * chains all of these into one printed fight.
 */
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import jp.torroro.animebosses.AnimeBossesMod;
import jp.torroro.animebosses.client.BossClientModEvents;
import jp.torroro.animebosses.client.BossOverlayEvents;
import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.entity.BossCombatEvents;
import jp.torroro.animebosses.item.BossViewEvents;
import jp.torroro.animebosses.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the host's part for the mod, as Forge and the game would, and no more: loads it, builds a
 * flat world with a player, and delivers what the server sends to the client side.
 * Run: mvn -q compile exec:java -Dexec.args="akaza 400" (or "akaza,gojo 600" for a duel)
 */
public final class AnimeBossesHost {
    /**
     * The height of the ground surface. Players and bosses stand at FLOOR, and the block clicked
     * to summon is FLOOR - 1.
     */
    public static final int FLOOR = 64;
    /** The demo player gets this much health so a whole fight can be watched. */
    private static final double DEMO_PLAYER_HEALTH = 500.0;
    /**
     * Each listed class must carry Mod.EventBusSubscriber, since boot reads the annotation's value
     * and bus without a null check.
     */
    private static final List<Class<?>> SUBSCRIBERS = List.of(BossCombatEvents.class, BossViewEvents.class,
        BossOverlayEvents.class, BossClientModEvents.class);
    /**
     * Each id is registered in boot as a plain Item under the namespace before its colon.
     */
    private static final List<String> CHARACTER_ITEMS = List.of("akaza:destructive_death_compass",
        "reze:bomb_trigger", "gojo:blindfold", "memeko:memeko_charm");
    /**
     * These three maps are filled only by boot, in the order the events supply them. LAYERS and
     * RENDERERS feed render.
     */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    public static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    /**
     * Guards boot so that repeated newLevel calls load the mod only once per JVM.
     */
    private static boolean booted;

    private AnimeBossesHost() {
    }

    /**
     * Constructs the mod as Forge does, registers its subscribers on the bus their annotation
     * names, and posts the mod-bus events of a game start.
     */
    public static synchronized void boot() {
        // The method is synchronized, so concurrent first calls still load once. Later calls, such
        // as one per test instance through newLevel, return here.
        if (booted) {
            return;
        }
        booted = true;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The mod is constructed before any event below is posted.
        new AnimeBossesMod();
        for (Class<?> subscriber : SUBSCRIBERS) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber is registered only when its annotation lists the current dist; its bus
            // is the mod bus or the Forge bus, as the annotation says.
            if (Arrays.asList(annotation.value()).contains(FMLEnvironment.dist)) {
                (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        for (String id : CHARACTER_ITEMS) {
            ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item(new Item.Properties()));
        }
        // Attributes are created before any level or entity exists, since newLevel only builds a
        // level after boot.
        modBus.post(new EntityAttributeCreationEvent());
        // Contents are gathered for exactly these two tabs and stored in this order.
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.f_256797_, CreativeModeTabs.f_256731_)) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TAB_CONTENTS.put(tab, event.getEntries());
        }
        modBus.post(new FMLCommonSetupEvent());
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layers);
        // Layer definitions arrive as suppliers and are built once here, so render reuses the same
        // definitions.
        layers.getLayerDefinitions().forEach((location, definition) -> LAYERS.put(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        RENDERERS.putAll(renderers.getRenderers());
    }

    public static ServerLevel newLevel() {
        boot();
        // Each call builds a new server and level, so every test instance gets its own world.
        return new ServerLevel(new MinecraftServer(), Level.f_46428_, FLOOR);
    }

    public static ServerPlayer addPlayer(ServerLevel level, String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level,
            new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.m_143403_(GameType.SURVIVAL);
        player.m_7678_(x, FLOOR, z, 0.0F, 0.0F);
        level.m_7967_(player);
        return player;
    }

    /**
     * The player right-clicks the top of the given block holding the stack, as the game hands
     * the click to the item.
     */
    public static InteractionResult useOnBlock(ServerPlayer player, ItemStack stack, BlockPos clicked) {
        // The stack goes into the main hand before the item is called. The click is always on the
        // UP face, which is why a summon on block y FLOOR - 1 stands at FLOOR.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack.m_41720_().m_6225_(new UseOnContext(player.m_9236_(), player, InteractionHand.MAIN_HAND, stack,
            clicked, Direction.UP));
    }

    public static List<AnimeBossEntity> bosses(Level level) {
        // The box reaches 1.0E7 each way horizontally and 1.0E4 vertically, and the predicate
        // accepts everything, so every boss the tests or demo place is found.
        return level.m_6443_(AnimeBossEntity.class, new AABB(-1.0E7, -1.0E4, -1.0E7, 1.0E7, 1.0E4, 1.0E7), boss -> true);
    }

    /**
     * The player leaves the game: Forge's logout event, then the player leaves its level.
     */
    public static void logOut(ServerPlayer player) {
        // The event is posted while the player is still in its level; removal follows only after
        // every handler has run.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_284548_().removePlayer(player);
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each iteration is one level tick; a count of zero or less runs none.
            level.m_8793_(() -> true);
        }
    }

    /**
     * Sends the boss's spawn packet and its synched data to the client level, as the server's
     * entity tracker does; returns the client's copy, or null when none was added.
     */
    @SuppressWarnings("unchecked")
    public static Entity sendToClient(Entity entity) {
        // The client level is created on first use with the entity's dimension, then kept in the
        // Minecraft instance for later calls.
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().f_91073_ = new ClientLevel(entity.m_9236_().m_46472_(), FLOOR);
        }
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        ((Packet<ClientGamePacketListener>) entity.m_5654_()).m_5797_(NetworkHooks::onCustomPayload);
        // The copy is looked up by the server entity's numeric id; null means the packet added
        // nothing.
        Entity copy = client.m_6815_(entity.m_19879_());
        if (copy != null) {
            // Copies the server entity's synched data values onto the client copy, so values
            // changed after spawn match too.
            copy.m_20088_().m_135356_(entity.m_20088_().m_252804_());
        }
        return copy;
    }

    /**
     * Renders a client entity once with its registered renderer; returns the vertices drawn per
     * render type.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Integer> render(Entity entity) {
        // The entity's type must have been given a renderer during boot, or provider is null.
        EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) RENDERERS.get(entity.m_6095_());
        EntityRenderer<Entity> renderer = provider.m_174009_(new EntityRendererProvider.Context(LAYERS));
        Map<String, Integer> vertices = new LinkedHashMap<>();
        // Every vertex the renderer emits adds 1 under its render type's string. The LinkedHashMap
        // keeps the order in which the types first appear.
        renderer.m_7392_(entity, entity.m_146908_(), 0.0F, new PoseStack(),
            type -> (x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz) -> vertices.merge(type.toString(), 1, Integer::sum),
            15728880);
        return vertices;
    }

    /**
     * Draws the boss bars the player's client has, each through the overlay event as the game's
     * boss health overlay does.
     */
    public static GuiGraphics drawBossBars(ServerPlayer player) {
        GuiGraphics graphics = new GuiGraphics();
        Window window = new Window(427);
        // Bars start at y 12, and each one moves y down by the event's increment. Starting from 10
        // + 9 unless a handler changes it, two bars sit at y 12 and 31.
        int y = 12;
        for (ServerBossEvent bar : player.bossBars) {
            LerpingBossEvent lerping = new LerpingBossEvent(bar.m_18860_(), bar.m_18861_(), bar.m_142717_(), bar.m_18862_(),
                bar.m_18863_(), bar.m_18864_(), bar.m_18865_(), bar.m_18866_());
            CustomizeGuiOverlayEvent.BossEventProgress event = new CustomizeGuiOverlayEvent.BossEventProgress(window,
                graphics, 0.0F, lerping, window.m_85445_() / 2 - 91, y, 10 + 9);
            // The title is drawn 9 above the bar only when no handler cancels the event, since
            // post returns true on cancel.
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                graphics.m_280056_(Minecraft.m_91087_().f_91062_, bar.m_18861_().getString(), window.m_85445_() / 2 - 91, y - 9,
                    0xFFFFFF, true);
            }
            y += event.getIncrement();
        }
        return graphics;
    }

    /**
     * Arguments: the boss kind, or several joined by commas, and the number of ticks. With several
     * bosses the player pits the first against the others with the battle stick and watches the
     * first through the view stick.
     */
    public static void main(String[] args) {
        // The kinds are lower-cased with Locale.ROOT and split on commas: "Akaza,GOJO" gives akaza
        // and gojo, and no argument gives akaza.
        List<String> kinds = List.of((args.length > 0 ? args[0] : "akaza").toLowerCase(Locale.ROOT).split(","));
        // A tick count that is not a whole number makes parseInt throw before any world is built.
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 400;
        ServerLevel level = newLevel();
        ServerPlayer player = addPlayer(level, "Steve", 0.5, 0.5);
        // The maximum health is raised first, then health is filled up to it.
        player.m_21051_(Attributes.f_22276_).m_22100_(DEMO_PLAYER_HEALTH);
        player.m_21153_(player.m_21233_());
        List<AnimeBossEntity> bosses = new ArrayList<>();
        for (int i = 0; i < kinds.size(); i++) {
            // The sigil id is MOD_ID followed by the kind and "_sigil"; an unregistered kind stops
            // the demo with the list of known kinds.
            Item sigil = ForgeRegistries.ITEMS.getValue(new ResourceLocation(AnimeBossesMod.MOD_ID, kinds.get(i) + "_sigil"));
            if (sigil == null) {
                throw new IllegalArgumentException("Unknown boss kind " + kinds.get(i) + " (akaza, reze, gojo, memeko)");
            }
            // Summons are spread 8 blocks apart around x 0 at z 8. For two kinds the clicked x
            // values are -4 and 4; for three they are -8, 0 and 8.
            BlockPos clicked = new BlockPos(i * 8 - (kinds.size() - 1) * 4, FLOOR - 1, 8);
            InteractionResult result = useOnBlock(player, new ItemStack(sigil), clicked);
            System.out.println("Player used " + kinds.get(i) + "_sigil on " + clicked + ": " + result + ", " + lastMessage(player));
            // Only bosses not yet recorded are added, so the list follows summon order and a
            // failed summon adds none.
            bosses(level).stream().filter(boss -> !bosses.contains(boss)).forEach(boss -> {
                bosses.add(boss);
                System.out.printf(Locale.ROOT, "%s appeared at %s facing %.1f, health %.0f/%.0f%n", boss.m_5446_().getString(),
                    boss.m_20182_(), boss.m_146908_(), boss.m_21223_(), boss.m_21233_());
            });
        }
        if (bosses.size() > 1) {
            ItemStack stick = new ItemStack(ModItems.BATTLE_STICK.get());
            player.m_21008_(InteractionHand.MAIN_HAND, stick);
            for (AnimeBossEntity boss : bosses) {
                // The first boss is clicked with false and all others with true, which puts it
                // alone on one side against the rest.
                player.m_20260_(boss != bosses.get(0));
                stick.m_41720_().onLeftClickEntity(stick, player, boss);
                System.out.println("Battle stick: " + lastMessage(player));
            }
            // The flag must be false for this use, since true would clear the selection instead of
            // starting the battle.
            player.m_20260_(false);
            stick.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
            System.out.println("Battle stick: " + lastMessage(player));
            ItemStack view = new ItemStack(ModItems.BOSS_VIEW_STICK.get());
            view.m_41720_().m_6880_(view, player, bosses.get(0), InteractionHand.MAIN_HAND);
            System.out.println("View stick: " + lastMessage(player) + " | mode " + player.f_8941_.m_9290_().m_46405_());
        }
        // The loop runs for at most ticks ticks, stopping once the player or any recorded boss is
        // no longer m_6084_.
        for (int tick = 1; tick <= ticks && player.m_6084_() && bosses.stream().allMatch(AnimeBossEntity::m_6084_); tick++) {
            tick(level, 1);
            // A status block is printed every 20 ticks and on the tick where a check fails.
            if (tick % 20 == 0 || !player.m_6084_() || !bosses.stream().allMatch(AnimeBossEntity::m_6084_)) {
                System.out.printf(Locale.ROOT, "t=%3d player %.1f at %s | %s%n", tick, player.m_21223_(), player.m_20182_(),
                    lastMessage(player));
                for (AnimeBossEntity boss : bosses) {
                    System.out.printf(Locale.ROOT, "      %s %.0f/%.0f phase %d action %2d at %s target %s%n", boss.getBossKind(),
                        boss.m_21223_(), boss.m_21233_(), boss.getPhase(), boss.getActionCode(), boss.m_20182_(),
                        boss.m_5448_() == null ? "-" : boss.m_5448_().m_5446_().getString());
                }
                player.bossBars.forEach(bar -> System.out.println("      bar \"" + bar.m_18861_().getString() + "\""));
            }
        }
        // If the view from the view stick is still running, one sneaking tick ends it, as in
        // ViewStickTest.
        if (player.m_8954_() != player) {
            player.m_20260_(true);
            tick(level, 1);
            player.m_20260_(false);
            System.out.println("Sneaked: " + lastMessage(player) + " | mode " + player.f_8941_.m_9290_().m_46405_()
                + " at " + player.m_20182_());
        }
        // At least one boss must have been summoned, or get(0) throws.
        Entity clientBoss = sendToClient(bosses.get(0));
        // A null copy fails this pattern, so rendering is skipped when the client received
        // nothing.
        if (clientBoss instanceof AnimeBossEntity copy) {
            System.out.printf(Locale.ROOT, "Client got boss #%d %s at %s, action %d, phase %d%n", copy.m_19879_(),
                copy.getBossKind(), copy.m_20182_(), copy.getActionCode(), copy.getPhase());
            System.out.println("Rendered vertices: " + render(copy));
        }
        for (GuiGraphics.DrawnString text : drawBossBars(player).strings) {
            System.out.println("Drawn: " + text.text());
        }
    }

    /**
     * Returns "-" when the player has not been shown any message yet.
     */
    private static String lastMessage(ServerPlayer player) {
        List<Component> messages = player.shownMessages;
        return messages.isEmpty() ? "-" : messages.get(messages.size() - 1).getString();
    }
}
