/*
 * Static facade for reading and changing a player's coin balance, by UUID or by name. Reads check
 * CoinsManager for the user, answer from CacheManager on a hit, and otherwise load the balance
 * from CoinsManager and cache it together with the matching name or UUID. Writes evict any cached
 * entry and then delegate to CoinsManager, so the next read reloads the stored value.
 */
package me.pelberix.api;

import java.util.UUID;

import me.pelberix.manager.CacheManager;
import me.pelberix.manager.CoinsManager;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CoinsAPI {

    /**
     * Returns 0 for an unknown UUID, so the result alone cannot tell a missing user from a zero
     * balance.
     */
    public static int getCoinsbyUUID(UUID uuid) {
        int coins = 0;
        if (!CoinsManager.coinsmanager.userexistsbyUUID(uuid)){
             coins = 0;
        }else {
            if (CacheManager.isinCachebyUUID(uuid)){
                coins = CacheManager.getCachebyUUID(uuid).getCoins();
            }else {
                coins = CoinsManager.coinsmanager.getCoinsbyUUID(uuid);
                // The cache entry also needs the player's name, read here from
                // Playerdata.<uuid>.NamebyUUID in the same file the manager uses.
                YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CoinsManager.coinsmanager.getFile());
                CacheManager.addCache(uuid, cfg.getString("Playerdata." + uuid.toString() + ".NamebyUUID"), coins);
            }
        }
        return coins;
    }

    public static int getCoinsbyName(String name) {
        int coins = 0;
        if (!CoinsManager.coinsmanager.userexistsbyName(name)){
            coins = 0;
        }else {
            if (CacheManager.isinCachebyName(name)){
                coins = CacheManager.getCachebyName(name).getCoins();
            }else {
                coins = CoinsManager.coinsmanager.getCoinsbyName(name);
                YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CoinsManager.coinsmanager.getFile());
                // The UUID is stored under the upper-cased name, so for Steve it is read from
                // Playerdata.STEVE.UUID; if that value is not a valid UUID, UUID.fromString throws
                // to the caller.
                CacheManager.addCache(UUID.fromString(cfg.getString("Playerdata." + name.toUpperCase() + ".UUID")), name, coins);
            }
        }
        return coins;
    }

    /**
     * Returns false without writing when the UUID is unknown, true after delegating to
     * CoinsManager; the sender is passed on unchanged, and CoinsCommand passes null.
     */
    public static boolean addCoinsbyUUID(Player commandsender, UUID uuid, int coins) {
        if (!CoinsManager.coinsmanager.userexistsbyUUID(uuid)){
            return false;
        }else {
            if (CacheManager.isinCachebyUUID(uuid)){
                // Evicted rather than updated, so the next read reloads the new balance from
                // CoinsManager instead of returning the old cached one.
                CacheManager.removeCachebyUUID(uuid);
            }
            CoinsManager.coinsmanager.addCoinsbyUUID(commandsender, uuid, coins);
        }
        return true;
    }

    public static boolean addCoinsbyName(Player commandsender, String name, int coins) {
        if (!CoinsManager.coinsmanager.userexistsbyName(name)){
            return false;
        }else {
            if (CacheManager.isinCachebyName(name)){
                CacheManager.removeCachebyName(name);
            }
            CoinsManager.coinsmanager.addCoinsbyName(commandsender, name, coins);
        }
        return true;
    }

    public static boolean removeCoinsbyUUID(Player commandsender, UUID uuid, int coins) {
        if (!CoinsManager.coinsmanager.userexistsbyUUID(uuid)){
            return false;
        }else {
            if (CacheManager.isinCachebyUUID(uuid)){
                CacheManager.removeCachebyUUID(uuid);
            }
            CoinsManager.coinsmanager.removeCoinsbyUUID(commandsender, uuid, coins);
        }
        return true;
    }

    public static boolean removeCoinsbyName(Player commandsender, String name, int coins) {
        if (!CoinsManager.coinsmanager.userexistsbyName(name)){
            return false;
        }else {
            if (CacheManager.isinCachebyName(name)){
                CacheManager.removeCachebyName(name);
            }
            CoinsManager.coinsmanager.removeCoinsbyName(commandsender, name, coins);
        }
        return true;
    }
}
