// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// A YAML file's values by dotted path ("edit.tpmessage"), with defaults read where a value is missing.
public class FileConfiguration {
	
	public class Options {
		private String header;
		private boolean copyHeader = true;
		private boolean copyDefaults;
		
		public void header(String header){
			this.header = header;
		}
		
		public void copyHeader(boolean copyHeader){
			this.copyHeader = copyHeader;
		}
		
		// When true, a save writes the defaults that the file lacks.
		public void copyDefaults(boolean copyDefaults){
			this.copyDefaults = copyDefaults;
		}
	}
	
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();
	
	public Options options(){
		return options;
	}
	
	public void addDefault(String path, Object value){
		put(defaults, path, value);
	}
	
	/**
	 * Setting null stores a null entry here, which a save writes out; Bukkit's set removes the key
	 * instead.
	 */
	public void set(String path, Object value){
		put(values, path, value);
	}
	
	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
	
	public double getDouble(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number)value).doubleValue() : 0;
	}
	
	private Object get(String path){
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}
	
	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String path){
		Object value = map;
		for(String key : path.split("\\.")){
			if(!(value instanceof Map)){
				return null;
			}
			value = ((Map<String, Object>)value).get(key);
		}
		return value;
	}
	
	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value){
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			Object child = map.get(keys[i]);
			if(!(child instanceof Map)){
				map.put(keys[i], child = new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>)child;
		}
		map.put(keys[keys.length - 1], value);
	}
	
	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from){
		for(Map.Entry<String, Object> entry : from.entrySet()){
			if(entry.getValue() instanceof Map){
				Object child = into.computeIfAbsent(entry.getKey(), key -> new LinkedHashMap<String, Object>());
				if(child instanceof Map){
					merge((Map<String, Object>)child, (Map<String, Object>)entry.getValue());
				}
			}else{
				into.putIfAbsent(entry.getKey(), entry.getValue());
			}
		}
	}
	
	// The file's leading # lines become the header.
	public static FileConfiguration load(File file){
		FileConfiguration config = new FileConfiguration();
		if(file.exists()){
			try{
				String text = Files.readString(file.toPath());
				Map<String, Object> map = new Yaml().load(text);
				if(map != null){
					config.values.putAll(map);
				}
				String header = text.lines().takeWhile(line -> line.startsWith("#"))
						.map(line -> line.replaceFirst("^# ?", "")).collect(Collectors.joining("\n"));
				config.options.header = header.isEmpty() ? null : header;
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	
	public void save(File file){
		if(options.copyDefaults){
			merge(values, defaults);
		}
		StringBuilder text = new StringBuilder();
		if(options.copyHeader && options.header != null){
			for(String line : options.header.split("\n")){
				text.append("# ").append(line).append('\n');
			}
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumper).dump(values));
		try{
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), text);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
