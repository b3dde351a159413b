package de.brirotra.auth.api;

import com.lambdalogic.i18n.I18NPattern;
import com.lambdalogic.util.CollectionsHelper;

import de.brirotra.auth.AuthMessage;
import de.brirotra.auth.AuthorizationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collects ACLObjects and an ACLProvider through chained calls, then decides access per AccessType
 * from the provider's entries. There is no way to remove added objects, so a reused instance keeps
 * checking all of them.
 */
public class ACLChecker {

	/**
	 * On by default. It only controls the denial dump on System.err and never changes an access
	 * decision.
	 */
	private boolean logging = true;

	/**
	 * ACLProvider from which to get the ACL
	 */
	private ACLProvider aclProvider;

	/**
	 * ACL-Objects to be checked
	 */
	private List<ACLObject> aclObjects = new ArrayList<>();

	/**
	 * StringBuilder that contains the same objects that are listed in field aclObjects
	 */
	private StringBuilder aclObjectString = new StringBuilder(128);

	/**
	 * @param logging The logging to set.
	 * @return This instance (which allows the concatenation of set-invocations).
	 */
	public ACLChecker logging(boolean logging) {
		this.logging = logging;
		return this;
	}

	/**
	 * Must be called before any check, because getACL calls the provider without a null check.
	 */
	public ACLChecker set(ACLProvider aclProvider) {
		this.aclProvider = aclProvider;
		return this;
	}

	public ACLChecker add(ACLObject aclObject) {
		// Duplicates are kept. They do not change the contains() test, but they appear twice in
		// the denial message.
		aclObjects.add(aclObject);

		// A separator goes only between entries: adding Event and then Portal gives "Event,
		// Portal".
		if (aclObjectString.length() > 0) {
			aclObjectString.append(", ");
		}
		aclObjectString.append(aclObject.object);

		return this;
	}

	private String getObjectsAsString() {
		return aclObjectString.toString();
	}

	private List<AccessControlEntry> getACL() {
		// A null ACL is treated as empty, which makes every check deny.
		List<AccessControlEntry> acl = aclProvider.getACL();

		if (acl == null) {
			acl = Collections.emptyList();
		}

		return acl;
	}


	/**
	 * @param constraintKeys	Collection may be empty
	 */
	private boolean hasAccess(AccessControlEntry.AccessType accessType, Collection<Long> constraintKeys) {
		// Deny by default: if no entry matches, the result stays false.
		boolean accessResult = false;
		// Starting below every real priority lets the first matching entry set the result.
		int priority = Integer.MIN_VALUE;

		if (constraintKeys == null) {
			// With no keys, only entries without a constraint key can match.
			constraintKeys = Collections.emptyList();
		}

		List<AccessControlEntry> acl = getACL();
		for (AccessControlEntry ace: acl) {

			// A null value means the entry says nothing about this access type, so the entry is
			// skipped.
			Boolean aceAccessValue = ace.get(accessType);

			// A constrained entry applies if any one of the given keys equals its key. With keys
			// [5, 7], an entry for key 7 applies.
			if (
				/* Entry is about a relevant ACLObject */
				aclObjects.contains(ace.getACLObject()) &&

				/* Constraint of the Entry is null or the current object is allowed by the Constraint */
				(ace.getConstraintKey() == null || constraintKeys.contains(ace.getConstraintKey())) &&

				/* Entry gives rights regarding the queried permission */
				aceAccessValue != null
			) {

				/*
				 * Check priority.
				 *
				 * If the entries have the same priority we put the new access value to the old access value by
				 * simple OR.
				 *
				 *                                                                      Use Case
				 *                                                                      --------
				 * E.g. there are two Entries about Write-access in this order (where aceAccessValue does not become null):
				 *
				 *    1: Group relevant, false
				 *    2: User  relevant, true
				 *
				 * If a certain User retrieves the Entries of its group and of himself both have the same priority and
				 * the result is "true", because
				 *
				 *   false || true == true
				 *
				 * But for another User just of this group the result ist false.
				 */
				if (ace.getPriority() == priority) {

					// At equal priority a granting entry cannot be revoked by a denying one.
					accessResult |= aceAccessValue;

				} else if (ace.getPriority() > priority) {
					/* An entry with a higher priority overrides the previous result */

					accessResult = aceAccessValue;
					// A higher priority discards everything found so far. The result is the OR of
					// all matching entries at the highest matching priority, whatever their order
					// in the list. For example, 1:true and 2:false give false.
					priority = ace.getPriority();
				}
			}
		}

		// This also logs when no entry matched at all.
		if (!accessResult) {
			logDataBecauseOfDenial(accessType.name(), acl, aclObjects, constraintKeys);
		}

		return accessResult;
	}


