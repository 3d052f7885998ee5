/* Stand-in for the host application's licence server (not the real one): it grants no licence. */
package com.canto.cumulus.modules;

import com.canto.cumulus.CumulusSession;

public class ModuleRegistry {

	private static final ModuleRegistry INSTANCE = new ModuleRegistry();

	public static ModuleRegistry getInstance() {
		return INSTANCE;
	}

	/** Always refuses. */
	public boolean allocateModuleLicense(CumulusSession session, int module) {
		return false;
	}

	public void releaseModuleLicense(CumulusSession session, int module) {
	}
}
