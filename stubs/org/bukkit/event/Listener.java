// Stand-in for the Bukkit API (no Bukkit is served here): only what the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
