// Stand-in for the server API's World: a named world that shows what is spawned in it.
package org.bukkit;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {

    private final String name;

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Firework spawnEntity(Location location, EntityType type) {
        Bukkit.getServer().out.println(type + " spawned at " + location);
        return new Firework();
    }
}
