// Stand-in for the API's materials: the three panes the plug-in uses.
package org.bukkit;

public enum Material {
    RED_STAINED_GLASS_PANE, BLUE_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE
}
