/*
 * Registers six items under the anime_bosses namespace and adds them to two creative tabs. There
 * is one BossSummoningSigilItem per boss, each bound to the matching ModEntities RegistryObject,
 * plus a BossBattleStickItem and a BossViewStickItem. The DeferredRegister suppliers create the
 * items only after register has attached it to the mod bus.
 */
package jp.torroro.animebosses.registry;

import jp.torroro.animebosses.item.BossBattleStickItem;
import jp.torroro.animebosses.item.BossSummoningSigilItem;
import jp.torroro.animebosses.item.BossViewStickItem;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "anime_bosses");

    /**
     * Each sigil receives the RegistryObject rather than a resolved EntityType. Sigils use
     * m_41487_(16) while both sticks use m_41487_(1), and all six share m_41497_(Rarity.EPIC) and
     * m_41486_().
     */
    public static final RegistryObject<Item> AKAZA_SIGIL = ITEMS.register(
        "akaza_sigil",
        () -> new BossSummoningSigilItem(ModEntities.AKAZA_BOSS, new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC).m_41486_())
    );
    public static final RegistryObject<Item> REZE_SIGIL = ITEMS.register(
        "reze_sigil",
        () -> new BossSummoningSigilItem(ModEntities.REZE_BOSS, new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC).m_41486_())
    );
    public static final RegistryObject<Item> GOJO_SIGIL = ITEMS.register(
        "gojo_sigil",
        () -> new BossSummoningSigilItem(ModEntities.GOJO_BOSS, new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC).m_41486_())
    );
    public static final RegistryObject<Item> MEMEKO_SIGIL = ITEMS.register(
        "memeko_sigil",
        () -> new BossSummoningSigilItem(ModEntities.MEMEKO_BOSS, new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC).m_41486_())
    );
    public static final RegistryObject<Item> BATTLE_STICK = ITEMS.register(
        "battle_stick",
        () -> new BossBattleStickItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_())
    );
    public static final RegistryObject<Item> BOSS_VIEW_STICK = ITEMS.register(
        "boss_view_stick",
        () -> new BossViewStickItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_())
    );

    private ModItems() {
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }

    public static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Only the tabs f_256797_ and f_256731_ get the six items, in this fixed order, and every
        // other tab is left unchanged. Each get() call needs its item to be registered already.
        if (event.getTabKey() == CreativeModeTabs.f_256797_ || event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(AKAZA_SIGIL.get());
            event.m_246326_(REZE_SIGIL.get());
            event.m_246326_(GOJO_SIGIL.get());
            event.m_246326_(MEMEKO_SIGIL.get());
            event.m_246326_(BATTLE_STICK.get());
            event.m_246326_(BOSS_VIEW_STICK.get());
        }
    }
}
