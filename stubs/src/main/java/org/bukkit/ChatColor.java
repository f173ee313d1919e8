// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public enum ChatColor {
	RED('c'), DARK_RED('4'), GRAY('7'), GOLD('6'), RESET('r');
	
	private final char code;
	
	ChatColor(char code){
		this.code = code;
	}
	
	public String toString(){
		return "\u00A7" + code;
	}
	
	public static String stripColor(String text){
		return text.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
