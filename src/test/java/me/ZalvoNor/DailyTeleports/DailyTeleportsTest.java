/*
 * Checks the exact console text the DailyTeleports plug-in prints for each step. Before each test,
 * System.out goes into a buffer, and a new Server over an empty temporary folder loads the
 * plug-in, which writes config.yml there. run clears the buffer, feeds in lines and returns their
 * output. Tests that edit the file either call start again so that a new server reads it, or
 * expect a command to read it directly. Expected texts depend on TODAY.
 */
package me.ZalvoNor.DailyTeleports;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Locale;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in from plugin.yml through the stand-in server and types console lines at it.
public class DailyTeleportsTest {
	
	/**
	 * The current day's lower-case English name, read once when the class loads; for example,
	 * SATURDAY gives "saturday".
	 */
	static final String TODAY = LocalDate.now().getDayOfWeek().name().toLowerCase(Locale.ROOT);
	/**
	 * §4 is dark red and §r is a reset; the newline comes from println.
	 */
	static final String NO_PERMISSION = "\u00A74You do not have permission.\u00A7r\n";
	/**
	 * The server's print of the sign at 3 64 3 after a sign or click line: the four lines joined
	 * by |, with the second showing today in §8.
	 */
	static final String SIGN = "sign at 3 64 3: |[DailyTP]|\u00A78" + TODAY + "|\n";
	/**
	 * Location drops ".0", so 64.0 prints as 64; callers put the teleported player's name in
	 * front.
	 */
	static final String TELEPORTED = " is at world 10.5 64 -3 90 15\n[Steve] \u00A78Teleporting to the daily location.\u00A7r\n";
	
