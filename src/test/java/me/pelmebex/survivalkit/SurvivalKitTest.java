/*
 * Each test builds a fresh Server over a JUnit temporary folder, loads the built plugin from
 * target/classes and fetches the enabled SurvivalKit instance. The tests then drive the plugin
 * only through joins, typed commands, menu clicks and ticks. Assertions read back what players
 * were sent, their inventories and open menus, and the plugin's cooldown manager. Helpers strip
 * colour codes so expected strings compare as plain text. withOneFreeSlot and received check where
 * kit items go when most of the inventory is full.
 */
package me.pelmebex.survivalkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in's features, run as the stand-in server loads it: plugin.yml, SurvivalKit, onEnable.
 */
class SurvivalKitTest {

    /**
     * Expected inventory renderings after each kit, with colours stripped: material, amount,
     * quoted name and enchantments. The menu test and the /kit test compare against the same
     * strings, so both routes must give identical kits.
     */
    static final String SURVIVAL = "[STONE_PICKAXE x1 \"Survival Stone Pickaxe\" {DURABILITY=1}, "
            + "STONE_SWORD x1 \"Survival Stone Sword\" {DAMAGE_ALL=1}, STONE_AXE x1 \"Survival Stone Axe\" "
            + "{DURABILITY=1}, BREAD x32, OAK_LOG x8, LEATHER_BOOTS x1 \"Survival Leather Boots\" {DURABILITY=1}]";
    static final String EXPLORER = "[STONE_PICKAXE x1 \"Explorer Stone Pickaxe\" {DURABILITY=1}, "
            + "STONE_SWORD x1 \"Explorer Stone Sword\" {DURABILITY=1}, BREAD x32, COOKED_COD x16, "
            + "GREEN_BED x1 \"Explorer Sleeping Bag\", LEATHER_BOOTS x1 \"Explorer Leather Boots\" {PROTECTION_FALL=1}]";
    static final String MINER = "[STONE_PICKAXE x1 \"Miner Stone Pickaxe\" {DIG_SPEED=1}, "
            + "STONE_SWORD x1 \"Miner Stone Sword\" {DURABILITY=1}, TORCH x32, BREAD x32, "
            + "LEATHER_BOOTS x1 \"Miner Leather Boots\" {DURABILITY=1}]";

    /**
     * JUnit gives each test a new empty directory, so the plugin folder and its config.yml start
     * fresh every time.
     */
    @TempDir
    Path folder;
    Server server;
    SurvivalKit plugin;

    @BeforeEach
    void start() throws Exception {
        // Server output goes to a discarded stream so tests print nothing; what players see is
        // checked through getMessages instead.
        server = new Server(folder.toFile(), new PrintStream(OutputStream.nullOutputStream()));
        // Needs a prior build: the plugin's classes, plugin.yml and config.yml are read from
        // target/classes.
        server.load(new File("target/classes"));
        // load has already called onEnable, so the instance fetched here has its commands,
        // listeners and cooldown manager set up.
        plugin = JavaPlugin.getPlugin(SurvivalKit.class);
    }

    /**
     * Joining fires the join event and may greet the player; clearing afterwards means lastMessage
     * and message lists show only what the test itself caused.
     */
    Player joined(String name) {
        Player player = server.join(name);
        player.getMessages().clear();
        return player;
    }

    static String inventory(Player player) {
        // Contents hold one entry per stack and no empty entries, so an empty inventory renders as
        // "[]".
        return ChatColor.stripColor(player.getInventory().getContents().toString());
    }

    static String lastMessage(Player player) {
        // Throws IndexOutOfBoundsException if the player has been sent nothing.
        return ChatColor.stripColor(player.getMessages().get(player.getMessages().size() - 1));
    }

    static List<String> slots(Inventory menu) {
        List<String> slots = new ArrayList<>();
        // One entry per slot in order, with "-" for an empty slot, so comparing whole lists also
        // checks the menu's size.
        for (int slot = 0; slot < menu.getSize(); slot++) {
            slots.add(menu.getItem(slot) == null ? "-" : ChatColor.stripColor(menu.getItem(slot).toString()));
        }
        return slots;
    }

