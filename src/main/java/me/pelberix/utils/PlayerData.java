/*
 * Holds one player's UUID, name and coin count as passed to the constructor, with getters only and
 * no checks.
 */
package me.pelberix.utils;

import java.util.UUID;

public class PlayerData {

	private UUID uuid;
	private String name;
	private int coins;
	
	public PlayerData(UUID uuid, String name, int coins) {
		this.uuid = uuid;
		this.name = name;
		this.coins = coins;
	}
	
	public UUID getUuid() {
		return uuid;
	}
	
	public String getName() {
		return name;
	}
	
	public int getCoins() {
		return coins;
	}
	
}
