/*
 * Stand-in for the maker's com.lambdalogic library, which is not to be had: written from this project's callers,
 * with only the members that they call.
 */
package com.lambdalogic.i18n;

/**
 * A text that can be given in several languages.
 */
public interface I18NString {

	/**
	 * @return The text in the default locale.
	 */
	String getString();

	/**
	 * @return The text in the given language.
	 */
	String getString(String language);

}
