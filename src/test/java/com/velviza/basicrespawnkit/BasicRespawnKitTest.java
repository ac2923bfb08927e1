/*
 * Drives BasicRespawnKit through stub buses, a server and registries, and checks what a respawned
 * player holds. Each test gets its own mod bus, a server whose queued tasks run only on
 * runAllTasks, and an enchantment registry holding the vanishing curse; the player helper ties
 * these into a level with one biome. NeoForge.EVENT_BUS and ModList are shared statics, so unload
 * removes the mod and the toughasnails mark after each test.
 */
package com.velviza.basicrespawnkit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.*;

class BasicRespawnKitTest {
    private final IEventBus modBus = BusBuilder.builder().build();
    /**
     * Constructing the mod must subscribe it to NeoForge.EVENT_BUS, since the respawn tests never
     * post the setup event yet expect a kit.
     */
    private final BasicRespawnKit mod = new BasicRespawnKit(modBus);
    private final MinecraftServer server = new MinecraftServer();
    private final Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);

    {
        Registry.register(enchantments, Enchantments.VANISHING_CURSE.identifier(), new Enchantment());
    }

    @AfterEach
    void unload() {
        NeoForge.EVENT_BUS.unregister(mod);
        ModList.get().setLoaded("toughasnails", false);
    }

    /**
     * In these tests 0.8 gets iron armor, while 0.0 with toughasnails loaded gets wool pieces.
     */
    private ServerPlayer player(float temperature, RegistryAccess registries) {
        return new ServerPlayer("Steve", new ServerLevel(server, registries, new Biome(temperature), new GameRules()));
    }

    private String postAndRunTasks(IEventBus bus, Event event) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures log output so tests can search it; the old stream is restored afterwards so
        // later output is not swallowed.
        System.setErr(new PrintStream(log, true));
        bus.post(event);
        server.runAllTasks();
        System.setErr(err);
        return log.toString();
    }

    private String respawn(Player player) {
        return postAndRunTasks(NeoForge.EVENT_BUS, new PlayerEvent.PlayerRespawnEvent(player));
    }

    private String describe(ItemStack stack) {
        // Gives id, damage and curse level, e.g. "minecraft:iron_helmet 159 1"; a stack without
        // the curse shows null as its level.
        return stack.getItem() + " " + stack.getDamageValue() + " " + stack.getEnchantments().get(enchantments.getOrThrow(Enchantments.VANISHING_CURSE));
    }

    @Test
    void setupLogsTheDescriptorVersion() {
        assertTrue(postAndRunTasks(modBus, new FMLCommonSetupEvent()).contains("Respawn Basic Kit initialized (version=1.0.0)"));
    }

    @Test
    void respawnGetsLowDurabilityIronArmorAndHotbarWithVanishingOnTheNextTick() {
        ServerPlayer player = player(0.8F, new RegistryAccess(enchantments));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        // Nothing is given during the event itself; the kit appears only once queued tasks run.
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        server.runAllTasks();

        // Damage 159 of the helmet's 165 leaves 6 durability.
        assertEquals("minecraft:iron_helmet 159 1", describe(player.getItemBySlot(EquipmentSlot.HEAD)));
        // Sword 240 of 250 leaves 10, and bow 369 of 384 leaves 15; bread, torch and arrow take no
        // damage but are cursed too.
        List<String> hotbar = List.of("iron_sword 240", "bow 369", "iron_pickaxe 240", "iron_spear 240", "iron_axe 240", "iron_shovel 240", "bread 0", "torch 0", "arrow 0");
        for (int slot = 0; slot < 9; slot++) {
            assertEquals("minecraft:" + hotbar.get(slot) + " 1", describe(player.getInventory().getItem(slot)));
        }
        assertTrue(player.getInventory().getItem(10).isEmpty());
    }

    @Test
    void coldBiomeWithToughAsNailsGetsRegisteredWoolAndTheCanteen() {
        ModList.get().setLoaded("toughasnails", true);
        for (String id : List.of("wool_helmet", "wool_chestplate", "wool_leggings", "leather_water_canteen")) {
            // Max damage 0 makes these items undamageable, hence damage 0 in the checks below.
            Registry.register(BuiltInRegistries.ITEM, Identifier.parse("toughasnails:" + id), new Item(0));
        }
        ServerPlayer player = player(0.0F, new RegistryAccess(enchantments));
        respawn(player);

        assertEquals("toughasnails:wool_helmet 0 1", describe(player.getItemBySlot(EquipmentSlot.HEAD)));
        // Boots stay iron: 188 of 195 leaves 7.
        assertEquals("minecraft:iron_boots 188 1", describe(player.getItemBySlot(EquipmentSlot.FEET)));
        assertEquals("toughasnails:leather_water_canteen", player.getInventory().getItem(10).getItem().toString());
    }

    @Test
    void keptItemsStayAndFailedGrantsGiveNothing() {
        ServerPlayer keeping = player(0.8F, new RegistryAccess(enchantments));
        keeping.level().getGameRules().set(GameRules.KEEP_INVENTORY, true);
        ItemStack bread = new ItemStack(Items.BREAD);
        keeping.getInventory().setItem(0, bread);
        // The same stack sits in two slots; assertSame below shows the mod leaves existing stacks
        // in place.
        keeping.setItemSlot(EquipmentSlot.HEAD, bread);
        respawn(keeping);
        assertSame(bread, keeping.getInventory().getItem(0));
        assertSame(bread, keeping.getItemBySlot(EquipmentSlot.HEAD));
        // The bow still reaches the empty slot 1 beside the kept bread.
        assertSame(Items.BOW, keeping.getInventory().getItem(1).getItem());

        Player notServerPlayer = new Player("Alex");
        // Only a ServerPlayer gets a kit; a plain Player's slot 0 stays empty.
        respawn(notServerPlayer);
        assertTrue(notServerPlayer.getInventory().getItem(0).isEmpty());

        // With no curse registered the lookup fails, and the mod logs the failure.
        ServerPlayer withoutVanishingCurse = player(0.8F, new RegistryAccess(new Registry<>(Registries.ENCHANTMENT)));
        assertTrue(respawn(withoutVanishingCurse).contains("Failed to grant respawn kit"));
        // Neither armor nor hotbar got anything, so a failed grant leaves no partial kit.
        assertTrue(withoutVanishingCurse.getItemBySlot(EquipmentSlot.HEAD).isEmpty() && withoutVanishingCurse.getInventory().getItem(0).isEmpty());
    }
}
