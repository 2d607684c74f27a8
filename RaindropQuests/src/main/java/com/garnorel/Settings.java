/*
 * Reads config.yml once, at construction, into public fields that the rest of the plugin reads
 * through plugin.settings. Sections are read in a fixed order: connection and economy values,
 * discord hooks, menu entries, quests, passives, kill messages and mob lists. The quest and
 * passive counts are taken after their loops, and the Send, Ranks, RankHTML and BlockHandler
 * helpers are built last. The quest list, passive names and mob list keep config order, which the
 * SQLite tables use for their columns. The mysql, discord, gui, quests, passives and kill_messages
 * sections must exist, since Bukkit returns null for a missing section.
 */
package com.garnorel;

import com.garnorel.Block.BlockHandler;
import com.garnorel.Counters.KillCount;
import com.garnorel.Main.MenuEntry;
import com.garnorel.Messages.Message;
import com.garnorel.Messages.MobKillMessage;
import com.garnorel.Messages.Send;
import com.garnorel.Misc.DebugMode;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.NanoHTTPD.RankHTML;
import com.garnorel.Passives.Passive;
import com.garnorel.Passives.PassiveItem;
import com.garnorel.Passives.PlayerPassiveCoolDown;
import com.garnorel.Quests.Quest;
import com.garnorel.Ranks.Ranks;
import com.garnorel.SQLite.Database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Everything read from config.yml; the database and the economy are set by the plugin's onEnable
 */
public class Settings {

    /**
     * These keys of a message section are flags, not texts; loadMessage leaves them out of the
     * text map.
     */
    private static final Set<String> MESSAGE_FLAGS = Set.of("discord", "logger", "broadcast", "player");

    public String prefix;
    public String dbType;
    /**
     * Holds the debug mode whose getExtendedDebug decides whether the database classes log each
     * query.
     */
    public DebugMode pm;
    public TreeMap<String, String> mysql = new TreeMap<>();
    public MySQL sql;
    public Database db;
    public SQLGetter data;
    public boolean customMoney;
    public String customMoneyName;
    public boolean vault;
    public Economy economy;
    public String economyVaultSymbol;
    public Material info_symbol;
    public List<Quest> quests = new ArrayList<>();
    public int numberOfQuests;
    /**
     * Keys are case-insensitive, so "CraftNetherTools" and "craftnethertools" find the same
     * passive; getPassive relies on this.
     */
    public TreeMap<String, Passive> passives = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public TreeMap<String, Message> passivesMessageMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Keeps config order, and its size sets how many values setPassivesTable binds.
     */
    public List<String> passiveNames = new ArrayList<>();
    public int numberOfPassives;
    public Map<String, PassiveItem> passiveItems = new HashMap<>();
    public Map<String, MenuEntry> mainGUIMap = new HashMap<>();
    public Send send;
    public Map<String, String> discords = new HashMap<>();
    public MobKillMessage mkm;
    public Ranks ranks;
    public RankHTML rankHTML;
    public List<String> mythicMobTypes;
    public List<String> vanillaMobsTypes;
    /**
     * Filled with mythic mobs first and then vanilla mobs; the SQLite counter table follows this
     * order for its columns.
     */
    public List<String> allMobTypes = new ArrayList<>();
    public Map<UUID, KillCount> playerKills = new HashMap<>();
    public BlockHandler blockHandler;
    public Map<UUID, PlayerPassiveCoolDown> playerPassiveCoolDownMap = new HashMap<>();
    public String webAddress;

