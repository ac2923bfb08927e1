// Plays NeoForge's and the game's part: loads the mod, respawns a player in a world built from the arguments, prints what it holds.
package example;

import com.velviza.basicrespawnkit.BasicRespawnKit;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class RespawnKitExample {
    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        new BasicRespawnKit(modBus);
        modBus.post(new FMLCommonSetupEvent());

        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        Registry.register(enchantments, Enchantments.VANISHING_CURSE.identifier(), new Enchantment());
        float temperature = Stream.of(args).filter(arg -> arg.startsWith("temperature=")).map(arg -> Float.parseFloat(arg.substring(12))).findFirst().orElse(0.8F);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer("Steve", new ServerLevel(server, new RegistryAccess(enchantments), new Biome(temperature), new GameRules()));
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            String key = pair[0], value = pair[1];
            if (key.equals("keepInventory")) {
                player.level().getGameRules().set(GameRules.KEEP_INVENTORY, Boolean.parseBoolean(value));
            } else if (key.equals("mod")) {
                ModList.get().setLoaded(value, true);
            } else if (key.equals("item")) {
                String[] item = (value + "/0").split("/");
                Registry.register(BuiltInRegistries.ITEM, Identifier.parse(item[0]), new Item(Integer.parseInt(item[1])));
            } else if (!key.equals("temperature")) {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(Identifier.parse(value)).orElseThrow());
                if (key.matches("\\d+")) {
                    player.getInventory().setItem(Integer.parseInt(key), stack);
                } else {
                    player.setItemSlot(EquipmentSlot.valueOf(key.toUpperCase()), stack);
                }
            }
        }

        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        server.runAllTasks();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            print(slot, player.getItemBySlot(slot));
        }
        for (int slot = 0; slot <= 10; slot++) {
            print(slot, player.getInventory().getItem(slot));
        }
    }

    private static void print(Object slot, ItemStack stack) {
        String line = slot + ": " + (stack.isEmpty() ? "empty" : stack.getItem() + " x" + stack.getCount());
        if (stack.isDamageableItem()) {
            line += ", durability " + (stack.getMaxDamage() - stack.getDamageValue()) + "/" + stack.getMaxDamage();
        }
        for (Holder<Enchantment> enchantment : stack.getEnchantments().keySet()) {
            line += ", " + ((Holder.Reference<Enchantment>) enchantment).key().identifier();
        }
        System.out.println(line);
    }
}