	@TempDir
	File plugins;
	Server server;
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(plugins);
		server.load(getClass().getClassLoader());
	}
	
	@AfterEach
	void restoreOut(){
		System.setOut(stdout);
	}
	
	String run(String... lines){
		// Only these lines' output is returned; the loading lines from start stay in the buffer
		// until the first run.
		out.reset();
		for(String line : lines){
			server.run(line);
		}
		return out.toString(UTF_8);
	}
	
	Path config(){
		return plugins.toPath().resolve("DailyTeleports/config.yml");
	}
	
	void edit(String from, String to) throws Exception {
		String text = Files.readString(config());
		// A text that is absent fails here, instead of leaving the file unchanged without notice.
		assertTrue(text.contains(from));
		Files.writeString(config(), text.replace(from, to));
	}
	
	String setToday(){
		// The upper-case day checks that the command accepts any case, as its lower-case reply
		// shows.
		return run("join Steve world 10.5 64 -3 90 15", "perm Steve dailytp.set", "perm Steve dailytp.tp", "Steve /setdailytp " + TODAY.toUpperCase());
	}
	
	@Test
	void startWritesConfigWithHeaderAndDefaultsAndKeepsEdits() throws Exception {
		// No run has cleared the buffer yet, so it still holds the loading messages.
		assertTrue(out.toString(UTF_8).contains("[DailyTeleports] Loading plugin...\n[DailyTeleports] Loaded plugin succesfully."));
		String text = Files.readString(config());
		assertTrue(text.startsWith("# Do only edit stuff in the \"edit\" section.\n# Otherwise it will break the plugin.\n"));
		assertTrue(text.contains("tpmessage: '&8Teleporting to the daily location.'"));
		assertTrue(text.contains("saturday:\n  isset: false"));
		
		edit("&4You do not have permission.", "&cNope.");
		// A new server over the same folder reads the edited file.
		start();
		assertEquals("[Steve] \u00A7cNope.\u00A7r\n", run("join Steve world 0 64 0 0 0", "Steve /dailytp"));
	}
	
	@Test
	void setStoresTheSpotAndDailytpTeleportsThere() throws Exception {
		assertEquals("[Steve] \u00A76Succesfully created the new tp point for " + TODAY + ".\n", setToday());
		assertTrue(Files.readString(config()).contains(TODAY + ":\n  isset: true\n  location:\n    X: 10.5\n"
				+ "    Y: 64.0\n    Z: -3.0\n    pitch: 15.0\n    yaw: 90.0\n    world: world\n"));
		run("join Steve world 0 70 0 0 0");
		assertEquals("Steve" + TELEPORTED, run("Steve /dailytp"));
	}
	
	@Test
	void commandsRefuseWithoutPermissionAndSetRejectsBadArguments(){
		String days = "[Steve] \u00A7cPossible Days: \u00A74sunday monday tuesday wednesday thursday friday saturday\n";
		run("join Steve world 0 64 0 0 0", "join Alex world 0 64 0 0 0", "perm Steve dailytp.set");
		assertEquals("[Alex] " + NO_PERMISSION + "[Alex] " + NO_PERMISSION, run("Alex /setdailytp monday", "Alex /dailytp"));
		assertEquals("[Steve] \u00A7cUsage: \u00A74/setdailytp <day>\n" + days, run("Steve /setdailytp"));
		assertEquals("[Steve] \u00A7cfunday is not a day.\n" + days, run("Steve /setdailytp funday"));
	}
	
	@Test
	void dailytpTeleportsAnotherOnlinePlayer(){
		setToday();
		run("join Alex world 5 5 5 0 0");
		assertEquals("[Steve] \u00A74You do not have permission to teleport other players.\u00A7r\n", run("Steve /dailytp Alex"));
		run("perm Steve dailytp.tp.other");
		assertEquals("Alex" + TELEPORTED.replace("[Steve]", "[Alex]") + "[Steve] \u00A77Alex was teleported to the daily location.\n",
				run("Steve /dailytp Alex"));
		assertEquals("[Steve] \u00A74This player is not online at the moment.\n", run("Steve /dailytp Nobody"));
	}
	
	// On the day with no location
	@Test
	void commandsReadMessagesEditedInTheFile() throws Exception {
		run("join Steve world 0 64 0 0 0", "perm Steve dailytp.tp");
		// There is no restart here, so the command must read the message from the file when it
		// runs; today has no stored location.
		edit("&8There is currently no location for this day.", "&aNothing today");
		assertEquals("[Steve] \u00A7aNothing today\u00A7r\n", run("Steve /dailytp"));
	}
	
	@Test
	void colorStringLeavesUnknownCodes(){
		// &x names no colour, so it stays as typed; §r is appended.
		assertEquals("\u00A74Hi &x\u00A7r", DailyTeleports.colorString("&4Hi &x"));
	}
	
	// The day shows in edit.dayInSignsColor; other signs keep their lines
	@Test
	void placingADailyTpSignShowsToday(){
		run("join Steve world 0 64 0 0 0");
		assertEquals(SIGN, run("sign Steve 3 64 3 |[DailyTP]|typed|"));
		// A sign without [DailyTP] keeps its lines, and clicking it prints only the server's sign
		// line.
		assertEquals("sign at 5 64 5: |Other|x|\n".repeat(2), run("sign Steve 5 64 5 |Other|x|", "click Steve 5 64 5"));
	}
	
	@Test
	void clickingADailyTpSignTeleports(){
		setToday();
		run("perm Steve dailytp.tp.sign", "sign Steve 3 64 3 |[DailyTP]||", "join Steve world 0 70 0 0 0");
		// The server prints the sign line after the click event, so it comes last.
		assertEquals("Steve" + TELEPORTED + SIGN, run("click Steve 3 64 3"));
	}
	
	@Test
	void clickingNeedsPermissionAndTodaysLocation(){
		run("join Steve world 0 64 0 0 0", "sign Steve 3 64 3 |[DailyTP]||");
		assertEquals("[Steve] " + NO_PERMISSION + SIGN, run("click Steve 3 64 3"));
		run("perm Steve dailytp.tp.sign");
		assertEquals("[Steve] \u00A78There is currently no location for this day.\u00A7r\n" + SIGN, run("click Steve 3 64 3"));
	}
	
	@Test
	void withoutDayInSignsTheTypedLineStaysAndAClickBlanksIt() throws Exception {
		edit("dayInSigns: true", "dayInSigns: false");
		start();
		run("join Steve world 0 64 0 0 0");
		assertEquals("sign at 3 64 3: |[DailyTP]|typed|\n", run("sign Steve 3 64 3 |[DailyTP]|typed|"));
		// Steve lacks dailytp.tp.sign; after the refusal, the sign's second line is empty.
		assertEquals("[Steve] " + NO_PERMISSION + "sign at 3 64 3: |[DailyTP]||\n", run("click Steve 3 64 3"));
	}
}
