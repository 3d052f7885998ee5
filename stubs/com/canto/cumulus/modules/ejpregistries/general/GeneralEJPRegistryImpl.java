/* Stand-in for the host application's API (not the real host): the plug-ins' preferences, in memory. */
package com.canto.cumulus.modules.ejpregistries.general;

import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.utils.JPack;

import java.util.HashMap;
import java.util.Map;

public class GeneralEJPRegistryImpl {

	private static final GeneralEJPRegistryImpl INSTANCE = new GeneralEJPRegistryImpl();

	private final Map<String, JPack> packs = new HashMap<>();

	public static GeneralEJPRegistryImpl getInstance() {
		return INSTANCE;
	}

	/** A copy of the pack stored for the plug-in's ID, or an empty pack. */
	public synchronized JPack getPreferencesAsJPack(CumulusSession session, String id) {
		JPack pack = packs.get(id);
		return pack == null ? new JPack() : new JPack(pack);
	}

	public synchronized void setPreferences(CumulusSession session, String id, JPack prefs) {
		packs.put(id, new JPack(prefs));
	}
}
