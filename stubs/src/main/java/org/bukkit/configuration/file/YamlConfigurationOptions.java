// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private final YamlConfiguration config;

	YamlConfigurationOptions(YamlConfiguration config) {
		this.config = config;
	}

	public YamlConfigurationOptions copyDefaults(boolean value) {
		config.copyDefaults = value;
		return this;
	}
}
