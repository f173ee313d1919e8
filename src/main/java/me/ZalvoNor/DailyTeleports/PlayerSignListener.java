/*
 * Handles signs whose second line, with colours stripped, reads "[DailyTP]" in any case. When such
 * a sign is written, the current day goes onto its third line if edit.dayInSigns is on. A
 * right-click refreshes or clears that line, then teleports the clicker to today's stored
 * location. The refresh runs before the permission check, so it happens for every player who
 * clicks. This listener reads the config in memory without reloading it from disk.
 */
package me.ZalvoNor.DailyTeleports;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerSignListener implements Listener {
	
	private DailyTeleports plugin;
	
	public PlayerSignListener(DailyTeleports plugin){
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteract(PlayerInteractEvent event) {
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
			Block b = event.getClickedBlock();
			if(b.getState() instanceof Sign){
				Sign sign = (Sign)b.getState();
				// Line index 1 is the sign's second line; stripColor lets a coloured tag still
				// match.
				if(ChatColor.stripColor(sign.getLine(1)).equalsIgnoreCase("[DailyTP]")){
					if(plugin.getConfig().getBoolean("edit.dayInSigns")){
						sign.setLine(2, DailyTeleports.colorPrefixForDayInSigns + DailyTeleports.getCurrentDay());
						sign.update();
					}else{
						// Clearing the line when the option is off removes a day that was written
						// while it was on.
						sign.setLine(2, "");
						sign.update();
					}
					
					// Without dailytp.tp.sign the player gets the message cached at enable and is
					// not teleported.
					if(!event.getPlayer().hasPermission("dailytp.tp.sign")){
						event.getPlayer().sendMessage(DailyTeleports.noPermission);
						return;
					}
					
					FileConfiguration config = plugin.getConfig();
					String day = DailyTeleports.getCurrentDay();
					Player p = event.getPlayer();
					// The location keys read below are the ones setDailyTP writes; with isset
					// false the player only gets the notpforday message.
					if(config.getBoolean(day + ".isset")){
						double x = config.getDouble(day + ".location.X");
						double y = config.getDouble(day + ".location.Y");
						double z = config.getDouble(day + ".location.Z");
						float pitch = (float)config.getDouble(day + ".location.pitch");
						float yaw = (float)config.getDouble(day + ".location.yaw");
						World world = plugin.getServer().getWorld(config.getString(day + ".location.world"));
						Location loc = new Location(world, x, y, z, yaw, pitch);
						p.teleport(loc);
						p.sendMessage(DailyTeleports.colorString(config.getString("edit.tpmessage")));
					}else{
						p.sendMessage(DailyTeleports.colorString(config.getString("edit.notpforday")));
					}
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent event) {
		// Setting the line on the event changes the text before the sign is stored, so no later
		// sign update is needed.
		if(ChatColor.stripColor(event.getLine(1)).equalsIgnoreCase("[DailyTP]")){
			if(plugin.getConfig().getBoolean("edit.dayInSigns")){
				event.setLine(2, DailyTeleports.colorPrefixForDayInSigns + DailyTeleports.getCurrentDay());
			}
		}
	}
}
