/*
 * Drives the plug-in through console lines typed into Server and compares, exactly, what each
 * receiver was sent. start clears the static freeze set, builds a Server on the temporary folder,
 * which enables the plug-in, and keeps what enabling printed. run joins the output of several
 * lines in order. write edits a file under the folder by text replacement, so a test can call
 * run("stop"), change a file and call start again on the same folder to see how the plug-in loads
 * it.
 */
package me.diam.easystaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server on a new folder, which loads the plug-in from plugin.yml,
 * then types console lines and reads back what every receiver got.
 */
class EasyStaffTest {

	/**
	 * The console branch of /chat puts a literal [EasyStaff] after the configured prefix, so both
	 * refusal lines show it twice once colours are stripped.
	 */
	private static final String CONSOLE_REFUSAL = "console: [EasyStaff][EasyStaff] You do not have permission to do that.\n"
			+ "console: [EasyStaff][EasyStaff] Sorry, this command is restricted to players.\n";

	/**
	 * A new folder for each test means no config.yml is there at first, so the plug-in copies its
	 * default one.
	 */
	@TempDir
	File folder;

	private Server server;
	/**
	 * Holds what enabling printed, because the Server constructor enables the plug-in before
	 * output() is first drained.
	 */
	private String started;

	@BeforeEach
	void start() throws Exception {
		// The plug-in's classes stay loaded from test to test, as they don't on a server.
		Freeze.frozenPlayers.clear();
		// The new Server puts itself in Bukkit.server, so static lookups from the plug-in reach
		// this one and not the one from a previous start.
		server = new Server(folder, getClass().getClassLoader());
		started = server.output();
	}

	/**
	 * server.run drains the output buffer on each call, so the result holds only what these lines
	 * printed.
	 */
	private String run(String... lines) {
		StringBuilder printed = new StringBuilder();
		for (String line : lines) {
			printed.append(server.run(line));
		}
		return printed.toString();
	}

