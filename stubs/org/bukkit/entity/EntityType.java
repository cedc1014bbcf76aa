// Stand-in for the server API's EntityType: the entities the plug-in spawns.
package org.bukkit.entity;

public enum EntityType {
    FIREWORK
}
