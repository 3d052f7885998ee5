/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus.modules;

import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistryImpl;

public class RegistryManager {

	private static final RegistryManager INSTANCE = new RegistryManager();

	public static RegistryManager getInstance() {
		return INSTANCE;
	}

	public GeneralEJPRegistryImpl getGeneralEJPRegistry() {
		return GeneralEJPRegistryImpl.getInstance();
	}
}
