// Stand-in for the Bukkit API (no Bukkit is served here): only what the plug-in calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static PluginManager pluginManager;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
