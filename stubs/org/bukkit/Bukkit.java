// Stand-in for the server API's Bukkit: where the running Server is found.
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }
}
