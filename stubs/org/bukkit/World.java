// Stand-in for the server API's World: a named world that shows what is spawned in it.
package org.bukkit;

import org.bukkit.entity.EntityType;

public class World {

    private final String name;

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void spawnEntity(Location location, EntityType type) {
        Bukkit.getServer().out.println(type + " spawned at " + location);
    }
}
