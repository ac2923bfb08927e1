// Stand-in for Minecraft's ServerLevel, with one biome.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.gamerules.GameRules;

public record ServerLevel(MinecraftServer server, RegistryAccess registryAccess, Biome biome, GameRules rules) {
    public MinecraftServer getServer() {
        return server;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Ignores pos, unlike Minecraft, whose level gives the biome at that position.
        return () -> biome;
    }

    public GameRules getGameRules() {
        return rules;
    }
}
