/*
 * Drives the plug-in end to end through StandInServer. Before each test it clears the static cache
 * and starts a fresh server on a temporary folder. Tests type console and player lines, then check
 * the captured output or the YAML files written under plugins/CoinsAPI. Together they cover
 * default files, joins, operator rights, balances by name and by UUID, German messages, the static
 * CoinsAPI calls and renamed players.
 */
package me.pelberix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.UUID;

import me.pelberix.api.CoinsAPI;
import me.pelberix.manager.CacheManager;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoinsPluginTest {
    /**
     * The default Prefix that SettingManager writes; every plug-in message begins with it.
     */
    private static final String PREFIX = "§7[§6Coins§8API§7] ";
    private static final String ALICE_UUID = "11111111-1111-1111-1111-111111111111";

    @TempDir
    File folder;
    /**
     * Collects everything the server prints; type() resets it first, so each call returns only the
     * output of its own lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // The cache is static: a server started anew in this JVM begins without one, as after a restart.
        CacheManager.cache.clear();
        server = new StandInServer(folder, new PrintStream(out, true, UTF_8));
    }

    private String type(String... lines) {
        out.reset();
        for (String line : lines) {
            server.type(line);
        }
        return out.toString(UTF_8);
    }

    /**
     * Reads the file from disk on each call, so assertions see what was saved rather than any
     * in-memory state.
     */
    private YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/CoinsAPI/" + name));
    }

    @Test
    void startWritesConfigAndSampleUser() {
        assertEquals(PREFIX, file("config.yml").getString("Prefix"));
        assertTrue(file("config.yml").getBoolean("English"));
        assertEquals("SampleUser", file("playerdata.yml").getString("Playerdata.SAMPLEUSER.Name"));
    }

    @Test
    void joinRecordsThePlayerWithNoCoins() {
        type("join Alice " + ALICE_UUID);
        YamlConfiguration cfg = file("playerdata.yml");
        // Each player is stored twice: the name under the UUID key, and the UUID and coins under
        // the upper-cased name.
        assertEquals("Alice", cfg.getString("Playerdata." + ALICE_UUID + ".NamebyUUID"));
        assertEquals(ALICE_UUID, cfg.getString("Playerdata.ALICE.UUID"));
        assertEquals("0", cfg.getString("Playerdata.ALICE.Coins"));
    }

    @Test
    void coinsShowsOwnBalance() {
        type("join Alice", "op Alice", "Alice: /coins add Alice 5");
        assertEquals("[Alice] " + PREFIX + "§aYou have §65 Coins\n", type("Alice: /coins"));
    }

    @Test
    void onlyOperatorsGetHelpAndChangeCoins() {
        type("join Alice");
        assertFalse(type("Alice: /coins help").contains("/coins add"));
        type("Alice: /coins add Alice 5");
        // Before op the add is refused, so the stored balance stays 0.
        assertEquals(0, file("playerdata.yml").getInt("Playerdata.ALICE.Coins"));
        type("op Alice");
        assertTrue(type("Alice: /coins help").contains("[Alice] §8/coins add <player/uuid> <coins>"));
    }

    @Test
    void coinsOfAnotherByNameAndUuid() {
        // Console lines need no slash, and the console holds every permission.
        type("join Alice " + ALICE_UUID, "coins add Alice 7");
        assertEquals(PREFIX + "§aThe Player §7[§eAlice§7] has §67 Coins\n", type("coins Alice"));
        assertEquals(PREFIX + "§aThe UUID has §67 Coins\n", type("/coins " + ALICE_UUID));
    }

    @Test
    void addAndRemoveByNameAndUuid() {
        // Name and UUID forms reach the same balance: 10 - 3 + 5 - 2 = 10.
        type("join Alice " + ALICE_UUID, "coins add Alice 10", "coins remove " + ALICE_UUID + " 3",
                "coins add " + ALICE_UUID + " 5", "coins remove Alice 2");
        assertEquals(10, file("playerdata.yml").getInt("Playerdata.ALICE.Coins"));
        assertEquals("§cERROR Check your input\n", type("coins add Alice five"));
        assertEquals("§cERROR Check your input\n".repeat(2),
                type("coins add Bob 5", "coins remove 22222222-2222-2222-2222-222222222222 5"));
    }

    @Test
    void germanMessagesAfterEnglishFalse() throws Exception {
        File config = new File(folder, "plugins/CoinsAPI/config.yml");
        // Rewriting the file and calling start() again stands for a restart with the edited
        // config.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("English: true", "English: false"));
        start();
        assertEquals("[Alice] " + PREFIX + "§aDu hast §60 Coins\n", type("join Alice", "Alice: /coins"));
    }

    @Test
    void otherPluginsCallCoinsAPI() {
        type("join Alice " + ALICE_UUID);
        UUID uuid = UUID.fromString(ALICE_UUID);
        // A null sender is accepted; the result is true for a known player and false for a random
        // UUID.
        assertTrue(CoinsAPI.addCoinsbyName(null, "Alice", 4));
        assertEquals(4, CoinsAPI.getCoinsbyUUID(uuid));
        CoinsAPI.removeCoinsbyUUID(null, uuid, 1);
        assertEquals(3, CoinsAPI.getCoinsbyName("Alice"));
        assertFalse(CoinsAPI.addCoinsbyUUID(null, UUID.randomUUID(), 4));
    }

    @Test
    void nameInOtherCaseDropsTheCachedBalance() {
        // "coins Alice" reads the balance before "alice" gets 10; both later lookups must still
        // show 10.
        type("join Alice", "coins Alice", "coins add alice 10");
        assertTrue(type("coins Alice").contains("has §610 Coins"));
        assertTrue(type("Alice: /coins").contains("You have §610 Coins"));
    }

    @Test
    void renamedPlayerKeepsCoins() throws Exception {
        // A second join with the same UUID under a new name acts as a rename: the 50 coins follow
        // the UUID.
        type("join Alice " + ALICE_UUID, "coins add Alice 50", "Alice: /coins", "join Bob " + ALICE_UUID);
        assertTrue(type("Bob: /coins").contains("You have §650 Coins"));
        assertTrue(type("coins Bob").contains("has §650 Coins"));
        type("coins add Bob 5");
        assertTrue(type("Bob: /coins").contains("You have §655 Coins"));
        // start() clears the static cache, so the balance of 55 must come back from
        // playerdata.yml.
        start();
        assertTrue(type("join Bob " + ALICE_UUID, "Bob: /coins").contains("You have §655 Coins"));
    }
}
