package me.ZalvoNor.DailyTeleports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in from plugin.yml through the stand-in server and types console lines at it.
public class DailyTeleportsTest {
	
	@TempDir
	File plugins;
	Server server;
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new Server(plugins);
		server.load(getClass().getClassLoader());
	}
	
	@AfterEach
	void restoreOut(){
		System.setOut(stdout);
	}
	
	String run(String... lines){
		out.reset();
		for(String line : lines){
			server.run(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
	
	File config(){
		return new File(plugins, "DailyTeleports/config.yml");
	}
	
	void edit(String from, String to) throws Exception {
		String text = Files.readString(config().toPath());
		assertTrue(text.contains(from));
		Files.writeString(config().toPath(), text.replace(from, to));
	}
	
	// Job 1
	@Test
	void startWritesConfigWithHeaderAndDefaultsAndKeepsEdits() throws Exception {
		String started = out.toString(StandardCharsets.UTF_8);
		assertTrue(started.contains("[DailyTeleports] Loading plugin...\n[DailyTeleports] Loaded plugin succesfully."));
		String text = Files.readString(config().toPath());
		assertTrue(text.startsWith("# Do only edit stuff in the \"edit\" section.\n# Otherwise it will break the plugin.\n"));
		assertTrue(text.contains("tpmessage: '&8Teleporting to the daily location.'"));
		assertTrue(text.contains("noPermissionToTPOthers: '&4You do not have permission to teleport other players.'"));
		assertTrue(text.contains("dayInSigns: true"));
		assertTrue(text.contains("saturday:\n  isset: false"));
		
		edit("&4You do not have permission.", "&cNope.");
		start();
		assertTrue(Files.readString(config().toPath()).contains("noPermissionMessage: '&cNope.'"));
		assertEquals("[Steve] \u00A7cNope.\u00A7r\n", run("join Steve world 0 64 0 0 0", "Steve /dailytp"));
	}
}
