/*
 * Checks that every AuthMessage and AuthLabel has a non-blank text, and that it gives that same
 * text for the default locale, for Locale.GERMAN, for the language "fr" and from toString.
 */
package de.brirotra.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class AuthTextsTest {

	@Test
	void everyMessageAndLabelResolvesInEachForm() {
		for (AuthMessage message : AuthMessage.values()) {
			// The constant's name is the failure message, so a blank text names its entry.
			assertFalse(message.getString().isBlank(), message.name());
			assertEquals(message.getString(), message.getString(Locale.GERMAN));
			assertEquals(message.getString(), message.getString("fr"));
			assertEquals(message.getString(), message.toString());
		}
		for (AuthLabel label : AuthLabel.values()) {
			assertFalse(label.getString().isBlank(), label.name());
			assertEquals(label.getString(), label.getString(Locale.GERMAN));
			assertEquals(label.getString(), label.getString("fr"));
			assertEquals(label.getString(), label.toString());
		}
	}

}
