// Stand-in for the server API's ChatColor: the colour codes the plug-in's messages use.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_GRAY('8'), GREEN('a'), GOLD('6'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
