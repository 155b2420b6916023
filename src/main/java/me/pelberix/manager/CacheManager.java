/*
 * Keeps a process-wide, in-memory list of PlayerData records and finds them by UUID or by name
 * with linear scans. Name matches ignore case. Every scan runs to the end of the list, so when
 * entries are duplicated the last match wins.
 */
package me.pelberix.manager;

import java.util.ArrayList;
import java.util.UUID;

import me.pelberix.utils.PlayerData;

public class CacheManager {

	public static ArrayList<PlayerData> cache = new ArrayList<>();
	
	/**
	 * There is no duplicate check: adding a UUID twice keeps both entries, and the get methods
	 * then return the later one.
	 */
	public static void addCache(UUID uuid, String name, int coins) {
		cache.add(new PlayerData(uuid,name,coins));
	}
	
	public static void removeCachebyUUID(UUID uuid) {
		PlayerData toreturn = null;
		for(PlayerData playerdata : cache) {
			if(playerdata.getUuid().equals(uuid)) {
				toreturn = playerdata;
			}
		}
		// With no match toreturn stays null, and remove(null) leaves a list holding no null
		// elements unchanged.
		cache.remove(toreturn);
	}
	
	public static void removeCachebyName(String name) {
		PlayerData toreturn = null;
		for(PlayerData playerdata : cache) {
			if(playerdata.getName().equalsIgnoreCase(name)) {
				toreturn = playerdata;
			}
		}
		cache.remove(toreturn);
	}
	
	public static boolean isinCachebyUUID(UUID uuid) {
		boolean toreturn = false;
		for(PlayerData playerdata : cache) {
			if(playerdata.getUuid().equals(uuid)) {
				toreturn = true;
			}
		}
		return toreturn;
	}
	
	public static PlayerData getCachebyUUID(UUID uuid) {
		PlayerData toreturn = null;
		for(PlayerData playerdata : cache) {
			if(playerdata.getUuid().equals(uuid)) {
				toreturn = playerdata;
			}
		}
		return toreturn;
	}
	
	public static boolean isinCachebyName(String name) {
		boolean toreturn = false;
		for(PlayerData playerdata : cache) {
			if(playerdata.getName().equalsIgnoreCase(name)) {
				toreturn = true;
			}
		}
		return toreturn;
	}
	
	/**
	 * Returns null when no entry matches, so callers test isinCachebyName first or check the
	 * result.
	 */
	public static PlayerData getCachebyName(String name) {
		PlayerData toreturn = null;
		for(PlayerData playerdata : cache) {
			if(playerdata.getName().equalsIgnoreCase(name)) {
				toreturn = playerdata;
			}
		}
		return toreturn;
	}
	
}
