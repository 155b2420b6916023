/*
 * Loads config.yml from the plug-in's data folder into the public prefix and english fields, and
 * exposes the newest instance through the static settingmanager field. When the file is absent, it
 * first writes the defaults and saves them.
 */
package me.pelberix.manager;

import java.io.File;
import java.io.IOException;

import me.pelberix.Main;

import org.bukkit.configuration.file.YamlConfiguration;

public class SettingManager {

	public static SettingManager settingmanager;
	
	public String prefix;
	public boolean english;
	public boolean sql;
	
	public SettingManager() {
		settingmanager = this;
		File file = new File(Main.getInstance().getDataFolder(), "config.yml");
		
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// Defaults are added only for a new file, so an existing config with no English key reads
		// as false.
		if(!file.exists()) {
			cfg.options().copyDefaults(true);
			cfg.addDefault("Prefix", "§7[§6Coins§8API§7] ");
			cfg.addDefault("English", true);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		prefix = cfg.getString("Prefix");
		english = cfg.getBoolean("English");
	}
	
}