	// --- Read Access ---
	/**
	 * Checks whether the current user has READ access on object with the given constraint key
	 */
	public boolean hasReadAccess(Long constraintKey) {
		// A null key becomes a list holding null, so only entries without a constraint key can
		// grant access.
		return hasAccess(AccessControlEntry.AccessType.READ, Collections.singletonList(constraintKey));
	}

	/**
	 * Checks whether the current user has READ access on object with the given constraint key
	 *
	 * @param constraintKeys Array may be null or empty
	 */
	public boolean hasReadAccess(Long... constraintKeys) {
		return hasAccess(AccessControlEntry.AccessType.READ, CollectionsHelper.createArrayList(constraintKeys));
	}

	/**
	 * Checks whether the current user has READ access on object with the given constraint key
	 *
	 * @param constraintKeys	Collection may be empty
	 */
	public boolean hasReadAccess(Collection<Long> constraintKeys) {
		return hasAccess(AccessControlEntry.AccessType.READ, constraintKeys);
	}


	// --- Write Access ---
	/**
	 * Checks whether the current user has WRITE access on object with the given constraint key
	 */
	public boolean hasWriteAccess(Long constraintKey) {
		return hasAccess(AccessControlEntry.AccessType.WRITE, Collections.singletonList(constraintKey));
	}

	/**
	 * Checks whether the current user has WRITE access on object with the given constraint key
	 *
	 * @param constraintKeys Array may be null or empty
	 */
	public boolean hasWriteAccess(Long... constraintKeys) {
		return hasAccess(AccessControlEntry.AccessType.WRITE, CollectionsHelper.createArrayList(constraintKeys));
	}

	/**
	 * Checks whether the current user has WRITE access on object with the given constraint key
	 *
	 * @param constraintKeys	Collection may be empty
	 */
	public boolean hasWriteAccess(Collection<Long> constraintKeys) {
		return hasAccess(AccessControlEntry.AccessType.WRITE, constraintKeys);
	}


	// --- Create Access ---
	/**
	 * Checks whether the current user has CREATE access on object with the given constraint key
	 */
	public boolean hasCreateAccess(Long constraintKey) {
		return hasAccess(AccessControlEntry.AccessType.CREATE, Collections.singletonList(constraintKey));
	}

	/**
	 * Checks whether the current user has CREATE access on object with the given constraint key
	 *
	 * @param constraintKeys Array may be null or empty
	 */
	public boolean hasCreateAccess(Long... constraintKeys) {
		return hasAccess(AccessControlEntry.AccessType.CREATE, CollectionsHelper.createArrayList(constraintKeys));
	}

	/**
	 * Checks whether the current user has CREATE access on object with the given constraint key.
	 *
	 * @param constraintKeys	Collection may be empty
	 */
	public boolean hasCreateAccess(Collection<Long> constraintKeys) {
		return hasAccess(AccessControlEntry.AccessType.CREATE, constraintKeys);
	}


	// --- Delete Access ---
	/**
	 * Checks whether the current user has DELETE access on object with the given constraint key
	 */
	public boolean hasDeleteAccess(Long constraintKey) {
		return hasAccess(AccessControlEntry.AccessType.DELETE, Collections.singletonList(constraintKey));
	}

