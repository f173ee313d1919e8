// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	
	private final String name;
	// Blocks by "X Y Z"; a block that is not here is air.
	final Map<String, Block> blocks = new HashMap<String, Block>();
	
	public World(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
}
