/*
 * A NeoForge mod that gives each respawning player a kit of badly worn armor, iron tools, a bow
 * and a few consumables, each carrying the vanishing curse. The constructor registers a setup
 * listener on the mod bus and registers the instance on the game bus, so onPlayerRespawn receives
 * respawn events. That handler checks for a server-side player and then queues the grant on the
 * server thread. The grant equips armor first, choosing wool pieces from the toughasnails mod in
 * cold biomes and iron otherwise, and then fills fixed hotbar slots. Every placement skips slots
 * that are already occupied, and shared helpers resolve item ids, wear items down and add the
 * curse.
 */
package com.velviza.basicrespawnkit;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

@Mod(BasicRespawnKit.MODID)
public class BasicRespawnKit {
    public static final String MODID = "basicrespawnkit";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BasicRespawnKit(IEventBus modEventBus) {
        modEventBus.addListener(this::commonSetup);
        NeoForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Falls back to "unknown" when no container is found for MODID, so setup logging never
        // fails on a missing container.
        String version = ModList.get().getModContainerById(MODID)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("unknown");
        LOGGER.info("Respawn Basic Kit initialized (version={})", version);
        boolean identifierPresent = isClassPresent("net.minecraft.resources.Identifier");
        LOGGER.info("Identifier class present: {}", identifierPresent);
    }

    /**
     * Passing false means the class is located but its static initializers do not run. Any
     * Throwable, including linkage errors, is reported as absent.
     */
    private static boolean isClassPresent(String className) {
        try {
            Class.forName(className, false, BasicRespawnKit.class.getClassLoader());
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        LOGGER.info("Respawn event fired for entity: {}", event.getEntity());
        // The pattern match binds player only for server-side players, so the rest of the method
        // never runs on a client copy of the entity.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            LOGGER.info("Entity is not a ServerPlayer, skipping");
            return;
        }
        MinecraftServer server = player.level().getServer();
        if (server == null) {
            LOGGER.warn("Server is null, cannot grant kit");
            return;
        }

        // The game rule only changes what is logged. The kit is granted either way, because every
        // placement helper leaves occupied slots alone, so items the player kept are never
        // replaced.
        boolean keepInventory = checkKeepInventory(player);
        if (keepInventory) {
            LOGGER.info("keepInventory is enabled; filling empty slots only for {}", player.getName().getString());
            // Do not exit early; kit items still go into any slots that are empty.
        } else {
            LOGGER.info("Granting respawn kit to player: {}", player.getName().getString());
        }

        // Queues the grant as a task on the server thread instead of running it inside the event.
        // The catch keeps an exception, such as a missing enchantment registry entry, from
        // escaping the task. Because armor is placed before the hotbar, an exception during armor
        // placement also skips the hotbar items.
        server.execute(() -> {
            LOGGER.info("Deferred respawn kit grant executing for: {}", player.getName().getString());
            try {
                equipLowDurabilityArmor(player);
                giveRespawnKit(player);
                LOGGER.info("Respawn kit successfully granted");
            } catch (Throwable t) {
                LOGGER.error("Failed to grant respawn kit", t);
            }
        });
    }

