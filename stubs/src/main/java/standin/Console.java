// The console that plays the server: loads the plugin, reads the lines README lists, prints what happens (stubs/: see README).
package standin;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.item.Item;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.window.impl.single.SimpleWindow;

import io.lumine.mythic.api.mobs.MythicMob;
import io.lumine.mythic.bukkit.events.MythicMobDeathEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class Console {
    private static final String USAGE = "[server] lines: join NAME [IP] | perm NAME NODE | give NAME MATERIAL [N] | level NAME N"
            + " | money NAME [AMOUNT] | inv NAME | NAME /LABEL ARGS | /LABEL ARGS | view NAME | click NAME SLOT"
            + " | drink NAME POTIONTYPE [extended] [upgraded] | kill NAME MOBNAME | craft NAME MATERIAL [N] | stop";
    // The fewest words each line needs.
    private static final Map<String, Integer> WORDS = Map.ofEntries(Map.entry("perm", 3), Map.entry("give", 3),
            Map.entry("level", 3), Map.entry("money", 2), Map.entry("inv", 2), Map.entry("view", 2), Map.entry("click", 3),
            Map.entry("drink", 3), Map.entry("kill", 3), Map.entry("craft", 3));

    private final StringBuilder printed = new StringBuilder();
    private final Server server = new Server(this::print);
    private final Bank bank = new Bank();
    private final JavaPlugin plugin;
    private boolean stopped;

    public Console(File workDir, ClassLoader pluginLoader) {
        Bukkit.setServer(server);
        server.getServicesManager().register(Economy.class, bank, null, ServicePriority.Normal);
        try {
            plugin = JavaPlugin.load(pluginLoader, workDir);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plugin", e);
        }
        server.setPlugin(plugin);
        server.getLogger().info("Enabling " + plugin.getName());
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName() + " (Is it up to date?)", t);
        }
        server.getScheduler().runPending();
    }

    // java -jar stubs-1.0-server.jar PLUGIN.jar: the data folder is plugins/<name>/ under the current directory.
    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java -jar stubs-1.0-server.jar PLUGIN.jar   (then type lines; stop ends)");
            System.exit(2);
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        Console console = new Console(new File("").getAbsoluteFile(), loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!console.stopped && (line = in.readLine()) != null) {
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            console.run(line);
        }
        console.stop();
        loader.close();
        System.exit(0);
    }

    // Runs one line, then the tasks it scheduled; returns what was printed since the last call (the first call: the start too).
    public synchronized String run(String line) {
        try {
            handle(line.trim());
        } catch (IllegalArgumentException e) {
            // The plugin's own code runs guarded (events, commands, clicks, drawing): this is the line's fault.
            print("[server] bad line: " + e.getMessage());
        } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error running line: " + line, t);
        }
        server.getScheduler().runPending();
        synchronized (printed) {
            String text = printed.toString();
            printed.setLength(0);
            return text;
        }
    }


    public Player player(String name) {
        return server.getPlayerExact(name);
    }

    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        server.getLogger().info("Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName() + " (Is it up to date?)", t);
        }
    }

    private void print(String text) {
        synchronized (printed) {
            printed.append(text).append('\n');
        }
        System.out.println(text);
    }

    private void handle(String line) {
        String[] w = line.split("\\s+");
        if (line.isEmpty()) {
            return;
        } else if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
        } else if (w[0].equals("stop")) {
            stop();
        } else if (w[0].equals("join") && w.length > 1) {
            join(w[1], w.length > 2 ? w[2] : "127.0.0.1");
        } else if (w.length > 1 && w[1].startsWith("/")) {
            Player p = online(w[0]);
            if (p != null && !server.runPluginCommand(p, line.substring(line.indexOf('/') + 1))) {
                p.sendMessage("Unknown command");
            }
        } else if (w.length < WORDS.getOrDefault(w[0], Integer.MAX_VALUE)) {
            print(USAGE);
        } else {
            Player p = online(w[1]);
            if (p != null) {
                playerLine(p, w);
            }
        }
    }

    private void playerLine(Player p, String[] w) {
        switch (w[0]) {
            case "perm" -> p.addPermission(w[2]);
            case "give" -> give(p, material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
            case "level" -> p.setLevel(Integer.parseInt(w[2]));
            case "money" -> {
                if (w.length > 2) {
                    bank.set(p, Double.parseDouble(w[2]));
                }
                print("[money] " + p.getName() + ": " + bank.getBalance(p));
            }
            case "inv" -> inventory(p);
            case "view" -> view(p);
            case "click" -> click(p, Integer.parseInt(w[2]));
            case "drink" -> drink(p, PotionType.valueOf(w[2].toUpperCase(Locale.ROOT)), List.of(w).contains("extended"), List.of(w).contains("upgraded"));
            // Only the event fires here; no mob is spawned or killed and nothing drops.
            case "kill" -> server.getPluginManager().callEvent(new MythicMobDeathEvent(p, new MythicMob(w[2])));
            default -> {
                Material material = material(w[2]);
                int amount = w.length > 3 ? Integer.parseInt(w[3]) : 1;
                // Unlike the game, no ingredients are taken and the result is given even if a
                // listener cancels the event.
                server.getPluginManager().callEvent(new CraftItemEvent(p, new ItemStack(material, amount)));
                give(p, material, amount);
            }
        }
    }

    private Player online(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) {
            print("[server] " + name + " is not online");
        }
        return p;
    }

    private void join(String name, String ip) {
        if (server.getPlayerExact(name) != null) {
            print("[server] " + name + " is already online");
            return;
        }
        Player p = new Player(name, ip);
        server.addPlayer(p);
        // The join message is fixed and printed before the event, so listeners cannot change it as
        // they can on a server.
        print("[server] " + name + " joined the game from " + ip);
        server.getPluginManager().callEvent(new PlayerJoinEvent(p));
    }

    private static Material material(String name) {
        Material material = Material.getMaterial(name.toUpperCase(Locale.ROOT));
        if (material == null) {
            throw new IllegalArgumentException("no material " + name);
        }
        return material;
    }

    private void give(Player p, Material material, int amount) {
        for (ItemStack rest : p.getInventory().addItem(new ItemStack(material, amount)).values()) {
            print("[server] no room in " + p.getName() + "'s inventory for " + rest.getAmount() + " " + material);
        }
    }

    // Builds the potion, fires the event, then the potion's own effect takes hold as in the game (a stronger or longer one stays).
    private void drink(Player p, PotionType type, boolean extended, boolean upgraded) {
        ItemStack potion = new ItemStack(Material.POTION);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        meta.setBasePotionData(new PotionData(type, extended, upgraded));
        potion.setItemMeta(meta);
        // The potion is never taken from the inventory, and its effect applies even if a listener
        // cancels the event, which in the game stops the drink.
        server.getPluginManager().callEvent(new PlayerItemConsumeEvent(p, potion));
        PotionEffectType effectType = type.getEffectType();
        if (effectType != null) {
            // Every potion lasts 3600 ticks here; in the game the time depends on the type, and
            // extended potions last longer.
            PotionEffect effect = effectType.createEffect(3600, upgraded ? 1 : 0);
            PotionEffect old = p.getActivePotionEffects().stream().filter(e -> e.getType() == effectType).findFirst().orElse(null);
            if (old == null || effect.getAmplifier() > old.getAmplifier()
                    || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration()) {
                p.addPotionEffect(effect);
            }
        }
    }

    private void inventory(Player p) {
        ItemStack[] contents = p.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                ItemStack item = contents[slot];
                ItemMeta meta = item.getItemMeta();
                String potion = meta instanceof PotionMeta pm ? " (" + pm.getBasePotionData().getType()
                        + (pm.getBasePotionData().isExtended() ? " extended" : "") + (pm.getBasePotionData().isUpgraded() ? " upgraded" : "") + ")" : "";
                print("[inv] " + p.getName() + " " + slot + ": " + item.getType() + " x" + item.getAmount() + potion
                        + (meta.hasDisplayName() ? " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"" : ""));
            }
        }
        for (PotionEffect e : p.getActivePotionEffects()) {
            print("[effect] " + p.getName() + ": " + e.getType().getName() + " amplifier " + e.getAmplifier() + ", " + e.getDuration() + " ticks");
        }
        if (Arrays.stream(contents).allMatch(item -> item == null) && p.getActivePotionEffects().isEmpty()) {
            print("[inv] " + p.getName() + ": empty");
        }
    }

    private void view(Player p) {
        SimpleWindow window = window(p);
        if (window == null) {
            return;
        }
        print("[view] " + p.getName() + ": " + ChatColor.stripColor(window.getTitle()));
        for (int slot = 0; slot < window.getGui().getSize(); slot++) {
            ItemStack item;
            try {
                item = stackAt(window.getGui(), slot);
            } catch (RuntimeException e) {
                plugin.getLogger().log(Level.SEVERE, "Could not draw slot " + slot + " of " + p.getName() + "'s window", e);
                continue;
            }
            if (item == null) {
                continue;
            }
            ItemMeta meta = item.getItemMeta();
            String name = ChatColor.stripColor(meta.getDisplayName());
            print("[view] " + slot + ": " + (name.isBlank() ? item.getType().name() : name) + (item.getAmount() > 1 ? " x" + item.getAmount() : "")
                    + (meta.hasEnchants() ? " glow" : ""));
            if (meta.hasLore()) {
                meta.getLore().forEach(lore -> print("[view]     " + ChatColor.stripColor(lore)));
            }
        }
    }

    private void click(Player p, int slot) {
        SimpleWindow window = window(p);
        Item item = window == null ? null : window.getGui().getItem(slot);
        try {
            if (item != null) {
                item.handleClick(ClickType.LEFT, p, new InventoryClickEvent(p, slot, stackAt(window.getGui(), slot)));
            }
        } catch (RuntimeException e) {
            // InvUI handles clicks in the plugin's own InventoryClickEvent listener.
            plugin.getLogger().log(Level.SEVERE, "Could not pass event InventoryClickEvent to " + plugin.getName(), e);
        }
    }

    private SimpleWindow window(Player p) {
        if (p.getOpenWindow() == null) {
            print("[view] " + p.getName() + " has no open window");
        }
        return p.getOpenWindow();
    }

    private static ItemStack stackAt(GUI gui, int slot) {
        Item item = gui.getItem(slot);
        ItemProvider provider = item == null ? null : item.getItemProvider();
        ItemStack stack = provider == null ? null : provider.get();
        return stack == null || stack.getType() == Material.AIR ? null : stack;
    }
}
