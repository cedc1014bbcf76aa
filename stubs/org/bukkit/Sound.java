// Stand-in for the server API's Sound: the sounds the plug-in and its config.yml name.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_LAND, ENTITY_PLAYER_LEVELUP
}
