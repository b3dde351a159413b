package de.brirotra.auth;

import com.lambdalogic.i18n.I18NString;
import com.lambdalogic.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * This enumeration class requires a resource bundle named <code>auth-label</code>, which may exist in several variants
 * (e.g. with a country or another custom suffix).
 * <p>
 * This class requires for each enum value a key with the name of the enum value.<br>
 * In addition a bundle of this name has to exist.
 * <p>
 * For further information see {@link I18NStringHelper}.
 * Any key defined here has to be <i>label</i> in the <i>bundle</i>.
 */
public enum AuthLabel implements I18NString {

	/**
	 * This label is rendered inside the ACLTree to indicate, that the child-nodes are about Permissions for a certain
	 * Identity like a certain UserAccount oder UserGroup. The text will be something like
	 * "Permissions for User Account '&lt;name&gt;'".
	 */
	IdentityType,
	;



	// BUNDLE_NAME ////////////////////////////////////////////////////////////////////////////////////////////////////

	public final static String BUNDLE_NAME = "de.brirotra.auth.auth-label";



	// KEY ////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private String getKey() {
		// The constant name is the bundle key unchanged, so renaming a constant breaks its lookup
		// unless the key in auth-label is renamed as well.
		return name();
	}



	// GET STRING /////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getString() {
		// The bundle is looked up with this enum's own class loader, not the caller's.
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}



	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}



	@Override
	public String getString(String language) {
		// The argument becomes a language-only Locale with no country, so a string like "de_DE" is
		// not split into language and country.
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), new Locale(language), getClass().getClassLoader());
	}



	// TO STRING //////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		// Returns the localized text, not the constant name; code that needs the key must call
		// name().
		return getString();
	}

}
