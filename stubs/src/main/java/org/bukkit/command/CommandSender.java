// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.command;

public interface CommandSender {
	// The console has every permission.
	default boolean hasPermission(String node){
		return true;
	}
	
	void sendMessage(String message);
}
