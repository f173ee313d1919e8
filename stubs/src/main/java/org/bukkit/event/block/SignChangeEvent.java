// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.event.block;

// The lines the player typed; the sign keeps them as the listeners leave them.
public class SignChangeEvent {
	
	private final String[] lines;
	
	public SignChangeEvent(String[] lines){
		this.lines = lines;
	}
	
	public String getLine(int index){
		return lines[index];
	}
	
	public void setLine(int index, String line){
		lines[index] = line;
	}
}