	/**
	 * Checks whether the current user has DELETE access on object with the given constraint key
	 *
	 * @param constraintKeys Array may be null or empty
	 */
	public boolean hasDeleteAccess(Long... constraintKeys) {
		return hasAccess(AccessControlEntry.AccessType.DELETE, CollectionsHelper.createArrayList(constraintKeys));
	}

	/**
	 * Checks whether the current user has DELETE access on object with the given constraint key
	 *
	 * @param constraintKeys	Collection may be empty
	 */
	public boolean hasDeleteAccess(Collection<Long> constraintKeys) {
		return hasAccess(AccessControlEntry.AccessType.DELETE, constraintKeys);
	}




	// --- Access check ---
	/**
	 * Checks whether the current user has READ access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 */
	public void checkReadAccess() throws AuthorizationException {
		// The cast picks the single-key overload. A bare null would be ambiguous between the Long
		// and Collection overloads and would not compile.
		checkReadAccess((Long) null);
	}

	/**
	 * Checks whether the current user has READ access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkReadAccess(Long constraintKey) throws AuthorizationException {
		// The message lists every added ACLObject, not only the ones that were denied.
		if ( ! hasReadAccess(constraintKey)) {
			I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoReadAccessOnObjects);
			i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
			throw new AuthorizationException(i18nPattern);
		}
	}

	/**
	 * Checks whether the current user has READ access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @param constraintKeys Array may be null or empty
	 * @throws AuthorizationException
	 */
	public void checkReadAccess(Long... constraintKeys) throws AuthorizationException {
		// Routed to the Collection overload, so any one matching key is enough.
		checkReadAccess(CollectionsHelper.createArrayList(constraintKeys));
	}