    public Settings(RaindropQuests plugin) {
        FileConfiguration config = plugin.getConfig();
        prefix = config.getString("prefix");
        dbType = config.getString("database");
        pm = new DebugMode(plugin);
        webAddress = config.getString("web_address");

        ConfigurationSection mysqlSection = config.getConfigurationSection("mysql");
        // getKeys(false) reads only direct children, and each value is stored as a string.
        for (String key : mysqlSection.getKeys(false)) {
            mysql.put(key, mysqlSection.getString(key));
        }

        customMoney = config.getBoolean("custom_money.enabled");
        customMoneyName = config.getString("custom_money.name");
        vault = config.getBoolean("vault.enabled");
        economyVaultSymbol = config.getString("vault.symbol");
        // Material.getMaterial returns null when the name matches no material, so info_symbol can
        // be null.
        info_symbol = Material.getMaterial(config.getString("info_symbol"));

        ConfigurationSection discordSection = config.getConfigurationSection("discord");
        for (String key : discordSection.getKeys(false)) {
            discords.put(key, discordSection.getString(key));
        }

        ConfigurationSection guiSection = config.getConfigurationSection("gui");
        for (String key : guiSection.getKeys(false)) {
            // Each gui key holds a name and a material name, which becomes a MenuEntry under the
            // same key.
            mainGUIMap.put(key, new MenuEntry(key, guiSection.getString(key + ".name"),
                    Material.getMaterial(guiSection.getString(key + ".material"))));
        }

        ConfigurationSection questSection = config.getConfigurationSection("quests");
        for (String key : questSection.getKeys(false)) {
            ConfigurationSection q = questSection.getConfigurationSection(key);
            TreeMap<String, String> requirements = new TreeMap<>();
            ConfigurationSection req = q.getConfigurationSection("requirements");
            for (String r : req.getKeys(false)) {
                requirements.put(r, req.getString(r));
            }
            TreeMap<String, Integer> rewards = new TreeMap<>();
            ConfigurationSection rew = q.getConfigurationSection("rewards");
            for (String r : rew.getKeys(false)) {
                rewards.put(r, rew.getInt(r));
            }
            // Quests are added in config key order, and their names become the columns of the
            // quest tables.
            quests.add(new Quest(key, Material.getMaterial(q.getString("material")), q.getInt("cooldown"),
                    requirements, q.getInt("currency"), q.getDouble("vault"), rewards,
                    loadMessage(q.getConfigurationSection("message"))));
        }
        // Fixed here from the list size; Database.load and setQuestTable loop exactly this many
        // times.
        numberOfQuests = quests.size();

        ConfigurationSection passiveSection = config.getConfigurationSection("passives");
        for (String key : passiveSection.getKeys(false)) {
            ConfigurationSection p = passiveSection.getConfigurationSection(key);
            Map<String, Integer> cost = new HashMap<>();
            ConfigurationSection costSection = p.getConfigurationSection("cost");
            for (String c : costSection.getKeys(false)) {
                cost.put(c, costSection.getInt(c));
            }
            Passive passive = new Passive(key, p.getInt("cooldown"), p.getDouble("amount"), p.getDouble("chance"),
                    p.getStringList("items"), cost, p.getInt("currency"));
            // The same config key indexes the passive, its message, its name list entry and its
            // item.
            passives.put(key, passive);
            passivesMessageMap.put(key, loadMessage(p.getConfigurationSection("message")));
            passiveNames.add(key);
            passiveItems.put(key, new PassiveItem(plugin, passive));
        }
        // Derived after the loop, so it always equals passiveNames.size().
        numberOfPassives = passiveNames.size();

        ConfigurationSection killSection = config.getConfigurationSection("kill_messages");
        // The kill_messages section is read like any message section, then its flags are passed on
        // together with its "mobs" list.
        Message m = loadMessage(killSection);
        mkm = new MobKillMessage(m.getMessages(), m.getDiscord(), m.getLogger(), m.getBroadcast(), m.getPlayer(),
                killSection.getStringList("mobs"));

        mythicMobTypes = config.getStringList("mythic_mobs");
        vanillaMobsTypes = config.getStringList("vanilla_mobs");
        allMobTypes.addAll(mythicMobTypes);
        allMobTypes.addAll(vanillaMobsTypes);

        // These helpers receive the plugin only after every config field above has been filled.
        send = new Send(plugin);
        ranks = new Ranks(plugin);
        rankHTML = new RankHTML(plugin);
        blockHandler = new BlockHandler(plugin);
    }

    public Passive getPassive(String name) {
        // Returns null when no passive has this name, ignoring case.
        return passives.get(name);
    }

    // A message section: its texts (Completed, Used ...) beside the discord/logger/broadcast/player flags
    private Message loadMessage(ConfigurationSection section) {
        // For a section with Completed: "text", discord: true and player: false, texts holds only
        // Completed. The discord flag reads true, and any flag that is missing reads false.
        Map<String, String> texts = new HashMap<>();
        for (String key : section.getKeys(false)) {
            if (!MESSAGE_FLAGS.contains(key)) {
                texts.put(key, section.getString(key));
            }
        }
        return new Message(texts, section.getBoolean("discord"), section.getBoolean("logger"),
                section.getBoolean("broadcast"), section.getBoolean("player"));
    }
}
