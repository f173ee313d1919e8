// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

// Online while it has a location; it has exactly the permissions granted to it.
public class Player implements CommandSender, OfflinePlayer {
	
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private Location location;
	
	public Player(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public boolean isOnline(){
		return location != null;
	}
	
	public boolean hasPermission(String node){
		return permissions.contains(node);
	}
	
	public void grant(String node){
		permissions.add(node);
	}
	
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
	
	public Location getLocation(){
		return location;
	}
	
	public void join(Location location){
		this.location = location;
	}
	
	public void teleport(Location location){
		this.location = location;
		System.out.println(name + " is at " + location);
	}
}
