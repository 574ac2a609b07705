/*
 * Exercises the client side of bosses against the test host. It covers spawn packets carried to a
 * client copy by AnimeBossesHost.sendToClient, the renderer's texture, scale, chest parts and glow
 * layers, and the boss-bar overlay drawn by posting a CustomizeGuiOverlayEvent.BossEventProgress.
 * Each test gets its own server level from the field initializer. spawn places a boss at a fixed
 * pose in it, and clientBoss returns the client copy. sync writes a synched integer on that copy
 * through AnimeBossEntity's static accessor fields, and renderer builds a fresh renderer from the
 * registered provider.
 */
package jp.torroro.animebosses.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import host.AnimeBossesHost;
import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.entity.BossKind;
import jp.torroro.animebosses.network.BossNetwork;
import jp.torroro.animebosses.registry.BossSkillCatalog;
import jp.torroro.animebosses.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class BossClientTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh level.
     */
    private final ServerLevel level = AnimeBossesHost.newLevel();

    private AnimeBossEntity spawn(RegistryObject<EntityType<AnimeBossEntity>> type) {
        AnimeBossEntity boss = type.get().m_20615_(level);
        // Fractional coordinates with a yaw of 90 and a pitch of 30 let the round trip show how
        // each value is carried.
        boss.m_7678_(10.25, 65.5, -3.75, 90.0F, 30.0F);
        level.m_7967_(boss);
        return boss;
    }

    private AnimeBossEntity clientBoss(RegistryObject<EntityType<AnimeBossEntity>> type) {
        return (AnimeBossEntity) AnimeBossesHost.sendToClient(spawn(type));
    }

    // Sets a synched value on the client copy, as the server's data update would.
    @SuppressWarnings("unchecked")
    private static void sync(Entity copy, String accessor, int value) throws ReflectiveOperationException {
        Field field = AnimeBossEntity.class.getDeclaredField(accessor);
        field.setAccessible(true);
        // The named field is read with a null owner, so it must be static and hold an
        // EntityDataAccessor of Integer; the cast is unchecked.
        copy.m_20088_().m_135381_((EntityDataAccessor<Integer>) field.get(null), value);
    }

    @SuppressWarnings("unchecked")
    private static AnimeBossRenderer renderer(Entity boss) {
        // The provider is looked up by the copy's entity type and built with a Context over the
        // host's LAYERS. Each call therefore gives a new renderer and model.
        return (AnimeBossRenderer) ((EntityRendererProvider<AnimeBossEntity>) AnimeBossesHost.RENDERERS.get(boss.m_6095_()))
            .m_174009_(new EntityRendererProvider.Context(AnimeBossesHost.LAYERS));
    }

    @Test
    void spawnPacketAddsBossToClientLevel() {
        AnimeBossEntity boss = spawn(ModEntities.REZE_BOSS);
        Minecraft.m_91087_().f_91073_ = null;
        Entity copy = AnimeBossesHost.sendToClient(boss);
        // The copy must come back as an AnimeBossEntity of the same kind, even though the client
        // level was cleared before sending.
        assertTrue(copy instanceof AnimeBossEntity client && client.getBossKind() == BossKind.REZE);
        assertEquals(boss.m_19879_(), copy.m_19879_());
        assertEquals(boss.m_20148_(), copy.m_20148_());
        // A squared distance of exactly 0 means the position survives the packet without rounding.
        assertEquals(0.0, boss.m_20182_().m_82557_(copy.m_20182_()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void spawnPacketRoundTripAndClientGuards() {
        AnimeBossEntity boss = spawn(ModEntities.GOJO_BOSS);
        boss.m_5616_(270.0F);
        boss.m_20334_(5.0, -0.5, -9.0);
        Entity copy = AnimeBossesHost.sendToClient(boss);
        // The angles go through 1/256-turn steps. 90 is 64 steps and comes back exact, while 30
        // becomes 21 steps, which is about 29.53.
        assertEquals(90.0F, copy.m_146908_());
        assertEquals(21 * 360.0F / 256.0F, copy.m_146909_());
        // The 270 set above is 192 steps, which reads back as a signed -64, that is -90.
        assertEquals(-90.0F, ((AnimeBossEntity) copy).m_6080_());
        // Motion components of 5.0 and -9.0 come back as 3.9 and -3.9, so each axis is held within
        // ±3.9. The -0.5 passes unchanged.
        assertEquals(3.9, copy.m_20184_().f_82479_);
        assertEquals(-0.5, copy.m_20184_().f_82480_);
        assertEquals(-3.9, copy.m_20184_().f_82481_);

        Minecraft.m_91087_().f_91073_ = null;
        ((Packet<ClientGamePacketListener>) boss.m_5654_()).m_5797_(NetworkHooks::onCustomPayload);
        assertNull(Minecraft.m_91087_().f_91073_);
        ClientLevel client = new ClientLevel(Level.f_46428_, AnimeBossesHost.FLOOR);
        Minecraft.m_91087_().f_91073_ = client;
        // An entity type id that names no registered type must not add anything at id 4242.
        BossSpawnClientHandler.spawn(new BossNetwork.BossSpawnS2C(new ResourceLocation("anime_bosses", "nobody"), 4242,
            UUID.randomUUID(), 0.0, 64.0, 0.0, (byte) 0, (byte) 0, (byte) 0, 0, 0, 0));
        assertNull(client.m_6815_(4242));
    }

    @Test
    void rendererDrawsEachKindWithItsTextureScaleAndChest() {
        // Map.of has no fixed order, so each kind is checked on its own against its expected
        // scale.
        Map.of(ModEntities.AKAZA_BOSS, 1.14F, ModEntities.REZE_BOSS, 1.16F, ModEntities.GOJO_BOSS, 1.18F,
            ModEntities.MEMEKO_BOSS, 1.11F).forEach((type, scale) -> {
            AnimeBossEntity copy = clientBoss(type);
            // Exactly one render type is used while idle: the cutout layer over the kind's own
            // texture.
            assertEquals(List.of("entity_cutout_no_cull[" + copy.getBossKind().texture() + "]"),
                List.copyOf(AnimeBossesHost.render(copy).keySet()));
            AnimeBossRenderer renderer = renderer(copy);
            PoseStack pose = new PoseStack();
            renderer.m_7546_(copy, pose, 0.0F);
            // The first diagonal entry of the pose matrix after scaling is the scale the renderer
            // applied.
            assertEquals(scale, pose.m_85850_().m_252922_().m00(), 1.0E-6F);
            AnimeBossModel model = renderer.m_7200_();
            model.m_6973_(copy, 0.0F, 0.0F, copy.f_19797_, 0.0F, 0.0F);
            // A chest part is visible only when its prefix is the kind's lowercase name. Akaza and
            // Gojo therefore show none of the four, and Reze and Memeko show only their own two.
            for (String part : List.of("reze_chest_base", "reze_chest_wear", "memeko_chest_base", "memeko_chest_wear")) {
                assertEquals(part.startsWith(copy.getBossKind().name().toLowerCase()), model.f_102810_.m_171324_(part).f_104207_,
                    part);
            }
        });
    }

    @Test
    void actionPoseIsClampedAndEnergyShellsFollowActionAndPhase() throws ReflectiveOperationException {
        AnimeBossEntity copy = clientBoss(ModEntities.REZE_BOSS);
        String body = "entity_cutout_no_cull[anime_bosses:textures/entity/reze_bomb.png]";
        String glow = body.replace("entity_cutout_no_cull", "entity_translucent_emissive");
        // Baseline counts per render type with phase and action still at their defaults.
        Map<String, Integer> idle = AnimeBossesHost.render(copy);
        assertFalse(idle.containsKey(glow));
        sync(copy, "DATA_PHASE", 3);
        // From phase 3 an emissive layer is drawn with the same count as the body layer.
        assertEquals(idle.get(body), AnimeBossesHost.render(copy).get(glow));

        // Reze's action 4 raises the right arm past the 2.45 rad limit.
        sync(copy, "DATA_ACTION", 4);
        // The client copy is ticked directly so the action's pose has moved on before the model is
        // posed.
        for (int i = 0; i < 6; i++) {
            copy.m_8119_();
        }
        // With action 4 held in phase 3, the glow count doubles to twice the body count.
        assertEquals(2 * idle.get(body), AnimeBossesHost.render(copy).get(glow));
        AnimeBossModel model = renderer(copy).m_7200_();
        model.m_6973_(copy, 0.0F, 0.0F, copy.f_19797_, 0.0F, 0.0F);
        // The arm rotation stops at -2.45, not past it.
        assertEquals(-2.45F, model.f_102811_.f_104203_, 1.0E-6F);
    }

    /**
     * Posts a boss-bar overlay event at x 122, y 12 with increment 19, for a made-up bar with the
     * given name and progress. It returns the graphics so the drawn strings, fills and blits can
     * be inspected.
     */
    private static GuiGraphics drawBar(String name, float progress) {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.BossEventProgress(new Window(427), graphics, 0.0F,
            new LerpingBossEvent(UUID.randomUUID(), Component.m_237113_(name), progress, BossEvent.BossBarColor.BLUE,
                BossEvent.BossBarOverlay.NOTCHED_20, false, false, false), 122, 12, 19));
        return graphics;
    }

    private static List<String> texts(GuiGraphics graphics) {
        // Only the text of each drawn string, in drawing order.
        return graphics.strings.stream().map(GuiGraphics.DrawnString::text).toList();
    }

    @Test
    void overlayDrawsBossPanelAndLeavesOtherBars() {
        AnimeBossEntity boss = spawn(ModEntities.AKAZA_BOSS);
        ServerPlayer player = AnimeBossesHost.addPlayer(level, "Steve", 0.5, 0.5);
        // Two ticks are needed: one before the health change and one after it, so the server bar
        // carries the new progress.
        AnimeBossesHost.tick(level, 1);
        boss.m_21153_(boss.m_21233_() / 2.0F);
        AnimeBossesHost.tick(level, 1);
        new ServerBossEvent(Component.m_237113_("Ender Dragon"), BossEvent.BossBarColor.PINK,
            BossEvent.BossBarOverlay.PROGRESS).m_6543_(player);
        GuiGraphics graphics = AnimeBossesHost.drawBossBars(player);
        List<String> texts = texts(graphics);
        // The boss panel replaces the plain bar with a header, a phase line and a percentage
        // padded as in 050.0. The other boss's bar is left drawn under its own name.
        assertEquals(List.of("◆ 猗窩座 ◆  破壊殺", "◆ 猗窩座 ◆  破壊殺", "第一局面・羅針", "HP 050.0%", "Ender Dragon"), texts);
        // The other bar's text follows the boss panel, which the message names as an increment of
        // 49.
        assertEquals(12 + 49 - 9, graphics.strings.get(4).y(), "increment 49");
        assertFalse(graphics.fills.isEmpty());
    }

    @Test
    void overlayMatchesPhaseAndSkill() {
        // A name with no phase in it is judged by progress. At 0.5 it gives the second-phase
        // label, and both lower-case and capitalised names are recognised.
        assertEquals("第二局面・修羅", texts(drawBar("akaza", 0.5F)).get(2));
        assertEquals("最終局面・青銀乱残光", texts(drawBar("Akaza", 0.3F)).get(2));
        // A phase named in the title wins over progress, so a final-phase title shows the final
        // label even at 0.9.
        assertEquals("最終局面・青銀乱残光", texts(drawBar("猗窩座 ━ 最終局面・極", 0.9F)).get(2));

        BossSkillCatalog.BossSkill kushiki = BossSkillCatalog.skill(BossKind.AKAZA, 2);
        GuiGraphics akaza = drawBar("猗窩座 ━ 第一局面・覚醒  ｜  " + kushiki.name().getString(), 1.0F);
        // When the title ends with a skill after the separator, the skill's name takes the phase
        // line and HP follows it.
        assertEquals(List.of(kushiki.name().getString(), "HP 100.0%"), texts(akaza).subList(2, 4));
        // The first blit is the skill's icon.
        assertEquals(kushiki.icon(), akaza.blits.get(0).texture());
    }
}