    /** A player with one free inventory slot of 36: the rest hold paper. */
    Player withOneFreeSlot(String name) {
        Player player = joined(name);
        // 35 calls for slots 0 to 34, so index 35, which received reads first, is the one slot
        // left.
        for (int slot = 0; slot < 35; slot++) {
            player.getInventory().addItem(new ItemStack(Material.PAPER));
        }
        return player;
    }

    /** What that player got: the stack in the free slot, then those dropped at their feet. */
    static String received(Player player) {
        // Index 35 is the kit's first stack once the 35 papers are in place; the rest must be in
        // the world's dropped list. Copying matters because a subList is a view, and addAll on it
        // would write into the inventory.
        List<ItemStack> stacks = new ArrayList<>(player.getInventory().getContents().subList(35, 36));
        stacks.addAll(player.getWorld().getDroppedItems());
        return ChatColor.stripColor(stacks.toString());
    }

    boolean onCoolDown(Player player) {
        return plugin.getCoolDownManager().isPlayerOnCoolDown(player);
    }

    @Test
    void enablesFromItsPluginYmlAndKeepsAnEditedConfig() throws Exception {
        // getPluginCommand only knows commands declared in plugin.yml, so this checks the
        // descriptor lists both.
        assertNotNull(server.getPluginCommand("skit"));
        assertNotNull(server.getPluginCommand("kit"));
        Path config = folder.resolve("plugins/SurvivalKit/config.yml");
        // On first enable the bundled config.yml is copied byte for byte into the plugin's data
        // folder.
        assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config));

        // An edited config written before a second start: the file must survive unchanged and its
        // message must be used.
        Files.writeString(config, "time: 5\nperiod: 20\nmessage: Not yet\n");
        // start() builds a new server over the same temporary folder, so the plugin enables again
        // with the edited file already there.
        start();
        assertEquals("time: 5\nperiod: 20\nmessage: Not yet\n", Files.readString(config));
        Player alex = joined("Alex");
        server.dispatch(alex, "/kit miner");
        server.dispatch(alex, "/kit miner");
        // The second /kit falls inside the cooldown, so seeing "Not yet" proves the edited message
        // was read.
        assertEquals("Not yet", lastMessage(alex));
    }

    @Test
    void skitOpensTheStarterKitMenu() {
        Player alex = joined("Alex");
        server.dispatch(alex, "/skit");
        assertEquals(ChatColor.DARK_AQUA + "Starter Kit Menu", alex.getOpenInventory().getTitle());
        // Kit items sit in even slots 0 to 8 with empty odd slots between, so the menu is exactly
        // nine slots.
        assertEquals(List.of("DIAMOND_SWORD x1 \"Survival Starter Kit\" [Equip Survival Kit]", "-",
                "NETHERITE_BOOTS x1 \"Explorer Starter Kit\" [Equip Explorer Kit]", "-",
                "DIAMOND_PICKAXE x1 \"Miner Starter Kit\" [Equip Miner Kit]", "-",
                "ARMOR_STAND x1 \"Custom Starter Kit\" [Work In Progress]", "-",
                "BARRIER x1 \"Close\" [Close the GUI]"), slots(alex.getOpenInventory().getTopInventory()));
        List<String> console = new ArrayList<>();
        // console::add serves as a CommandSender that is not a Player, and its messages land in
        // the list.
        server.dispatch(console::add, "/skit");
        assertEquals(ChatColor.RED + "Only players can open the kit menu!", console.get(0));
    }

    @Test
    void menuClicksGiveEachKitAndStartTheCooldown() {
        // Each row holds the menu slot, the expected inventory and the player name; the name is
        // also the kit's word in the success message.
        String[][] kits = {{"0", SURVIVAL, "Survival"}, {"2", EXPLORER, "Explorer"}, {"4", MINER, "Miner"}};
        for (String[] kit : kits) {
            Player player = joined(kit[2]);
            server.dispatch(player, "/skit");
            server.click(player, Integer.parseInt(kit[0]));
            assertEquals(kit[1], inventory(player));
            assertEquals(kit[2] + " Kit Equipped!", lastMessage(player));
            assertNull(player.getOpenInventory());
            assertTrue(onCoolDown(player));
        }
        Player full = withOneFreeSlot("Full");
        server.dispatch(full, "/skit");
        server.click(full, 0);
        // With one slot free, the kit's first item fills it and the others are dropped at the
        // player's feet, in kit order.
        assertEquals(SURVIVAL, received(full));
    }

    @Test
    void emptySlotGivesNothingAndCloseClosesTheMenu() {
        Player alex = joined("Alex");
        server.dispatch(alex, "/skit");
        // Slot 1 is empty: the click must leave the menu open and start no cooldown.
        server.click(alex, 1);
        assertNotNull(alex.getOpenInventory());
        server.click(alex, 8);
        assertEquals("GUI Closed!", lastMessage(alex));
        assertNull(alex.getOpenInventory());
        // Server.click moves an uncancelled item into the inventory, so an empty inventory shows
        // the plugin cancelled the click on the barrier.
        assertEquals("[]", inventory(alex));
        assertFalse(onCoolDown(alex));
    }

    @Test
    void customizerItemsCloseItAndBackReturnsToTheMainMenu() {
        Player alex = joined("Alex");
        server.dispatch(alex, "/skit");
        // Slot 6, the Custom Starter Kit item, opens the customizer instead of giving a kit.
        server.click(alex, 6);
        assertEquals(ChatColor.DARK_AQUA + "Kit Customizer Menu", alex.getOpenInventory().getTitle());
        List<String> slots = slots(alex.getOpenInventory().getTopInventory());
        assertEquals(18, slots.size());
        assertEquals(List.of("IRON_SWORD", "IRON_PICKAXE", "IRON_AXE", "CHAINMAIL_BOOTS", "RED_BED", "PAPER",
                "LIME_CONCRETE", "RED_CONCRETE", "BARRIER"), List.of(0, 2, 4, 6, 8, 9, 12, 14, 17).stream()
                .map(slot -> slots.get(slot).split(" ")[0]).toList());
        assertEquals("PAPER x1 \"About food:\" [The custom kit ALWAYS provides 32 \"Bread\" as food]", slots.get(9));
        assertEquals("RED_CONCRETE x1 \"Delete Kit\" [Delete the selected item for your kit and create/choose "
                + "a new one!]", slots.get(14));

        // The info paper at 9 must leave the menu open, or the click on 17 would find no menu and
        // the title check would fail.
        server.click(alex, 9);
        // The barrier at 17 goes back to the main menu rather than closing, unlike the main menu's
        // barrier.
        server.click(alex, 17);
        assertEquals(ChatColor.DARK_AQUA + "Starter Kit Menu", alex.getOpenInventory().getTitle());
        // Every other customizer item closes the menu, so each round reopens it through /skit and
        // slot 6.
        for (int slot : new int[] {0, 2, 4, 6, 8, 12, 14}) {
            server.dispatch(alex, "/skit");
            server.click(alex, 6);
            server.click(alex, slot);
            assertNull(alex.getOpenInventory(), "slot " + slot);
        }
        // None of those clicks may hand over an item or start a cooldown.
        assertEquals("[]", inventory(alex));
        assertFalse(onCoolDown(alex));
    }

    @Test
    void kitCommandGivesTheMenuKitsAndNeedsAnArgument() {
        String[][] kits = {{"survival", SURVIVAL}, {"explorer", EXPLORER}, {"miner", MINER}};
        for (String[] kit : kits) {
            Player player = joined(kit[0]);
            server.dispatch(player, "/kit " + kit[0]);
            assertEquals(kit[1], inventory(player));
            assertTrue(onCoolDown(player));
        }
        Player full = withOneFreeSlot("Full");
        server.dispatch(full, "/kit miner");
        // /kit drops the overflow the same way as the menu: first item in the free slot, the rest
        // in the world.
        assertEquals(MINER, received(full));
        List<String> console = new ArrayList<>();
        server.dispatch(console::add, "/kit survival");
        // The console gets a refusal of its own, worded differently from the one /skit sends.
        assertEquals(ChatColor.RED + "Only players can take a kit!", console.get(0));

        Player alex = joined("Alex");
        // No argument gives two help lines and starts no cooldown.
        server.dispatch(alex, "/kit");
        assertEquals(List.of("Unable to run this command without arguments!", "Type \"help survivalkit\" to learn more."),
                alex.getMessages().stream().map(ChatColor::stripColor).toList());
        assertFalse(onCoolDown(alex));
    }

    @Test
    void trivelaNeedsItsPermission() {
        Player bob = joined("Bob");
        // Bob is not op, and the player's hasPermission returns the op flag, so the permission
        // check fails.
        server.dispatch(bob, "/kit trivela");
        assertEquals("Thou shall not have the power to summon the almighty 'El Trivela De Dios'!", lastMessage(bob));
        assertEquals("[]", inventory(bob));
        assertFalse(onCoolDown(bob));

        Player steve = joined("Steve");
        // Making Steve op passes that same check.
        steve.setOp(true);
        server.dispatch(steve, "/kit trivela");
        assertEquals("[NETHERITE_PICKAXE x1 \"El Trivela De Dios\" {DIG_SPEED=5, DURABILITY=3, LOOT_BONUS_BLOCKS=3, "
                + "MENDING=1}]", inventory(steve));
        assertTrue(onCoolDown(steve));
    }

    @Test
    void cooldownRefusesKitsUntilItsTimerRunsOut() {
        Player alex = joined("Alex");
        server.dispatch(alex, "/kit survival");
        // A second kit while cooling down gets the config's message.
        server.dispatch(alex, "/kit miner");
        String message = plugin.getConfig().getString("message");
        assertEquals(message, lastMessage(alex));
        server.dispatch(alex, "/skit");
        // Slot 4 is the Miner kit; the refused click must leave the menu open and the item in its
        // slot.
        server.click(alex, 4);
        assertEquals(message, lastMessage(alex));
        assertNotNull(alex.getOpenInventory().getTopInventory().getItem(4));
        // The menu still works after a refusal: slot 6 opens the customizer.
        server.click(alex, 6);
        assertEquals(ChatColor.DARK_AQUA + "Kit Customizer Menu", alex.getOpenInventory().getTitle());
        // The inventory still holds only the first kit.
        assertEquals(SURVIVAL, inventory(alex));

        // The timer's first run is on the next tick, then one every period.
        int runs = plugin.getConfig().getInt("time");
        int period = plugin.getConfig().getInt("period");
        // The loop stops one tick short of the last run. For example, with time 5 and period 20,
        // runs fall on ticks 1, 21, 41, 61 and 81: the loop ticks 1 + 4 * 20 - 1 = 80 times, and
        // the next tick ends the cooldown.
        for (int tick = 0; tick < 1 + (runs - 1) * period - 1; tick++) {
            server.tick();
        }
        assertTrue(onCoolDown(alex));
        server.tick();
        assertFalse(onCoolDown(alex));
        // Emptying the contents lets the new kit be compared with MINER on its own.
        alex.getInventory().getContents().clear();
        server.dispatch(alex, "/kit miner");
        assertEquals(MINER, inventory(alex));
    }

    @Test
    void joiningPlayersAreGreetedUnlessOnCooldown() {
        // server.join rather than joined, so the greeting stays in the message list.
        Player alex = server.join("Alex");
        assertEquals(List.of("SurvivalKit Plugin is enabled on this server.", "Type \"/help survivalkit\" to learn more!"),
                alex.getMessages().stream().map(ChatColor::stripColor).toList());
        server.dispatch(alex, "/kit survival");
        alex.getMessages().clear();
        // getPlayer keeps one Player per name, so rejoining reuses the cleared list; an empty list
        // shows no greeting is sent while on cooldown.
        server.join("Alex");
        assertEquals(List.of(), alex.getMessages());
    }

    @Test
    void helpListsThePluginsCommands() {
        Player alex = joined("Alex");
        server.dispatch(alex, "/help survivalkit");
        assertEquals(List.of("/skit: Opens the starter kit menu.",
                "/kit: Takes a kit by name (survival, explorer, miner, trivela)."),
                alex.getMessages().subList(1, alex.getMessages().size()));
    }
}
