/*
 * Picks one of three stained glass pane colours with equal chance; each GameSession calls it once
 * to fix its material.
 */
package org.jaltalio.squardgame2;

import java.util.Random;

import org.bukkit.Material;

public class MaterialGenerator {

    private final Random random = new Random();
    private final Material[] materials = {
            Material.RED_STAINED_GLASS_PANE,
            Material.BLUE_STAINED_GLASS_PANE,
            Material.GREEN_STAINED_GLASS_PANE
    };

    public Material generateMaterial() {
        return materials[random.nextInt(materials.length)];
    }
}