    /**
     * Each wool piece falls back to iron on its own. For example, if only wool boots fail to
     * resolve, the player gets a wool helmet, chestplate and leggings plus iron boots.
     */
    private static void equipLowDurabilityArmor(ServerPlayer player) {
        boolean isCold = isPlayerInColdBiome(player);
        boolean tanLoaded = ModList.get().isLoaded("toughasnails");
        if (isCold && tanLoaded) {
            ItemStack helmet = createItemByName("toughasnails:wool_helmet");
            if (helmet.isEmpty()) {
                LOGGER.warn("Wool helmet not found; using iron helmet.");
            }
            ItemStack chest = createItemByName("toughasnails:wool_chestplate");
            if (chest.isEmpty()) {
                LOGGER.warn("Wool chestplate not found; using iron chestplate.");
            }
            ItemStack legs = createItemByName("toughasnails:wool_leggings");
            if (legs.isEmpty()) {
                LOGGER.warn("Wool leggings not found; using iron leggings.");
            }
            ItemStack boots = createItemByName("toughasnails:wool_boots");
            if (boots.isEmpty()) {
                LOGGER.warn("Wool boots not found; using iron boots.");
            }

            equipArmorSlotIfEmpty(player, EquipmentSlot.HEAD, applyVanishing(lowDurabilityItem(helmet.isEmpty() ? new ItemStack(Items.IRON_HELMET) : helmet), player));
            equipArmorSlotIfEmpty(player, EquipmentSlot.CHEST, applyVanishing(lowDurabilityItem(chest.isEmpty() ? new ItemStack(Items.IRON_CHESTPLATE) : chest), player));
            equipArmorSlotIfEmpty(player, EquipmentSlot.LEGS, applyVanishing(lowDurabilityItem(legs.isEmpty() ? new ItemStack(Items.IRON_LEGGINGS) : legs), player));
            equipArmorSlotIfEmpty(player, EquipmentSlot.FEET, applyVanishing(lowDurabilityItem(boots.isEmpty() ? new ItemStack(Items.IRON_BOOTS) : boots), player));
        } else {
            // Warm biomes take this branch silently; only a cold biome without the toughasnails
            // mod adds the log line.
            if (isCold && !tanLoaded) {
                LOGGER.info("Cold biome detected but Tough As Nails is not installed; using iron armor.");
            }
            equipArmorSlotIfEmpty(player, EquipmentSlot.HEAD, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_HELMET)), player));
            equipArmorSlotIfEmpty(player, EquipmentSlot.CHEST, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_CHESTPLATE)), player));
            equipArmorSlotIfEmpty(player, EquipmentSlot.LEGS, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_LEGGINGS)), player));
            equipArmorSlotIfEmpty(player, EquipmentSlot.FEET, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_BOOTS)), player));
        }
    }

    /**
     * An empty stack means an earlier lookup failed, so the slot is left as it is instead of being
     * cleared.
     */
    private static void equipArmorSlotIfEmpty(ServerPlayer player, EquipmentSlot slot, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        if (player.getItemBySlot(slot).isEmpty()) {
            player.setItemSlot(slot, stack);
        } else {
            LOGGER.info("Armor slot {} already occupied; skipping item {}", slot, stack.getItem().toString());
        }
    }

    private static void giveRespawnKit(ServerPlayer player) {
        // Main inventory slots 0~8 are the hotbar, in order:
        // 0: sword, 1: bow, 2: pickaxe, 3: spear, 4: axe, 5: shovel, 6: bread, 7: torch, 8: arrows.
        addIfSlotEmpty(player, 0, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_SWORD)), player));
        addIfSlotEmpty(player, 1, applyVanishing(lowDurabilityItem(new ItemStack(Items.BOW)), player));
        addIfSlotEmpty(player, 2, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_PICKAXE)), player));
        // The spear is resolved by id, so if the registry has no such item the chain yields an
        // empty stack and slot 3 stays untouched.
        addIfSlotEmpty(player, 3, applyVanishing(lowDurabilityItem(createItemByName("minecraft:iron_spear")), player));
        addIfSlotEmpty(player, 4, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_AXE)), player));
        addIfSlotEmpty(player, 5, applyVanishing(lowDurabilityItem(new ItemStack(Items.IRON_SHOVEL)), player));
        // The consumables are not worn down; they only get the vanishing curse. Their counts are 3
        // bread, 3 torches and 15 arrows.
        addIfSlotEmpty(player, 6, applyVanishing(new ItemStack(Items.BREAD, 3), player));
        addIfSlotEmpty(player, 7, applyVanishing(new ItemStack(Items.TORCH, 3), player));
        addIfSlotEmpty(player, 8, applyVanishing(new ItemStack(Items.ARROW, 15), player));

        if (ModList.get().isLoaded("toughasnails")) {
            // Slot 10 lies outside the 0–8 hotbar range.
            addOptionalItemIfSlotEmpty(player, 10, "toughasnails:leather_water_canteen", "Tough As Nails water canteen item was not found; skipping canteen.");
        } else {
            LOGGER.info("Tough As Nails is not installed; skipping canteen.");
        }
    }

    private static void addIfSlotEmpty(ServerPlayer player, int slot, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        // Slot indexes are positions in the player's inventory as getItem and setItem read them.
        // An item is only written when that position is empty.
        if (player.getInventory().getItem(slot).isEmpty()) {
            player.getInventory().setItem(slot, stack);
        } else {
            LOGGER.info("Slot {} already occupied; skipping item {}", slot, stack.getItem().toString());
        }
    }

    private static void addOptionalItemIfSlotEmpty(ServerPlayer player, int slot, String itemId, String missingLog) {
        // createItemByName has already logged the failed lookup; missingLog adds a message
        // specific to the caller.
        ItemStack stack = createItemByName(itemId);
        if (stack.isEmpty()) {
            LOGGER.warn("{}", missingLog);
            return;
        }
        addIfSlotEmpty(player, slot, stack);
    }

    private static void addOptionalItem(ServerPlayer player, String itemId, String missingLog) {
        ItemStack stack = createItemByName(itemId);
        if (stack.isEmpty()) {
            LOGGER.warn("{}", missingLog);
            return;
        }
        player.getInventory().add(stack);
    }

    /**
     * Changes the given stack in place and returns it. Items that cannot be damaged, such as bread
     * or an empty stack, pass through unchanged.
     */
    private static ItemStack lowDurabilityItem(ItemStack stack) {
        if (stack.isDamageableItem()) {
            int maxDamage = stack.getMaxDamage();
            // This keeps 4% of durability, rounded down, with at least 1 point. A max damage of
            // 250 gives 10 remaining and a damage value of 240. A max damage of 20 gives 0.8,
            // which truncates to 0 and is raised to 1, so the damage value is 19.
            int remaining = Math.max(1, (int) (maxDamage * 0.04));
            int used = maxDamage - remaining;
            stack.setDamageValue(used);
        }
        return stack;
    }

    private static int calculateRemainingDurability(Item item) {
        if (item == Items.IRON_HELMET) return 16;
        if (item == Items.IRON_CHESTPLATE) return 24;
        if (item == Items.IRON_LEGGINGS) return 22;
        if (item == Items.IRON_BOOTS) return 19;
        if (item == Items.IRON_SWORD) return 25;
        if (item == Items.IRON_PICKAXE) return 25;
        if (item == Items.IRON_AXE) return 25;
        if (item == Items.IRON_SHOVEL) return 25;
        if (BuiltInRegistries.ITEM.getKey(item).toString().equals("minecraft:iron_spear")) {
            return 25;
        }
        // Fallback for any other item
        return 5;
    }

    private static ItemStack applyVanishing(ItemStack stack, ServerPlayer player) {
        // Empty stacks are returned before enchanting so that failed lookups stay empty all the
        // way to the placement helpers.
        if (stack.isEmpty()) {
            return stack;
        }
        // Both lookups throw if the registry or the entry is missing. In the deferred task, that
        // exception is caught and logged, and no later items are granted.
        Holder.Reference<Enchantment> enchantment = player
                .level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.VANISHING_CURSE);
        stack.enchant(enchantment, 1);
        return stack;
    }

    /**
     * Returns ItemStack.EMPTY both for ids that do not resolve and for strings that fail to parse.
     * Callers treat isEmpty() as the only "not found" signal.
     */
    private static ItemStack createItemByName(String itemId) {
        try {
            Identifier identifier = Identifier.parse(itemId);
            Optional<Item> itemOpt = BuiltInRegistries.ITEM.getOptional(identifier);
            if (itemOpt.isEmpty()) {
                LOGGER.warn("Item not found: {}", itemId);
            }
            return itemOpt.map(ItemStack::new).orElse(ItemStack.EMPTY);
        } catch (Throwable t) {
            LOGGER.warn("Failed to load item: {}", itemId, t);
            return ItemStack.EMPTY;
        }
    }

    private static boolean isPlayerInColdBiome(ServerPlayer player) {
        Holder<Biome> biomeHolder = player.level().getBiome(player.blockPosition());
        Biome biome = biomeHolder.value();
        // Uses the base temperature of the biome at the player's block position. Any biome below
        // 0.15 counts as cold.
        return biome.getBaseTemperature() < 0.15F;
    }

    private static boolean checkKeepInventory(ServerPlayer player) {
        // Reads the KEEP_INVENTORY rule from the player's current level. The caller uses it only
        // to choose a log message.
        return player.level().getGameRules().get(GameRules.KEEP_INVENTORY);
    }
}
