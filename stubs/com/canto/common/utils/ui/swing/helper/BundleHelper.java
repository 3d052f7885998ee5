/* Stand-in for the host application's API (not the real host): reads a plug-in's bundle.properties. */
package com.canto.common.utils.ui.swing.helper;

import java.util.Locale;
import java.util.ResourceBundle;

public class BundleHelper {

	private final ResourceBundle bundle;

	private BundleHelper(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	/** The bundle "bundle" that the plug-in loaded by this class loader ships. */
	public static BundleHelper getInstance(ClassLoader loader) {
		return new BundleHelper(ResourceBundle.getBundle("bundle", Locale.getDefault(), loader));
	}

	/** The text for the key; the stand-in does not use the flag. */
	public String getStringFromBundle(String key, boolean flag) {
		return bundle.getString(key);
	}
}
