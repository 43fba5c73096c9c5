package mc.f4ngdev.Commish;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	@BeforeEach
	void load() throws Exception {
		Files.deleteIfExists(Path.of("plugins", "Commish", "config.yml"));
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
		plugin = server.load(new File("target/classes"));
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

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
		assertEquals("[]", plugin.getConfig().getString("bounty-reasons." + server.getPlayer("Alice").getUniqueId()));
		run("setbounty Alice 5 Theft", "join Alice");
		assertEquals(List.of("Citizen", "Criminal", "5", "Uncuffed"), data("Alice"));
	}

	@Test
	void checkBountyTotalAnswersPlayersAndRefusesTheConsole() {
		String said = run("join Alice", "Alice /checkbountytotal", "Alice /cbtotal", "checkbountytotal");
		assertEquals(2, said.split("\\[Alice\\] .*Your bounty total is \u00A76\\$0", -1).length - 1);
		assertTrue(said.contains("[console] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cOnly a player can do that."));
	}

	@Test
	void bountyOfficeCommandsChangeThePlayer() {
		String said = run("join Bob", "setbounty Bob 100 Stole a horse", "sbty Bob 50 Arson", "Bob /cbtotal", "Bob /checkbounties");
		assertTrue(said.contains("[Bob] \u00A78[\u00A76Commish\u00A78] \u00A77Your bounty total is \u00A76$150"));
		assertTrue(said.contains("[Bob] \u00A76Stole a horse\n[Bob] \u00A76Arson\n"));
		said = run("rmbty Bob", "Bob /cbtotal", "Bob /checkbounties");
		assertTrue(said.contains("$0") && !said.contains("Arson"));
		assertEquals("Clean", data("Bob").get(1));
		said = run("join Carl", "tp Carl 0 64 1 0", "isslic Bob", "Bob /arrest", "issuecuffs Bob", "inv Bob");
		assertTrue(said.contains("You cuffed \u00A76Carl"));
		assertTrue(said.contains("[Bob] item: 1 STRING \"Zip Cuffs\""));
	}

	@Test
	void bountyOfficeCommandsRefuseNonOperatorsAbsentPlayersAndBadAmounts() {
		String said = run("join Bob", "Bob /setbounty Bob 5 x", "setbounty Nobody 5 x", "setbounty Bob lots x", "issuecuffs");
		assertTrue(said.contains("[Bob] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cYou do not have permission"));
		assertTrue(said.contains("[console] \u00A78[\u00A76Commish\u00A78] \u00A77\u00A7cNobody is not online."));
		assertTrue(said.contains("[console] /setbounty <player> <amount> <reason>\n[console] /issuecuffs <player>"));
		assertEquals(List.of("Citizen", "Clean", "0", "Uncuffed"), data("Bob"));
	}
}
