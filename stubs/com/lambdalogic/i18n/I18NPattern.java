/*
 * Stand-in for the maker's com.lambdalogic library, which is not to be had: written from this project's callers,
 * with only the members that they call.
 */
package com.lambdalogic.i18n;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text of an I18NString, with its placeholders replaced by values.
 */
public class I18NPattern {

	private final I18NString i18nString;

	private final Map<String, String> replacements = new LinkedHashMap<>();

	public I18NPattern(I18NString i18nString) {
		this.i18nString = i18nString;
	}


	public void putReplacement(String placeholder, String replacement) {
		replacements.put(placeholder, replacement);
	}


	/**
	 * @return The text of the I18NString with each placeholder replaced.
	 */
	public String getString() {
		String text = i18nString.getString();
		for (Map.Entry<String, String> replacement : replacements.entrySet()) {
			text = text.replace(replacement.getKey(), replacement.getValue());
		}
		return text;
	}

}
