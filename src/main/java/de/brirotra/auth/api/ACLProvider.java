/*
 * Supplies the entries ACLChecker evaluates; a null list counts as empty.
 */
package de.brirotra.auth.api;

import java.util.List;

public interface ACLProvider {

	List<AccessControlEntry> getACL();


}
