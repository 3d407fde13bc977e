/* Stand-in for the Bukkit server API: who typed a command. */
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
