// Stand-in for the server API's Firework: a spawned firework.
package org.bukkit.entity;

public class Firework {
}
