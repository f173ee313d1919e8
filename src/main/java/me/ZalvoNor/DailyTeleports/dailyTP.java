/*
 * Carries out /dailytp in its constructor. It requires dailytp.tp and reloads the config from disk
 * so that hand edits to the file take effect. With no arguments it teleports the sender to today's
 * stored location. With arguments it takes only the first as a player name, requires
 * dailytp.tp.other, and teleports that online player. The location is rebuilt from the day's X, Y,
 * Z, pitch, yaw and world-name keys.
 */
package me.ZalvoNor.DailyTeleports;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class dailyTP {

	public dailyTP(final CommandSender sender, final Command cmd, final String label,
			final String[] args, final DailyTeleports plugin) {
		if(!sender.hasPermission("dailytp.tp")){
			sender.sendMessage(DailyTeleports.noPermission);
			return;
		}
		
		plugin.reloadConfig();
		FileConfiguration config = plugin.getConfig();
		String day = DailyTeleports.getCurrentDay();
		// With no arguments the sender is both the one asking and the one moved; any arguments
		// switch to moving another player.
		if(args.length == 0){
			if(config.getBoolean(day + ".isset")){
				double x = config.getDouble(day + ".location.X");
				double y = config.getDouble(day + ".location.Y");
				double z = config.getDouble(day + ".location.Z");
				float pitch = (float)config.getDouble(day + ".location.pitch");
				float yaw = (float)config.getDouble(day + ".location.yaw");
				World world = plugin.getServer().getWorld(config.getString(day + ".location.world"));
				Location loc = new Location(world, x, y, z, yaw, pitch);
				// The player check comes after the isset check, so a console sender gets the
				// notpforday message when no location is set and this message only when one is.
				if(!(sender instanceof Player)){
					sender.sendMessage(ChatColor.RED + "Only players can use this command.");
					return;
				}
				((Player)sender).teleport(loc);
				sender.sendMessage(DailyTeleports.colorString(config.getString("edit.tpmessage")));
			}else{
				sender.sendMessage(DailyTeleports.colorString(config.getString("edit.notpforday")));
				return;
			}
		}else{
			if(args.length != 0){
				// Moving someone else needs dailytp.tp.other in addition to dailytp.tp, which was
				// checked above.
				if(!sender.hasPermission("dailytp.tp.other")){
					sender.sendMessage(DailyTeleports.noPermissionToTPOthers);
					return;
				}
				
				// The lookup is by name, and only an online result goes on; otherwise the sender
				// gets the cached playerNotOnline message.
				OfflinePlayer offlinePlayer = plugin.getServer().getOfflinePlayer(args[0]);
				if(!offlinePlayer.isOnline()){
					sender.sendMessage(DailyTeleports.playerNotOnline);
					return;
				}
				
				Player player = (Player)offlinePlayer;
				// Checked only after the target is found, so a wrong name is reported even on a
				// day with no location.
				if(!config.getBoolean(day + ".isset")){
					sender.sendMessage(DailyTeleports.colorString(config.getString("edit.notpforday")));
					return;
				}
				
				double x = config.getDouble(day + ".location.X");
				double y = config.getDouble(day + ".location.Y");
				double z = config.getDouble(day + ".location.Z");
				float pitch = (float)config.getDouble(day + ".location.pitch");
				float yaw = (float)config.getDouble(day + ".location.yaw");
				World world = plugin.getServer().getWorld(config.getString(day + ".location.world"));
				Location loc = new Location(world, x, y, z, yaw, pitch);
				player.teleport(loc);
				// The moved player gets the configured message and the sender gets a confirmation
				// with the player's name.
				player.sendMessage(DailyTeleports.colorString(config.getString("edit.tpmessage")));
				sender.sendMessage(ChatColor.GRAY + player.getName() + " was teleported to the daily location.");
			}
		}
	}

}
