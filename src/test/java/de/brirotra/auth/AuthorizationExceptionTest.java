/*
 * Checks that the no-argument constructor gives the English no-access text with code
 * ACCESS_FORBIDDEN, and that a given string becomes the message.
 */
package de.brirotra.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AuthorizationExceptionTest {

	@Test
	void carriesTheNoAccessTextOrTheGivenStringWithItsErrorCode() {
		AuthorizationException e = new AuthorizationException();
		assertEquals("You are not authorized to do this.", e.getMessage());
		assertEquals("ACCESS_FORBIDDEN", e.getErrorCode());

		assertEquals("Not yours.", new AuthorizationException("Not yours.").getMessage());
	}

}
