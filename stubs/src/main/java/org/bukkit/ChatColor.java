// Stand-in for the API's colour codes: only the translation the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Unlike Bukkit, leaves codes uppercase.
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "§");
    }
}
