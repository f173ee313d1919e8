// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block;

public class Block {
	
	// The sign's four lines, or null when the block is no sign.
	public String[] lines;
	
	public Object getState(){
		return lines == null ? this : new Sign(this);
	}
}
