/*
 * Tests drive the whole plugin end to end: each test deletes the saved config, builds a Server
 * that prints into an in-memory buffer, loads the compiled plugin, then feeds it console lines and
 * checks the printed text and the stored player data. Every printed line has the form [receiver]
 * text, so an assertion can name who saw a message, and colour codes appear as section signs.
 * Player data is read back as the four-entry list under active-players.<uuid>: title, role, bounty
 * total and cuff state. Each line runs to completion before the next, so output can be checked as
 * soon as run returns.
 */
package mc.f4ngdev.Commish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the plugin on the stand-in server through plugin.yml, as a server does, and types console lines. */
class CommishTest {

	/**
	 * Collects all server output; run resets it so each call returns only the lines it caused.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	@BeforeEach
	void load() throws Exception {
		// The config sits at a fixed path, so deleting it makes every test start from the plugin
		// defaults instead of data an earlier test saved.
		Files.deleteIfExists(Path.of("plugins", "Commish", "config.yml"));
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
		// target/classes must already hold the compiled plugin and its plugin.yml.
		plugin = server.load(new File("target/classes"));
	}

	/**
	 * A line that throws is printed as a server error by Server.line rather than failing the test,
	 * so assertions on the output catch it.
	 */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Gives a NullPointerException for a name that never joined, because getPlayer then returns
	 * null.
	 */
	private List<String> data(String name) {
		return plugin.getConfig().getStringList("active-players." + server.getPlayer(name).getUniqueId());
	}

	@Test
	void enableGivesEveryCommandAnExecutorAndFillsTheWorldName() throws Exception {
		for (String name : List.of("setbounty", "sbty", "removebounty", "rmbty", "issuelicense", "isslic", "issuecuffs", "checkbountytotal", "cbtotal",
				"checkbounties", "arrest", "cuff", "uncuff")) {
			assertNotNull(plugin.getCommand(name).getExecutor(), name);
		}
		assertTrue(Files.readString(Path.of("plugins", "Commish", "config.yml")).contains("world-name: world"));
	}

	@Test
	void joinGivesNewPlayersDataAndKeepsItOnTheirReturn() {
		run("join Alice");
		assertEquals(List.of("Citizen", "Clean", "0", "Uncuffed"), data("Alice"));
		// An empty reasons list reads through getString as the text of an empty Java list.
		assertEquals("[]", plugin.getConfig().getString("bounty-reasons." + server.getPlayer("Alice").getUniqueId()));
		// The second join must keep the data the bounty changed rather than resetting it.
		run("setbounty Alice 5 Theft", "join Alice");
		assertEquals(List.of("Citizen", "Criminal", "5", "Uncuffed"), data("Alice"));
	}

	@Test
	void checkBountyTotalAnswersPlayersAndRefusesTheConsole() {
		String said = run("join Alice", "Alice /checkbountytotal", "Alice /cbtotal", "checkbountytotal");
		// Splitting on the pattern and subtracting one counts matches: two replies, from the full
		// name and the alias, while the console gets the refusal.
		assertEquals(2, said.split("\\[Alice\\] .*Your bounty total is \u00A76\\$0", -1).length - 1);
		assertTrue(said.contains("[console] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cOnly a player can do that."));
		// With Alice's stored list removed in memory, the total must still read as $0.
		plugin.getConfig().set("active-players." + server.getPlayer("Alice").getUniqueId(), null);
		assertTrue(run("Alice /cbtotal").contains("Your bounty total is \u00A76$0"));
	}

	@Test
	void bountyOfficeCommandsChangeThePlayer() {
		// Bounties of 100 and 50 add to 150, and each reason prints on its own line in the order
		// set.
		String said = run("join Bob", "setbounty Bob 100 Stole a horse", "sbty Bob 50 Arson", "Bob /cbtotal", "Bob /checkbounties");
		assertTrue(said.contains("[Bob] \u00A78[\u00A76Commish\u00A78] \u00A77Your bounty total is \u00A76$150"));
		assertTrue(said.contains("[Bob] \u00A76Stole a horse\n[Bob] \u00A76Arson\n"));
		said = run("rmbty Bob", "Bob /cbtotal", "Bob /checkbounties");
		assertTrue(said.contains("$0") && !said.contains("Arson"));
		assertEquals("Clean", data("Bob").get(1));
		// Bob stands at 0, 64, 0 facing +Z, so Carl at z = 1 is the player in front when Bob
		// arrests.
		said = run("join Carl", "tp Carl 0 64 1 0", "isslic Bob", "Bob /arrest", "issuecuffs Bob", "inv Bob");
		assertTrue(said.contains("You cuffed \u00A76Carl"));
		assertTrue(said.contains("[Bob] item: 1 STRING \"Zip Cuffs\""));
	}