	/**
	 * When the file is missing, the text starts empty and replacing the empty pattern gives just
	 * the new text, which is how the permissions files are created.
	 */
	private void write(String path, String from, String to) throws Exception {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		String text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A player's refusal carries the prefix once, unlike the console's.
	 */
	private String noPermission(String name) {
		return name + ": [EasyStaff] You do not have permission to do that.\n";
	}

	@Test
	void configIsCopiedOnceAndAnEditedOneIsKept() throws Exception {
		assertTrue(started.contains("Failed to detect file config.yml. Default copy loaded."));
		assertEquals("console: [EasyStaff] EasyStaff by _staffdev was disabled.\n", run("stop"));
		// Changing the prefix tag shows the kept file is used: the next start copies nothing and
		// says only that it was enabled.
		write("plugins/EasyStaff/config.yml", "[&bEasyStaff&3]", "[&bMyServer&3]");
		start();
		assertEquals("console: [EasyStaff] EasyStaff by _staffdev was enabled.\n", started);
		assertEquals("Alice joined\nAlice: [MyServer] Please specify a player.\n", run("join Alice op", "Alice /freeze"));
	}

	@Test
	void changedAuthorLeavesThePluginDisabled() throws Exception {
		run("stop");
		// After this change, enabling ends with the plug-in disabled, so dispatch answers every
		// command with Unknown command.
		write("plugins/EasyStaff/config.yml", "author: _staffdev", "author: me");
		start();
		assertTrue(started.contains("Pretending you made this, huh? :P\nconsole: [EasyStaff] EasyStaff by _staffdev was disabled.\n"));
		assertEquals("Alice: Unknown command.\n", run("join Alice op", "Alice /easystaff").replace("Alice joined\n", ""));
	}

	@Test
	void easystaffNamesItsAuthor() {
		assertEquals("console: [EasyStaff] EasyStaff was created by _staffdev.\nconsole: [EasyStaff] https://plugins.example/resources/easystaff/\n"
				+ "Alice joined\nAlice: [EasyStaff] EasyStaff was created by _staffdev.\nAlice: [EasyStaff] https://plugins.example/resources/easystaff/\n",
				run("console /easystaff", "join Alice", "Alice /easystaff"));
	}

	@Test
	void frozenPlayerCannotMoveUntilUnfrozen() {
		run("join Alice op", "join Bob");
		assertEquals("Alice: [EasyStaff] You froze Bob.\nBob: You have been frozen by a staff member. Do not log out.\n"
				+ "Bob: Join our voice server for a screenshare: voice.example.com\n", run("Alice /freeze Bob"));
		assertEquals("Bob's move was cancelled\n", run("move Bob"));
		// Logging back in gives Bob a new Player object.
		assertEquals("Bob joined\nBob's move was cancelled\n", run("join Bob", "move Bob"));
		// The lowercase name still finds Bob, because players are keyed by lowercased name.
		assertEquals("Bob: You have been unfrozen.\nAlice: [EasyStaff] You unfroze Bob.\n", run("Alice /freeze bob"));
		assertEquals("Bob's move went through\n", run("move Bob"));
	}

	@Test
	void freezeRefusals() {
		// Mod's easystaff.nofreeze is what makes him unfreezable below.
		run("join Alice easystaff.freeze", "join Bob", "join Mod easystaff.nofreeze");
		assertEquals(CONSOLE_REFUSAL, run("console /freeze Bob"));
		assertEquals(noPermission("Bob"), run("Bob /freeze Alice"));
		assertEquals("Alice: [EasyStaff] Please specify a player.\n", run("Alice /freeze"));
		assertEquals("Alice: [EasyStaff] That player is not online.\n", run("Alice /freeze Nobody"));
		assertEquals("Alice: [EasyStaff] That player cannot be frozen.\n", run("Alice /freeze Mod"));
		run("Alice /freeze Bob");
		// A second /freeze on a frozen player would unfreeze him, but Alice holds only
		// easystaff.freeze, so she is refused and Bob stays frozen.
		assertEquals(noPermission("Alice"), run("Alice /freeze Bob"));
		assertEquals("Bob's move was cancelled\n", run("move Bob"));
	}

	@Test
	void infoOpensALockedMenu() throws Exception {
		write("plugins/PermissionsEx/permissions.yml", "", "users:\n  Bob:\n    prefix: '&c[Mod] '\n");
		// Bob is an op, so he would hold easystaff.hideinfo, but the minus entry denies it and his
		// information stays visible.
		run("join Alice easystaff.info", "join Bob op -easystaff.hideinfo");
		Player bob = server.getPlayer("Bob");
		// 17.66 must show as 17.7, rounded to one decimal and written with a dot.
		bob.health = 17.66;
		Locale locale = Locale.getDefault();
		// German writes 17,7; the menu must still work.
		Locale.setDefault(Locale.GERMANY);
		assertEquals("Alice: [EasyStaff] Displaying information of player Bob.\nAlice opens Player Information\n"
				+ "  0: PAPER User: [Mod] Bob\n  1: PAPER Health: 17.7/20.0\n  2: PAPER Food: 20.0 (+5.0 saturation)\n"
				+ "  3: PAPER Gamemode: SURVIVAL\n  4: PAPER Flight: False\n  5: PAPER Operator: True\n"
				+ "  6: PAPER IP Address: 127.0.0.1\n  7: PAPER UUID: " + bob.getUniqueId() + "\n"
				+ "  8: BARRIER Exit Menu [Click to close menu.]\n", run("Alice /info Bob"));
		Locale.setDefault(locale);
		// Clicking the menu's exit slot is cancelled, so its items cannot be taken.
		assertEquals("Alice's click in slot 8 was cancelled\n", run("click Alice 8"));
		bob.allowFlight = true;
		assertTrue(run("Alice /info Bob").contains("  4: PAPER Flight: True (Not flying)\n"));
		bob.flying = true;
		assertTrue(run("Alice /info Bob").contains("  4: PAPER Flight: True (Flying)\n"));
	}

	@Test
	void infoRefusals() {
		run("join Alice easystaff.info", "join Bob easystaff.hideinfo");
		assertEquals(noPermission("Bob"), run("Bob /info Alice"));
		assertEquals("Alice: [EasyStaff] That player's information is hidden.\n", run("Alice /info Bob"));
	}

	@Test
	void staffchatReachesOnlyStaff() throws Exception {
		// The stripped prefix shows before Alice's name, while the &c she typed reaches both staff
		// untranslated and Carol gets nothing.
		write("plugins/PermissionsEx/permissions.yml", "", "users:\n  Alice:\n    prefix: '&c[Admin] '\n");
		run("join Alice op", "join Bob easystaff.staffchat", "join Carol");
		assertEquals("Alice: [Staff] [Admin] Alice: &chello all \nBob: [Staff] [Admin] Alice: &chello all \n", run("Alice /staffchat &chello all"));
		assertEquals(noPermission("Carol"), run("Carol /staffchat hi"));
		assertEquals("Bob: [EasyStaff] Please specify a message.\n", run("Bob /staffchat"));
	}

	@Test
	void mutedChatSilencesPlayersWithoutPermission() throws Exception {
		run("join Alice easystaff.chat", "join Bob");
		assertEquals("Alice: <Bob> hi\nBob: <Bob> hi\n", run("Bob hi"));
		assertEquals("Alice: [EasyStaff] Chat was muted by Alice.\nBob: [EasyStaff] Chat was muted by Alice.\n", run("Alice /chat"));
		assertEquals("Bob: [EasyStaff] Chat is muted.\n", run("Bob hi"));
		assertEquals("Alice: <Alice> still here\nBob: <Alice> still here\n", run("Alice still here"));
		assertEquals(noPermission("Bob"), run("Bob /chat"));
		assertEquals("Alice: [EasyStaff] Chat was unmuted by Alice.\nBob: [EasyStaff] Chat was unmuted by Alice.\n", run("Alice /chat"));
		assertEquals("Alice: <Bob> hi\nBob: <Bob> hi\n", run("Bob hi"));
		assertEquals(CONSOLE_REFUSAL, run("console /chat"));
		run("Alice /chat", "stop");
		start();
		// Only Bob is online on the new server. His chat must go through although chat was muted
		// at the stop and start clears only the frozen players.
		assertEquals("Bob: <Bob> hi\n", run("join Bob", "Bob hi").replace("Bob joined\n", ""));
	}

}