	/**
	 * Checks whether the current user has READ access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @param constraintKeys Collection may be empty
	 * @throws AuthorizationException
	 */
	public void checkReadAccess(Collection<Long> constraintKeys) throws AuthorizationException {
		if ( ! hasReadAccess(constraintKeys)) {
			I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoReadAccessOnObjects);
			i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
			throw new AuthorizationException(i18nPattern);
		}
	}

	/**
	 * Checks whether READ access rights are existing for each constraintKey in the given collection.
	 * If not, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkReadAccessForEachConstraintKey(Collection<Long> constraintKeys) throws AuthorizationException {
		// A null or empty collection throws nothing, because no check runs at all. The Collection
		// overload of checkReadAccess, by contrast, still checks unconstrained entries.
		if (constraintKeys != null) {
			for (Long constraintKey : constraintKeys) {
				// check read access for each constraint key
				if ( ! hasReadAccess(constraintKey) ) {
					I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoReadAccessOnObjects);
					i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
					throw new AuthorizationException(i18nPattern);
				}
			}
		}
	}


	/**
	 * Checks whether the current user has CREATE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkCreateAccess() throws AuthorizationException {
		// With a null key, only entries without a constraint key can grant CREATE.
		checkCreateAccess((Long) null);
	}

	/**
	 * Checks whether the current user has CREATE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkCreateAccess(Long constraintKey) throws AuthorizationException {
		if ( ! hasCreateAccess(constraintKey)) {
			I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoCreateAccessOnObjects);
			i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
			throw new AuthorizationException(i18nPattern);
		}
	}

	/**
	 * Checks whether the current user has CREATE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkCreateAccess(Long... constraintKeys) throws AuthorizationException {
		checkCreateAccess(CollectionsHelper.createArrayList(constraintKeys));
	}

	/**
	 * Checks whether the current user has CREATE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @param constraintKeys Collection may be empty
	 * @throws AuthorizationException
	 */
	public void checkCreateAccess(Collection<Long> constraintKeys) throws AuthorizationException {
		if ( ! hasCreateAccess(constraintKeys)) {
			I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoCreateAccessOnObjects);
			i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
			throw new AuthorizationException(i18nPattern);
		}
	}


	/**
	 * Checks whether the current user has WRITE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkWriteAccess() throws AuthorizationException {
		// With a null key, only entries without a constraint key can grant WRITE.
		checkWriteAccess((Long) null);
	}

	/**
	 * Checks whether the current user has WRITE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkWriteAccess(Long constraintKey) throws AuthorizationException {
		if ( ! hasWriteAccess(constraintKey)) {
			I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoWriteAccessOnObjects);
			i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
			throw new AuthorizationException(i18nPattern);
		}
	}

	/**
	 * Checks whether the current user has WRITE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkWriteAccess(Long... constraintKeys) throws AuthorizationException {
		checkWriteAccess(CollectionsHelper.createArrayList(constraintKeys));
	}

	/**
	 * Checks whether the current user has WRITE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @param constraintKeys Collection may be empty
	 * @throws AuthorizationException
	 */
	public void checkWriteAccess(Collection<Long> constraintKeys) throws AuthorizationException {
		if ( ! hasWriteAccess(constraintKeys)) {
			I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoWriteAccessOnObjects);
			i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
			throw new AuthorizationException(i18nPattern);
		}
	}


	/**
	 * Checks whether the current user has DELETE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkDeleteAccess() throws AuthorizationException {
		// With a null key, only entries without a constraint key can grant DELETE.
		checkDeleteAccess((Long) null);
	}

	/**
	 * Checks whether the current user has DELETE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkDeleteAccess(Long constraintKey) throws AuthorizationException {
		if ( ! hasDeleteAccess(constraintKey)) {
			I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoDeleteAccessOnObjects);
			i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
			throw new AuthorizationException(i18nPattern);
		}
	}

	/**
	 * Checks whether the current user has DELETE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @throws AuthorizationException
	 */
	public void checkDeleteAccess(Long... constraintKeys) throws AuthorizationException {
		checkDeleteAccess(CollectionsHelper.createArrayList(constraintKeys));
	}

	/**
	 * Checks whether the current user has DELETE access on object with the given constraint key.
	 * If not the case, an {@link AuthorizationException} is thrown.
	 *
	 * @param constraintKeys Collection may be empty
	 * @throws AuthorizationException
	 */
	public void checkDeleteAccess(Collection<Long> constraintKeys) throws AuthorizationException {
		if ( ! hasDeleteAccess(constraintKeys)) {
			I18NPattern i18nPattern = new I18NPattern(AuthMessage.NoDeleteAccessOnObjects);
			i18nPattern.putReplacement("<aclObjects>", getObjectsAsString() );
			throw new AuthorizationException(i18nPattern);
		}
	}


	// helpers /////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void logDataBecauseOfDenial(
		String accessType,
		Collection<AccessControlEntry> acl,
		Collection<ACLObject> aclObjects,
		Collection<Long> constraintKeys
	) {
		// The output goes straight to System.err, not to a logging framework.
		if (logging) {
			System.err.println();
			System.err.println("Access denied!");
			System.err.println("Access Type: " + accessType);
			logACLObjects(aclObjects);
			logConstraintKeys(constraintKeys);
			logAccessControlEntries(acl);
			System.err.println();
		}
	}


	private void logAccessControlEntries(Collection<AccessControlEntry> acl) {
		if (acl == null) {
			System.err.println("Access Control Entries: null");
		}
		else {
			System.err.println("Access Control Entries: {");
			for (AccessControlEntry ace: acl) {
				// Relies on AccessControlEntry.toString, which leaves out null fields.
				System.err.println("\t" + ace);
			}
			System.err.println("}");
		}
	}


	private void logACLObjects(Collection<ACLObject> aclObjects) {
		if (aclObjects == null) {
			System.err.println("ACL Objects: null");
		}
		else {
			System.err.println("ACL Objects: {");
			for (ACLObject aclObject: aclObjects) {
				System.err.println("\t" + aclObject);
			}
			System.err.println("}");
		}
	}


	private void logConstraintKeys(Collection<Long> constraintKeys) {
		if (constraintKeys == null) {
			System.err.println("Constraint Keys: null");
		}
		else {
			System.err.println("Constraint Keys: {");
			for (Long constraintKey: constraintKeys) {
				// A null key prints as "null", which is what a null single key produces.
				System.err.println("\t" + constraintKey);
			}
			System.err.println("}");
		}
	}

}
