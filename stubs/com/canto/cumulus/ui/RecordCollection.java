/* Stand-in for the host application's API (not the real host): a collection the host shows. */
package com.canto.cumulus.ui;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.CumulusSession;

public class RecordCollection {

	private final CumulusSession session;
	private final CatalogCollection collection;

	/** Set-up: the collection of a session. */
	public RecordCollection(CumulusSession session, CatalogCollection collection) {
		this.session = session;
		this.collection = collection;
	}

	/** The records selected in the host window. */
	public RecordCollection getSelectedRecords() {
		return new RecordCollection(session, new CatalogCollection(collection.getCatalog(), Application.getInstance().selectedRecords()));
	}

	public CatalogCollection getMultiCatalogCollection() {
		return collection;
	}

	public CumulusSession getCumulusSession() {
		return session;
	}
}
