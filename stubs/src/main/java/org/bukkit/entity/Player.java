/* Stand-in for the Bukkit server API: an online player, printing what the player is shown. */
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final PrintStream out;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private InventoryView openView;
    private boolean op;

    public Player(String name, PrintStream out, World world) {
        this.name = name;
        this.out = out;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    /** The same for the same name, as an offline-mode server derives it. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Every permission this stand-in knows defaults to op. */
    public boolean hasPermission(String permission) {
        // A non-op fails here even for a permission declared with default true, which Bukkit would
        // grant.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        show(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public World getWorld() {
        return world;
    }

    /** Every player stands at the world's spawn. */
    public Location getLocation() {
        return new Location(0, 64, 0);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The open menu, or null. */
    public InventoryView getOpenInventory() {
        // Bukkit never returns null here: with no menu open it gives the view of the player's own
        // inventory; this stub gives null.
        return openView;
    }

    public InventoryView openInventory(Inventory menu) {
        closeInventory();
        openView = new InventoryView(menu);
        show("opened menu \"" + menu.getTitle() + "\" (" + menu.getSize() + " slots)");
        for (int slot = 0; slot < menu.getSize(); slot++) {
            if (menu.getItem(slot) != null) {
                show("  " + slot + ": " + menu.getItem(slot));
            }
        }
        return openView;
    }

    public void closeInventory() {
        if (openView != null) {
            show("closed menu \"" + openView.getTitle() + "\"");
            openView = null;
        }
    }

    public void show(String line) {
        out.println("[" + name + "] " + ChatColor.stripColor(line));
    }
}
