// Stand-in for the API's command sender.
package org.bukkit.command;

public interface CommandSender {
    boolean isOp();

    void sendMessage(String message);
}
