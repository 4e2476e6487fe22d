// Stand-in for a game server: loads the plug-in from plugin.yml, holds players, commands and a tick clock.
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long now;
    private JavaPlugin plugin;
    private Map<String, Map<String, Object>> commands;

    public Server() {
        Bukkit.server = this;
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin enablePlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin.onEnable();
        return plugin;
    }

    public Player addPlayer(String name, boolean op) {
        Player player = new Player(name, op);
        players.add(player);
        return player;
    }

    public List<Player> getOnlinePlayers() {
        // Returns every added player, including those set offline, unlike Bukkit, which lists only
        // online players.
        return players;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
        players.forEach(player -> player.sendMessage(message));
    }

    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Map<String, Object> command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[0]));
        }
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.add(Map.entry(now + Math.max(1, delay), task));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            now++;
            for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
                if (task.getKey() > now) continue;
                tasks.remove(task);
                try {
                    task.getValue().run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
