/*
 * Exercises HubPlus end to end. Each test gets a fresh temporary plugins folder whose classes
 * entry links to the built target/classes, a new StandInServer that loads it, and the console line
 * "join Steve op". Commands then go in through run, which returns only the lines they printed. The
 * static block answers every https request with latestVersion, so the update check never leaves
 * the process; configure edits config.yml on disk and applies it with /hubplus reload;
 * awaitPrinted waits for lines written from other threads.
 */
package vb.$hubplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Loads the plug-in into the stand-in server as the start does and drives it with console lines.
 */
class PluginMainTest {

    /** What the update host answers; no test reaches the network. */
    static volatile String latestVersion = "1.1.0";

    static {
        // A JVM accepts only one URLStreamHandlerFactory and a second call throws Error, so this
        // runs once per class load; returning null for any other protocol leaves that protocol to
        // the JDK's own handlers.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(final URL url) {
                // Each connection is created fresh and its connect does nothing, so no socket is
                // ever opened.
                return new URLConnection(url) {
                    @Override
                    public void connect() {}

                    @Override
                    public InputStream getInputStream() {
                        // Read at request time on whichever thread runs the update check, which is
                        // why latestVersion is volatile: a test can change it between starts.
                        return new ByteArrayInputStream(latestVersion.getBytes());
                    }
                };
            }
        });
    }

    @TempDir
    Path dir;
    Path classes;
    Path data;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        classes = Files.createDirectories(dir.resolve("plugins")).resolve("classes");
        // Some tests call start again with the same dir, where the link already exists and
        // createSymbolicLink would throw FileAlreadyExistsException.
        if(Files.notExists(classes)) Files.createSymbolicLink(classes, Path.of("target/classes").toAbsolutePath());
        data = dir.resolve("plugins/HubPlus");
        // Console output is discarded; tests read server.printed instead.
        server = new StandInServer(new PrintStream(OutputStream.nullOutputStream()));
        // After load, up to 100 waits of 50 ms (5 s in all) look for a line containing "update
        // available.", which matches both "There is a new" and "There is not a new"; if neither
        // comes, the loop simply ends without failing.
        server.load(classes.toFile());
        // The update check logs from its own thread: wait for its line, so it falls in no test's output.
        for(int i = 0; i < 100 && !server.printed.toString().contains("update available."); i++) Thread.sleep(50);
        // Steve joins each new server, so after a restart inside a test the commands still have a
        // sender; the lines this prints are dropped.
        run("join Steve op");
    }

    @AfterEach
    void removeLink() throws Exception {
        // Files.delete removes the link itself, not the target/classes behind it.
        Files.delete(classes);
    }

    /** Runs console lines and gives what they printed. */
    List<String> run(final String... lines) {
        // Marks where this call's output starts: with 10 lines already printed, from is 10 and
        // only the lines from index 10 on are returned.
        final int from = server.printed.size();
        for(final String line : lines) server.line(line);
        // subList is a view of the live list, so List.copyOf takes a snapshot before later
        // printing changes the backing list.
        return List.copyOf(server.printed.subList(from, server.printed.size()));
    }

    void configure(final String path, final Object value) throws Exception {
        // Reads the current file, changes one dotted path and writes the whole map back; the
        // reload then makes the plug-in read it, and its success text is asserted so that a failed
        // reload stops the test here.
        final File file = data.resolve("config.yml").toFile();
        final YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, value);
        config.save(file);
        assertTrue(run("Steve /hubplus reload").contains("Steve: [HubPlus] Successful reloaded configs"));
    }

    void awaitPrinted(final String line) throws InterruptedException {
        // Polls the whole printed list up to 100 times at 50 ms, then asserts with the line itself
        // as the failure message.
        for(int i = 0; i < 100 && !server.printed.contains(line); i++) Thread.sleep(50);
        assertTrue(server.printed.contains(line), line);
    }

    static void assertHas(final List<String> printed, final String... lines) {
        // The message supplier builds its text only when the assertion fails.
        for(final String line : lines) assertTrue(printed.contains(line), () -> line + " not in " + printed);
    }

    @Test
    void enableWritesBothFilesOnceAndDisableUnregistersTheChannel() throws Exception {
        assertTrue(Files.exists(data.resolve("config.yml")));
        final Path gui = data.resolve("gamemode_gui.yml");
        // Edits the GUI file by hand: seeing "Pick a Mode" after the second start shows that
        // enabling did not overwrite an existing file.
        Files.writeString(gui, Files.readString(gui).replace("Game Modes", "Pick a Mode"));
        configure("Hub.Bungee.Enabled", true);
        // "stop" disables the plug-in; with Hub.Bungee.Enabled on, a /hub that still sent a plugin
        // message would show the BungeeCord channel was left registered.
        run("stop");
        assertFalse(run("Steve /hub").stream().anyMatch(line -> line.contains("plugin message")));

        // Loads the plug-in again into a new server over the same folder.
        start();
        assertHas(run("Steve /gamemodegui"), "Steve opened \"Pick a Mode\" (27 slots)");
    }

    @Test
    void updateCheckComparesWithThePluginVersion() throws Exception {
        // The plugin version is 1.1.0 and latestVersion starts equal to it, so the first start
        // reports no update.
        awaitPrinted("[HubPlus] INFO: There is not a new update available.");
        latestVersion = "1.2.0";
        try {
            start();
            awaitPrinted("[HubPlus] INFO: There is a new update available.");
        } finally {
            // latestVersion is static, so it is reset for the tests that follow even when the wait
            // fails.
            latestVersion = "1.1.0";
        }
    }

    @Test
    void lobbySpawnAndHubTeleportWithTheirSound() {
        assertHas(run("Steve /lobby"), "Steve teleported to world 100.5, 65.0, 100.5", "Steve hears ENTITY_ENDERMAN_TELEPORT volume 1.0 pitch 1.0");
        assertHas(run("Steve /spawn"), "Steve teleported to world -100.5, 65.0, -100.5");
        assertHas(run("Steve /hub"), "Steve teleported to world 0.5, 65.0, 0.5");
    }

    @Test
    void bungeeSendsConnectWithTheServerName() throws Exception {
        configure("Lobby.Bungee.Enabled", true);
        // assertEquals checks the whole list: with Bungee on, /lobby sends only the Connect
        // message, with no teleport line and no sound.
        assertEquals(List.of("Steve plugin message on BungeeCord: Connect lobby"), run("Steve /lobby"));
    }

    @Test
    void dayAndNightSetTheSendersWorldTime() {
        // Moves Steve out of "world" so that the time change has to follow the sender's world.
        run("move Steve nether 0 64 0");
        assertEquals(List.of("nether time set to 1000"), run("Steve /day"));
        assertEquals(List.of("nether time set to 13000"), run("Steve /night"));
    }

    @Test
    void gamemodeGuiOpensFillerAndTheFourItems() {
        final List<String> printed = run("Steve /gamemodegui");
        assertHas(printed, "Steve opened \"Game Modes\" (27 slots)",
                "Steve slot 10: IRON_SWORD \"Survival\" lore [Click to play in survival mode, Steve.]",
                "Steve slot 12: GRASS_BLOCK \"Creative\" lore [Click to play in creative mode, Steve.]",
                "Steve slot 14: MAP \"Adventure\" lore [Click to play in adventure mode, Steve.]",
                "Steve slot 16: ENDER_EYE \"Spectator\" lore [Click to play in spectator mode, Steve.]");
        // 27 slots minus the four item slots 10, 12, 14 and 16 leaves 23 filler panes.
        assertEquals(23, printed.stream().filter(line -> line.endsWith(": GRAY_STAINED_GLASS_PANE \" \"")).count());
    }

    @Test
    void guiClickSetsGameModeAndKeepsTheItems() {
        run("Steve /gamemodegui");
        // The exact order is asserted: mode, message, sound and closing all come from the click's
        // handlers, and the cancelled line follows them.
        assertEquals(List.of("Steve game mode: CREATIVE", "Steve: Your game mode is now creative.",
                "Steve hears ENTITY_EXPERIENCE_ORB_PICKUP volume 1.0 pitch 1.0", "Steve closed the inventory",
                "Steve click on slot 12 cancelled"), run("click Steve 12"));
        // The click closed the GUI, so it is opened again before the next clicks.
        run("Steve /gamemodegui");
        // Slot 13 holds a filler pane, so the click is cancelled and nothing else happens.
        assertEquals(List.of("Steve click on slot 13 cancelled"), run("click Steve 13"));
        // Raw slot 30 is past the 27 GUI slots, in Steve's own inventory: the click is cancelled
        // and no game mode changes.
        assertEquals(List.of("Steve click on slot 30 cancelled"), run("click Steve 30"));
        // The GUI stays open after the two plain cancels, so slot 16 still reaches the handler.
        assertHas(run("click Steve 16"), "Steve game mode: SPECTATOR");
    }

    @Test
    void hubplusHelpAndRoutedSubcommandThroughHp() {
        final List<String> help = run("Steve /hubplus help");
        // The help is exactly 13 lines, including the version line.
        assertEquals(13, help.size());
        assertHas(help, "Steve: [HubPlus] Plugin Version 1.1.0", "Steve: [HubPlus] /hubplus sethub");
        // /hp is routed to the same subcommands as /hubplus.
        assertEquals(List.of("world time set to 13000"), run("Steve /hp night"));
        // With no arguments, /hubplus prints nothing at all.
        assertTrue(run("Steve /hubplus").isEmpty());
    }

    @Test
    void reloadRereadsConfig() throws Exception {
        configure("Command.Day.Time", 6000);
        // The reloaded Command.Day.Time of 6000 is used in place of the 1000 seen without it.
        assertEquals(List.of("world time set to 6000"), run("Steve /day"));
    }

    @Test
    void setHubLobbySpawnStoreAndEchoThePosition() {
        run("move Steve world 10 70 -5");
        // Whole-number moves are echoed as doubles, so 10 is shown as 10.0.
        assertEquals(List.of("Steve: [HubPlus] Successful set Hub", "Steve: [HubPlus] Coords: 10.0, 70.0, -5.0", "Steve: [HubPlus] World: world"), run("Steve /hubplus sethub"));
        run("move Steve other 1 2 3");
        assertHas(run("Steve /hubplus setlobby"), "Steve: [HubPlus] Coords: 1.0, 2.0, 3.0", "Steve: [HubPlus] World: other");
        run("move Steve world 4 5 6");
        assertHas(run("Steve /hubplus setspawn"), "Steve: [HubPlus] Coords: 4.0, 5.0, 6.0");

        final YamlConfiguration saved = YamlConfiguration.loadConfiguration(data.resolve("config.yml").toFile());
        // Checks the stored values under the Local_World keys: numbers are saved as doubles and
        // the world is saved by name.
        assertEquals(List.of(10.0, 70.0, -5.0, "world", "other", 4.0), Arrays.asList(saved.get("Hub.Local_World.x"), saved.get("Hub.Local_World.y"),
                saved.get("Hub.Local_World.z"), saved.get("Hub.Local_World.World_Name"), saved.get("Lobby.Local_World.World_Name"), saved.get("Spawn.Local_World.x")));
        // /hub then uses the stored hub, not the default 0.5, 65.0, 0.5.
        assertHas(run("Steve /hub"), "Steve teleported to world 10.0, 70.0, -5.0");
    }

    @Test
    void joinBroadcastsTitlesRunsTheCommandAndPlaysTheSound() {
        // Exact order on join: the server's own line, the broadcast to both players, the title and
        // action bar for Alex, the /spawn command run as Alex and refused for lack of permission,
        // then the sound.
        assertEquals(List.of("Alex joined", "Steve: Alex joined the hub.", "Alex: Alex joined the hub.", "Alex title: Welcome | subtitle: Alex",
                "Alex action bar: Have fun on the hub, Alex!", "Alex: You do not have permission to use /spawn.",
                "Alex hears ENTITY_PLAYER_LEVELUP volume 1.0 pitch 1.0"), run("join Alex"));
    }

    @Test
    void quitBroadcasts() {
        run("join Alex");
        // Alex stays online to receive the quit broadcast.
        assertHas(run("quit Steve"), "Alex: Steve left the hub.");
    }

    @Test
    void respawnAtTheConfiguredPlace() {
        assertEquals(List.of("Steve respawned at world 0.5, 65.0, 0.5"), run("respawn Steve"));
    }

    @Test
    void hotbarSwitchPlaysTheSound() {
        // Volume 0.5 and pitch 1.5 differ from the 1.0 of the other sounds.
        assertEquals(List.of("Steve hears UI_BUTTON_CLICK volume 0.5 pitch 1.5"), run("hotbar Steve 3"));
    }

    @Test
    void tabCompletesHubplusAndHpWithASpace() {
        final String all = "Steve completions: help, spawn, lobby, hub, setspawn, setlobby, sethub, day, night, gamemodegui, reload";
        // A trailing space after /hp yields all eleven subcommands.
        assertEquals(List.of(all), run("tab Steve /hp "));
        // The command name matches in any case, and the list is not narrowed to the "se" prefix.
        assertEquals(List.of(all), run("tab Steve /HubPlus se"));
        // Without the space, the completion list is empty.
        assertEquals(List.of("Steve completions: "), run("tab Steve /hp"));
    }

    @Test
    void checkEqualsAndCreateList() {
        // 11 and 11.0 count as equal, text comparison is case-sensitive, and two nulls are not
        // equal.
        assertTrue(PluginMain.checkEquals(11, 11.0));
        assertFalse(PluginMain.checkEquals("Help", "help"));
        assertFalse(PluginMain.checkEquals(null, null));
        // createList accepts an int array, an Iterator or a single value and gives a list of its
        // elements.
        assertEquals(List.of(1, 2), PluginMain.createList(new int[] { 1, 2 }));
        assertEquals(List.of("a", "b"), PluginMain.createList(List.of("a", "b").iterator()));
        assertEquals(List.of("a"), PluginMain.createList("a"));
    }

    @Test
    void withoutPermissionTheNoPermissionText() {
        run("join Alex");
        // Alex joined without "op", so each command gives its no-permission text; /hp help gets
        // the general one.
        assertEquals(List.of("Alex: You do not have permission to use /lobby."), run("Alex /lobby"));
        assertEquals(List.of("Alex: You do not have permission to use /gamemodegui."), run("Alex /gamemodegui"));
        assertEquals(List.of("Alex: You do not have permission to use this command."), run("Alex /hp help"));
    }

    @Test
    void disabledCommandGivesItsMessage() throws Exception {
        configure("Lobby.Command.Enable_Command", false);
        // A disabled command answers with its own message instead of running.
        assertEquals(List.of("Steve: /lobby is disabled."), run("Steve /lobby"));
    }

    @Test
    void gamemodeGuiModuleOffGivesNothing() throws Exception {
        configure("Module.GamemodeGUI.Enabled", false);
        // With the module off, neither /gamemodegui nor its /hubplus form produces any line about
        // Steve.
        assertTrue(run("Steve /gamemodegui", "Steve /hubplus gamemodegui").stream().noneMatch(line -> line.startsWith("Steve")));
    }

    @Test
    void consoleOnAPlayerCommandEndsWithoutACrash() {
        // The console's /day prints nothing and leaves the plug-in working for the next command.
        assertTrue(run("console /day").isEmpty());
        assertEquals(List.of("world time set to 1000"), run("Steve /day"));
    }

}
