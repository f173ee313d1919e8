// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block;

// A copy of the block's lines; update() writes them back.
public class Sign {
	
	private final Block block;
	private final String[] lines;
	
	Sign(Block block){
		this.block = block;
		lines = block.lines.clone();
	}
	
	public String getLine(int index){
		return lines[index];
	}
	
	public void setLine(int index, String line){
		lines[index] = line;
	}
	
	public void update(){
		block.lines = lines.clone();
	}
}
