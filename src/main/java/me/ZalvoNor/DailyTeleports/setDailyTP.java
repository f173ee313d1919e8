/*
 * Carries out /setdailytp <day> in its constructor and stores the sending player's current
 * position for that day. It checks, in order, the dailytp.set permission, exactly one argument,
 * that the argument is a day name, and that the sender is a player. Each failed check sends a
 * message and returns. The entries written here are the ones dailyTP and the sign listener read.
 */
package me.ZalvoNor.DailyTeleports;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class setDailyTP {

	public setDailyTP(final CommandSender sender, final Command cmd, final String label,
			final String[] args, final DailyTeleports plugin) {
		if(!sender.hasPermission("dailytp.set")){
			sender.sendMessage(DailyTeleports.noPermission);
			return;
		}
		
		plugin.reloadConfig();
		
		if(args.length != 1){
			sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.DARK_RED + "/setdailytp <day>");
			// The usage line is followed by the day list built at enable.
			sender.sendMessage(DailyTeleports.dayList);
			return;
		}
		
		if(!DailyTeleports.isDay(args[0])){
			sender.sendMessage(ChatColor.RED + args[0] + " is not a day.");
			sender.sendMessage(DailyTeleports.dayList);
			return;
		}
		
		// Lowercased so the section key matches the days array that getCurrentDay returns, for
		// example "Friday" becomes "friday".
		final String day = args[0].toLowerCase();
		
		final FileConfiguration config = plugin.getConfig();
		
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return;
		}
		final Location loc = ((Player)sender).getLocation();
		config.set(day + ".isset", true);
		config.set(day + ".location.X", loc.getX());
		config.set(day + ".location.Y", loc.getY());
		config.set(day + ".location.Z", loc.getZ());
		// Pitch and yaw are stored as doubles because readers fetch them with getDouble and cast
		// them back to float.
		config.set(day + ".location.pitch", (double)loc.getPitch());
		config.set(day + ".location.yaw", (double)loc.getYaw());
		config.set(day + ".location.world", loc.getWorld().getName());
		// Saving before the reload matters because the reload reads from disk and would otherwise
		// drop the values just set.
		plugin.saveConfig();
		plugin.reloadConfig();
		sender.sendMessage(ChatColor.GOLD + "Succesfully created the new tp point for " + day + ".");
	}

}
