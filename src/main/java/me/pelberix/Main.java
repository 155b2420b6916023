/*
 * Bukkit plugin entry point: on enable it stores the static instance, creates the data folder,
 * constructs the settings and coins managers, binds the coins command and registers the join
 * listener.
 */
package me.pelberix;

import me.pelberix.commands.CoinsCommand;
import me.pelberix.listener.PlayerJoinListener;
import me.pelberix.manager.CoinsManager;
import me.pelberix.manager.SettingManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
    
    public static Main instance;

    @Override
    public void onEnable() {
        // Assigned before the managers are constructed, so getInstance returns this plugin while
        // they run.
        instance = this;
        
        getDataFolder().mkdir();

        new SettingManager();
        new CoinsManager();

        getCommand("coins").setExecutor(new CoinsCommand());

        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
    }

    public static Main getInstance() {
        return instance;
    }
}
