/*
 * Stores coin balances in playerdata.yml in the data folder of Main's instance, loading the file
 * fresh on each call and saving it after each change. Each player has two key shapes under
 * Playerdata: the upper-cased name holds Name, UUID and Coins, and the UUID holds NamebyUUID, the
 * current name. UUID lookups therefore go from UUID to name to upper-cased name to Coins. The
 * constructor publishes itself in the static coinsmanager field, so it must run before other
 * classes call through that field. Coin reads and writes act only while SettingManager's sql flag
 * is false.
 */
package me.pelberix.manager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.pelberix.Main;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CoinsManager {

	/**
	 * Set by the constructor and null until a CoinsManager has been built.
	 */
	public static CoinsManager coinsmanager;
	
	public CoinsManager() {
		coinsmanager = this;
		create();
	}
	
	private void create() {
		File file = getFile();
		
		// Loaded before the existence check, so for a missing file this is an empty configuration
		// that the defaults below fill.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// copyDefaults makes save write the sample entries into the new file; none of this
			// runs when the file already exists.
			cfg.options().copyDefaults(true);
			String name = "SampleUser";
			cfg.addDefault("Playerdata."+name.toUpperCase()+".Name", name);
			cfg.addDefault("Playerdata."+"00000000-0000-0000-0000-000000000000"+".NamebyUUID", name);
			cfg.addDefault("Playerdata."+name.toUpperCase()+".UUID", "00000000-0000-0000-0000-000000000000");
			cfg.addDefault("Playerdata."+name.toUpperCase()+".Coins", 0);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public File getFile() {
		return new File(Main.getInstance().getDataFolder(), "playerdata.yml");
	}
	
	public boolean userexistsbyName(String name) {
		boolean toreturn = false;
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
		// Example: name steve checks Playerdata.STEVE.Name, so the lookup ignores the case of the
		// given name.
		if(cfg.getString("Playerdata."+name.toUpperCase()+".Name") != null){
			toreturn = true;
		}
		return toreturn;
	}
	
	public boolean userexistsbyUUID(UUID uuid) {
		boolean toreturn = false;
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
		if(cfg.getString("Playerdata."+uuid.toString()+".NamebyUUID") != null){
			toreturn = true;
		}
		return toreturn;
	}
	
	public void checkname(UUID uuid, String name) {
		System.out.println("CHECKING "+uuid.toString().toUpperCase()+" by "+name);
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
		// getString returns null when the UUID has no NamebyUUID entry, so callers check
		// userexistsbyUUID first, as the join listener does.
		if(cfg.getString("Playerdata."+uuid.toString()+".NamebyUUID").equalsIgnoreCase(name)) {
			System.out.println("READY "+uuid.toString().toUpperCase()+" by "+name);
		}else {
			// Renaming moves the balance: with old name Steve and new name Alex,
			// Playerdata.STEVE.Coins is copied to Playerdata.ALEX.Coins, the STEVE section is
			// deleted and the UUID entry then points to Alex.
			String oldname = cfg.getString("Playerdata."+uuid.toString()+".NamebyUUID").toUpperCase();
			cfg.set("Playerdata."+name.toUpperCase()+".Name", name);
			cfg.set("Playerdata."+name.toUpperCase()+".UUID", uuid.toString());
			cfg.set("Playerdata."+name.toUpperCase()+".Coins", cfg.getInt("Playerdata."+oldname+".Coins"));
			cfg.set("Playerdata."+oldname, null);
			cfg.set("Playerdata."+uuid.toString()+".NamebyUUID", name);			
			System.out.println("UPDATE "+uuid.toString().toUpperCase()+" by "+name);
			try {
				cfg.save(getFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Drops the cached record for this UUID so it cannot keep serving the previous name.
			CacheManager.removeCachebyUUID(uuid);
		}
		System.out.println("DONE "+uuid.toString().toUpperCase()+" by "+name);
	}
	
	/**
	 * Overwrites any existing entry under the same upper-cased name or UUID without checking.
	 */
	public void createUser(UUID uuid, String name, int coins) {
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
		cfg.set("Playerdata."+name.toUpperCase()+".Name", name);
		cfg.set("Playerdata."+uuid.toString()+".NamebyUUID", name);
		cfg.set("Playerdata."+name.toUpperCase()+".UUID", uuid.toString());
		cfg.set("Playerdata."+name.toUpperCase()+".Coins", coins);
		try {
			cfg.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int getCoinsbyUUID(UUID uuid) {
		int coins = 0;
		if(!SettingManager.settingmanager.sql) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
			// Two lookups: the UUID's NamebyUUID gives the name, whose upper-cased form keys
			// Coins, and a missing Coins value reads as 0. With sql set, 0 is returned without
			// touching the file.
			coins = cfg.getInt("Playerdata."+cfg.getString("Playerdata."+uuid.toString()+".NamebyUUID").toUpperCase()+".Coins");
		}
		return coins;
	}
	
	public int getCoinsbyName(String name) {
		int coins = 0;
		if(!SettingManager.settingmanager.sql) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
			coins = cfg.getInt("Playerdata."+name.toUpperCase()+".Coins");
		}
		return coins;
	}
	
	public void addCoinsbyUUID(Player commandsender, UUID uuid, int coins) {
		if(!SettingManager.settingmanager.sql) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());	
			// Read-modify-write on the freshly loaded file: the current balance, 0 if absent, plus
			// coins, resolved through the UUID's stored name.
			cfg.set("Playerdata."+cfg.getString("Playerdata."+uuid.toString()+".NamebyUUID").toUpperCase()+".Coins", cfg.getInt("Playerdata."+cfg.getString("Playerdata."+uuid.toString()+".NamebyUUID").toUpperCase()+".Coins")+coins);
			try {
				cfg.save(getFile());
				// A null commandsender makes the change silent; otherwise the sender hears back
				// only after the save succeeds or fails.
				if(commandsender != null) {
					commandsender.sendMessage("§aADDED §e"+uuid.toString().toUpperCase()+" §6"+coins+" Coins");
				}
			} catch (IOException e) {
				if(commandsender != null) {
					commandsender.sendMessage("§cERROR §e"+uuid.toString().toUpperCase()+" §6"+coins+" Coins");
				}
				e.printStackTrace();
			}
		}
	}
	
	public void addCoinsbyName(Player commandsender, String name, int coins) {
		if(!SettingManager.settingmanager.sql) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
			// Needs no NamebyUUID entry: an unknown name starts from 0 and gets a new Coins key.
			cfg.set("Playerdata."+name.toUpperCase()+".Coins", cfg.getInt("Playerdata."+name.toUpperCase()+".Coins")+coins);
			try {
				cfg.save(getFile());
				if(commandsender != null) {
					commandsender.sendMessage("§aADDED §e"+name.toUpperCase()+" §6"+coins+" Coins");
				}
			} catch (IOException e) {
				if(commandsender != null) {
					commandsender.sendMessage("§cERROR §e"+name.toUpperCase()+" §6"+coins+" Coins");
				}
				e.printStackTrace();
			}		
		}
	}
	
	public void removeCoinsbyUUID(Player commandsender, UUID uuid, int coins) {
		if(!SettingManager.settingmanager.sql) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
			// Nothing clamps the result, so removing 8 from a balance of 5 stores -3.
			cfg.set("Playerdata."+cfg.getString("Playerdata."+uuid.toString()+".NamebyUUID").toUpperCase()+".Coins", cfg.getInt("Playerdata."+cfg.getString("Playerdata."+uuid.toString()+".NamebyUUID").toUpperCase()+".Coins")-coins);
			try {
				cfg.save(getFile());
				if(commandsender != null) {
					commandsender.sendMessage("§cREMOVE §e"+uuid.toString().toUpperCase()+" §6"+coins+" Coins");
				}
			} catch (IOException e) {
				if(commandsender != null) {
					commandsender.sendMessage("§cERROR §e"+uuid.toString().toUpperCase()+" §6"+coins+" Coins");
				}
				e.printStackTrace();
			}		
		}
	}
	
	public void removeCoinsbyName(Player commandsender, String name, int coins) {
		if(!SettingManager.settingmanager.sql) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(getFile());
			cfg.set("Playerdata."+name.toUpperCase()+".Coins", cfg.getInt("Playerdata."+name.toUpperCase()+".Coins")-coins);
			try {
				cfg.save(getFile());
				if(commandsender != null) {
					commandsender.sendMessage("§cREMOVE §e"+name.toUpperCase()+" §6"+coins+" Coins");
				}
			} catch (IOException e) {
				if(commandsender != null) {
					commandsender.sendMessage("§cERROR §e"+name.toUpperCase()+" §6"+coins+" Coins");
				}
				e.printStackTrace();
			}		
		}
	}
	
}
