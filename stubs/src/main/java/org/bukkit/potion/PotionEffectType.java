// Stand-in for the API's effect types: the one the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    GLOWING
}
