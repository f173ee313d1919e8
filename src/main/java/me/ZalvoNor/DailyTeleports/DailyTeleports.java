/*
 * Main plugin class that sets up shared state and routes the two commands. On enable it builds the
 * day-list text, writes any missing config defaults, caches the coloured permission messages in
 * static fields and registers the sign listener. The config holds an "edit" section of messages
 * and switches, plus one section per lowercase day name with an isset flag and location entries.
 * The /dailytp and /setdailytp commands are handed to classes that do all their work in their
 * constructors. Those classes and the listener share the static helpers for days and colour codes.
 */
package me.ZalvoNor.DailyTeleports;

import java.util.ArrayList;
import java.util.Calendar;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

@Info(info = "Dear guy who decompiled this plugin! You are NOT able to decompile this plugin! So close the window! Cose it! CLOSE IT!!!")
public class DailyTeleports extends JavaPlugin {
	
	public static final String prefix = "[DailyTeleports] ";
	public static String noPermission;
	public static String noPermissionToTPOthers;
	public static String colorPrefixForDayInSigns;
	public static final String playerNotOnline = ChatColor.DARK_RED + "This player is not online at the moment.";
	/**
	 * Index 0 is sunday because Calendar.DAY_OF_WEEK starts at SUNDAY = 1, which getCurrentDay
	 * relies on; the lowercase names are also the config section keys.
	 */
	public static final String[] days = {"sunday","monday","tuesday","wednesday","thursday","friday","saturday"};
	public static String dayList;
	public static ArrayList<Sign> signs = new ArrayList<Sign>();
			
	public void onEnable(){
		System.out.println(DailyTeleports.prefix + "Loading plugin...");
		
		// Trim drops the trailing space left by the loop, giving "Possible Days: sunday monday ...
		// saturday" after the colour codes.
		dayList = ChatColor.RED + "Possible Days: " + ChatColor.DARK_RED;
		for(String day : days){
			dayList = dayList + day + " ";
		}
		dayList = dayList.trim();
		
		// Must run before the reads below so that every edit.* key has a value, since colorString
		// would fail on a missing (null) message.
		loadConfig();
		FileConfiguration config = getConfig();
		
		// Cached once per enable, so edits to these two messages need a re-enable, while tpmessage
		// and notpforday are read again on each use.
		noPermission = DailyTeleports.colorString(config.getString("edit.noPermissionMessage"));
		noPermissionToTPOthers = DailyTeleports.colorString(config.getString("edit.noPermissionToTPOthers"));
		// Without colorString's closing reset, so the day after it on a sign keeps this colour.
		colorPrefixForDayInSigns = DailyTeleports.colorString(config.getString("edit.dayInSignsColor")).replaceAll(ChatColor.RESET + "$", "");
		getServer().getPluginManager().registerEvents(new PlayerSignListener(this), this);
		System.out.println(DailyTeleports.prefix + "Loaded plugin succesfully.");
	}
	
	public void onDisable(){}

	/**
	 * Command names match without regard to case; returning true for both means Bukkit never
	 * prints the usage text for them.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args){
		if(cmd.getName().equalsIgnoreCase("dailytp")){
			new dailyTP(sender, cmd, label, args, this);
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("setdailytp")){
			new setDailyTP(sender, cmd, label, args, this);
			return true;
		}
		return false;
	}
	
	/**
	 * copyDefaults(true) fills in only the keys missing from the file and keeps existing values;
	 * saveConfig writes the merged result and reloadConfig reads it back from disk.
	 */
	private void loadConfig(){
		FileConfiguration config = getConfig();
		
		config.options().header("Do only edit stuff in the \"edit\" section.\nOtherwise it will break the plugin.\nPlugin by SampleMaker");
		config.options().copyHeader(true);
		config.addDefault("edit.tpmessage", "&8Teleporting to the daily location.");
		config.addDefault("edit.notpforday", "&8There is currently no location for this day.");
		config.addDefault("edit.dayInSigns", true);
		config.addDefault("edit.dayInSignsColor", "&8");
		config.addDefault("edit.noPermissionMessage", "&4You do not have permission.");
		config.addDefault("edit.noPermissionToTPOthers", "&4You do not have permission to teleport other players.");
		
		for(String day : days){
			config.addDefault(day + ".isset", false);
		}
		
		config.options().copyDefaults(true);
		saveConfig();
		reloadConfig();
	}
	
	/**
	 * Case-insensitive, so "Monday" passes; a null name throws rather than returning false.
	 */
	public static boolean isDay(String dayName){
		for(String day : days){
			if(dayName.equalsIgnoreCase(day)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * DAY_OF_WEEK runs 1 to 7 in the default time zone, so on a Wednesday (4) this returns
	 * days[3], "wednesday".
	 */
	public static String getCurrentDay(){
		return days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1];
	}
	
	/**
	 * Turns each listed "&x" code into the section-sign form, for example "&4No" becomes "§4No§r";
	 * upper-case codes such as "&A" stay unchanged.
	 */
	public static String colorString(String text){
		final String[][] replacements = new String[][] {
			    { "&a", "a" }, { "&b", "b" }, { "&c", "c" }, { "&d", "d" },
			    { "&e", "e" }, { "&f", "f" }, { "&0", "0" }, { "&1", "1" },
			    { "&2", "2" }, { "&3", "3" }, { "&4", "4" }, { "&5", "5" },
			    { "&6", "6" }, { "&7", "7" }, { "&8", "8" }, { "&9", "9" },
			    { "&l", "l" }, { "&r", "r" }, { "&m", "m" }, { "&n", "n" },
			    { "&o", "o" }, { "&k", "k" },
		};
		
		for(String[] replace : replacements) {
			text = text.replace(replace[0], '\u00A7' + replace[1]);
		}
		
		// The trailing reset keeps the colour from running into text that follows the result.
		return text + ChatColor.RESET;
	}
}
