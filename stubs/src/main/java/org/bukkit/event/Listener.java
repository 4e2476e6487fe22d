// Stand-in for the API's listener mark.
package org.bukkit.event;

public interface Listener {
}
