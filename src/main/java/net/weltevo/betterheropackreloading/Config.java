/*
 * Reads two boolean settings from a Forge configuration file into static fields, saving the file
 * only when reading changed it.
 */
package net.weltevo.betterheropackreloading;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

@SuppressWarnings("deprecation")
public class Config {
	
	public static boolean LOAD_OFFICIAL_SERVER_PACKS = true;
	public static boolean DEBUG_MODE = false;
	
	public static void synchronizeConfiguration(File configFile) {
		Configuration configuration = new Configuration(configFile);
		
		// The field's current value is the default, so a missing key gets the initializer's value.
		LOAD_OFFICIAL_SERVER_PACKS = configuration.getBoolean("Load Official Server HeroPacks", "general", LOAD_OFFICIAL_SERVER_PACKS, "Whether to load the HeroPacks of the official FiskHeroes server on startup.");
		DEBUG_MODE = configuration.getBoolean("Debug Mode", "general", DEBUG_MODE, "Whether to log packets that arrive cut short.");
		
		// Skips rewriting the file when every key was already present.
		if(configuration.hasChanged()) {
			configuration.save();
		}
	}
}
