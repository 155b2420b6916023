/*
 * Registers the player in the coins store on every join, through the shared CoinsManager instance.
 */
package me.pelberix.listener;

import me.pelberix.manager.CoinsManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener{

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// Unknown UUIDs start at 0 coins; known ones go to checkname, which needs the UUID entry
		// this check just confirmed.
		if(!CoinsManager.coinsmanager.userexistsbyUUID(e.getPlayer().getUniqueId())) {
			CoinsManager.coinsmanager.createUser(e.getPlayer().getUniqueId(), e.getPlayer().getName(), 0);
		}else {
			CoinsManager.coinsmanager.checkname(e.getPlayer().getUniqueId(), e.getPlayer().getName());
		}
	}
	
	
}
