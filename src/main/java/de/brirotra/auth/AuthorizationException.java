package de.brirotra.auth;

import com.lambdalogic.i18n.I18NPattern;
import com.lambdalogic.util.exception.ErrorMessageException;

/**
 * Exception to be thrown, if the current user is not authorized to do some operation.
 *
 */
public class AuthorizationException extends ErrorMessageException {
	private static final long serialVersionUID = 1L;

	/**
	 * One shared pattern for every exception created through the no-argument constructor.
	 */
	private static final I18NPattern defaultI18NPattern = new I18NPattern(AuthMessage.NoAccess);
	/**
	 * Every constructor uses this code, whatever message is given.
	 */
	private static final String ERROR_CODE = "ACCESS_FORBIDDEN";

	public AuthorizationException() {
		super(ERROR_CODE, defaultI18NPattern);
	}

	public AuthorizationException(final I18NPattern message) {
		super(ERROR_CODE, message);
	}

	public AuthorizationException(final String message) {
		super(ERROR_CODE, message);
	}
}
