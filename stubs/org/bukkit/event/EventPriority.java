// Stand-in for the server API's EventPriority: handlers of lower priority are called first.
package org.bukkit.event;

public enum EventPriority {
    NORMAL, HIGHEST
}