	@Test
	void bountyOfficeCommandsRefuseNonOperatorsAbsentPlayersAndBadAmounts() {
		// Bob is no operator and Nobody never joined; "lots" is no number and issuecuffs lacks a
		// player, so both return false and print usage.
		String said = run("join Bob", "Bob /setbounty Bob 5 x", "setbounty Nobody 5 x", "setbounty Bob lots x", "issuecuffs");
		assertTrue(said.contains("[Bob] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cYou do not have permission"));
		assertTrue(said.contains("[console] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cNobody is not online."));
		assertTrue(said.contains("[console] /setbounty <player> <amount> <reason>\n[console] /issuecuffs <player>"));
		assertEquals(List.of("Citizen", "Clean", "0", "Uncuffed"), data("Bob"));
	}

	@Test
	void arrestAndUncuffActOnThePlayerInFront() {
		// Bob at z = 1 is in front of Hunter, who faces +Z from the origin.
		String said = run("join Hunter", "join Bob", "isslic Hunter", "tp Bob 0 64 1 0", "Hunter /arrest", "interact Bob");
		assertTrue(said.contains("[Bob] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cYou have been cuffed.\n[Hunter] \u00A78[\u00A76Commish\u00A78] \u00A77You cuffed \u00A76Bob"));
		assertTrue(said.contains("You are cuffed and cannot do that.\n[server] Bob's interaction was cancelled"));
		// The first uncuff frees Bob, the second finds him already free, and unlicensed Bob is
		// refused /cuff.
		said = run("Hunter /uncuff", "Hunter /uncuff", "Bob /cuff");
		assertTrue(said.contains("[Bob] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7aYou have been uncuffed."));
		assertTrue(said.contains("[Hunter] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A76Bob\u00A77 is not cuffed."));
		assertTrue(said.contains("[Bob] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cYou do not have permission"));
		// Behind Hunter at z = -1, Bob is unseen at yaw 0; yaw 180 faces -Z and finds him.
		said = run("tp Bob 0 64 -1 0", "Hunter /cuff", "tp Hunter 0 64 0 180", "Hunter /cuff");
		assertTrue(said.startsWith("[Hunter] \u00A78[\u00A76Commish\u00A78] \u00A77There is nobody in front of you.\n[Hunter] /cuff\n"));
		assertTrue(said.endsWith("You cuffed \u00A76Bob\u00A77.\n"));
	}

	@Test
	void operatorsAreNeverHeld() {
		// Bob is still cuffed, but as an operator his interaction is not cancelled.
		String said = run("join Hunter", "join Bob", "op Bob", "tp Bob 0 64 1 0", "isslic Hunter", "Hunter /arrest", "interact Bob");
		assertTrue(said.contains("You cuffed"));
		assertFalse(said.contains("cancelled"));
	}

	@Test
	void zipCuffsToggleForHuntersOnly() {
		// The unlicensed right-click is refused; after isslic the same click cuffs Bob.
		String said = run("join Hunter", "join Bob", "tp Bob 0 64 1 0", "issuecuffs Hunter", "interact Hunter", "isslic Hunter", "interact Hunter");
		assertTrue(said.contains("[Hunter] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cOnly a licensed bounty hunter can use Zip Cuffs."));
		assertEquals("Cuffed", data("Bob").get(3));
		said = run("interact Hunter");
		assertTrue(said.contains("You uncuffed \u00A76Bob"));
		assertEquals("Uncuffed", data("Bob").get(3));
		// After Carl uses /cuff from behind Hunter, Hunter's Zip Cuffs click must leave Bob
		// unchanged.
		run("join Carl", "isslic Carl", "tp Carl 0 64 -1 0", "Carl /cuff", "interact Hunter");
		assertEquals("Uncuffed", data("Bob").get(3));
	}

	@Test
	void eachPayoutGivesATicketOfItsOwn() {
		// Two kills give two separate books, each naming its target with the amount to two
		// decimals.
		String said = run("join Hunter", "join Bob", "join Carl", "isslic Hunter", "setbounty Bob 250 Theft", "setbounty Carl 75 Arson", "kill Bob Hunter",
				"kill Carl Hunter", "inv Hunter");
		assertTrue(said.contains("Your bounty ticket has been issued."));
		assertTrue(said.contains("[Hunter] item: 1 WRITTEN_BOOK title \"\u00A7cBob's Bounty Ticket\" author \"The Bounty Office of world\" pages [This ticket hereby states that\n"
				+ "Hunter has successfully dealt with\nBob and is entitled to the award\nof $250.00\n]\n"));
		assertTrue(said.contains("[Hunter] item: 1 WRITTEN_BOOK title \"\u00A7cCarl's Bounty Ticket\" author \"The Bounty Office of world\" pages [This ticket hereby states that\n"
				+ "Hunter has successfully dealt with\nCarl and is entitled to the award\nof $75.00\n]\n"));
	}

	@Test
	void murderAddsTheChargeToTheKillersBounty() {
		// Bob holds 500 and kills Carl; the murder charge brings his total to 600.
		String said = run("join Bob", "join Carl", "setbounty Bob 500 Theft", "kill Carl Bob");
		assertTrue(said.contains("[Bob] title: \u00A74You are now a criminal! / \n[Bob] sound: EVENT_RAID_HORN\n[Bob] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cThe bounty office has disavowed you"));
		assertEquals(List.of("Citizen", "Criminal", "600", "Uncuffed"), data("Bob"));
	}
}
