/*
 * Stand-in for the maker's com.lambdalogic library, which is not to be had: written from this project's callers,
 * with only the members that they call.
 */
package com.lambdalogic.util.exception;

import com.lambdalogic.i18n.I18NPattern;

/**
 * An Exception with an error code and a message for the user.
 */
public class ErrorMessageException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public ErrorMessageException(String errorCode, I18NPattern i18nPattern) {
		this(errorCode, i18nPattern.getString());
	}


	public ErrorMessageException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}


	public String getErrorCode() {
		return errorCode;
	}

}
