/*
 * Stand-in for the maker's com.lambdalogic library, which is not to be had: written from this project's callers,
 * with only the members that they call.
 */
package com.lambdalogic.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads the texts of I18NStrings from the ResourceBundle of the given name.
 */
public class I18NStringHelper {

	/**
	 * @return The text of the key in the bundle for the default locale.
	 */
	public static String getString(String bundleName, String key, ClassLoader classLoader) {
		return getString(bundleName, key, Locale.getDefault(), classLoader);
	}


	/**
	 * @return The text of the key in the bundle for the given locale.
	 */
	public static String getString(String bundleName, String key, Locale locale, ClassLoader classLoader) {
		return ResourceBundle.getBundle(bundleName, locale, classLoader).getString(key);
	}

}
