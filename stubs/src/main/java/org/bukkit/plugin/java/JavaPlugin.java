// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	
	private Server server;
	private File configFile;
	private FileConfiguration config;
	
	// Called by the server's loader before onEnable.
	public final void init(Server server, File dataFolder){
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
	}
	
	public void onEnable(){}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
	
	public Server getServer(){
		return server;
	}
	
	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}
	
	// A new configuration from the file: in-memory defaults are dropped.
	public void reloadConfig(){
		config = FileConfiguration.load(configFile);
	}
	
	public void saveConfig(){
		getConfig().save(configFile);
	}
}
