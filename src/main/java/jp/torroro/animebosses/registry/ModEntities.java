/*
 * Registers one EntityType per boss through a Forge DeferredRegister under the anime_bosses
 * namespace and supplies each one's attributes. All four types share the AnimeBossEntity class and
 * differ only in their id and in the BossKind passed to its constructor. register must attach the
 * DeferredRegister to the mod bus, and createEntityAttributes must run only after registration,
 * because it calls get() on each RegistryObject.
 */
package jp.torroro.animebosses.registry;

import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.entity.BossKind;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
        ForgeRegistries.ENTITY_TYPES,
        "anime_bosses"
    );

    public static final RegistryObject<EntityType<AnimeBossEntity>> AKAZA_BOSS = registerBoss("akaza_boss", BossKind.AKAZA);
    public static final RegistryObject<EntityType<AnimeBossEntity>> REZE_BOSS = registerBoss("reze_boss", BossKind.REZE);
    public static final RegistryObject<EntityType<AnimeBossEntity>> GOJO_BOSS = registerBoss("gojo_boss", BossKind.GOJO);
    public static final RegistryObject<EntityType<AnimeBossEntity>> MEMEKO_BOSS = registerBoss("memeko_boss", BossKind.MEMEKO);

    private ModEntities() {
    }

    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
    }

    public static void createEntityAttributes(EntityAttributeCreationEvent event) {
        // Each type receives the attribute builder for its own kind, so every type registered
        // above needs a matching put here.
        event.put(AKAZA_BOSS.get(), AnimeBossEntity.createAttributes(BossKind.AKAZA).m_22265_());
        event.put(REZE_BOSS.get(), AnimeBossEntity.createAttributes(BossKind.REZE).m_22265_());
        event.put(GOJO_BOSS.get(), AnimeBossEntity.createAttributes(BossKind.GOJO).m_22265_());
        event.put(MEMEKO_BOSS.get(), AnimeBossEntity.createAttributes(BossKind.MEMEKO).m_22265_());
    }

    private static RegistryObject<EntityType<AnimeBossEntity>> registerBoss(String id, BossKind kind) {
        return ENTITIES.register(
            id,
            () -> EntityType.Builder.<AnimeBossEntity>m_20704_((type, level) -> new AnimeBossEntity(type, level, kind), MobCategory.MONSTER)
                .m_20699_(0.9F, 2.15F)
                .m_20702_(14)
                .m_20717_(1)
                .m_20712_(new ResourceLocation("anime_bosses", id).toString())
        );
    }
}
