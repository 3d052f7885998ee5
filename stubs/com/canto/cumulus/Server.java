/* Stand-in for the host application's server (not the real one): the catalogs, in memory. */
package com.canto.cumulus;

import java.util.HashMap;
import java.util.Map;

public class Server {

	static final Server LOCAL = new Server();

	private final Map<String, Catalog> catalogs = new HashMap<>();

	/** Set-up: a new empty catalog, in place of any catalog of that name. */
	public synchronized Catalog createCatalog(String name) {
		Catalog catalog = new Catalog(name);
		catalogs.put(name.toLowerCase(), catalog);
		return catalog;
	}

	public Server getServerCatalogs() {
		return this;
	}

	public synchronized Catalog getServerCatalog(String name) throws CumulusException {
		Catalog catalog = catalogs.get(name.toLowerCase());
		if (catalog == null)
			throw new CumulusException("No catalog " + name);
		return catalog;
	}
}
