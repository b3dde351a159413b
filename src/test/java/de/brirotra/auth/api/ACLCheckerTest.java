/*
 * Pins down ACLChecker's rules through small ACLs handed in by lambda providers: priority order,
 * matching of constraint keys, skipping of null values and of objects not added, and null inputs.
 * It then checks that check methods throw ACCESS_FORBIDDEN naming the added objects, and that
 * denials reach stderr only with logging on.
 */
package de.brirotra.auth.api;

import static de.brirotra.auth.api.ACLObjectDefinitions.CONSTRAINT_TYPE_EVENT;
import static de.brirotra.auth.api.ACLObjectDefinitions.EVENT;
import static de.brirotra.auth.api.ACLObjectDefinitions.PARTICIPANT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brirotra.auth.AuthorizationException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ACLCheckerTest {

	/**
	 * Builds an entry for user U[user] with the given read value, write true and the last two
	 * values null. The four Booleans stand for read, write, create and delete, as the assertions
	 * below bear out.
	 */
	private static AccessControlEntry readEntry(int priority, ACLObject aclObject, Long constraintKey, Boolean read) {
		return new AccessControlEntry(
			"U[user]", priority, aclObject, CONSTRAINT_TYPE_EVENT, constraintKey, read, true, null, null
		);
	}

	/**
	 * Logging is off, so denials print nothing; only EVENT is added, so entries on other objects
	 * are passed over.
	 */
	private static ACLChecker eventChecker(AccessControlEntry... acl) {
		return new ACLChecker().logging(false).set(() -> List.of(acl)).add(EVENT);
	}



	// ACCESS QUERY ///////////////////////////////////////////////////////////////////////////////////////////////////

	@Test
	void answersEachAccessTypeFromTheProvidedACL() {
		List<AccessControlEntry> acl = List.of(
			new AccessControlEntry("G[staff]", 0, EVENT, CONSTRAINT_TYPE_EVENT, null, true, false, null, null),
			new AccessControlEntry("U[anna]", 0, PARTICIPANT, CONSTRAINT_TYPE_EVENT, 8L, null, null, true, false)
		);
		ACLChecker checker = new ACLChecker().set(() -> acl).add(EVENT).add(PARTICIPANT).logging(false);

		assertTrue(checker.hasReadAccess(8L));
		assertFalse(checker.hasWriteAccess(8L));
		// The PARTICIPANT entry is keyed to 8: it grants create for keys 7 and 8, but not for 7
		// alone.
		assertTrue(checker.hasCreateAccess(7L, 8L));
		assertFalse(checker.hasCreateAccess(List.of(7L)));
		assertFalse(checker.hasDeleteAccess(8L));
	}



	// RULES OF HAS ACCESS ////////////////////////////////////////////////////////////////////////////////////////////

	@Test
	void higherPriorityOverridesInAnyOrder() {
		// A priority 1 denial beats a priority 0 grant whichever comes first in the list.
		assertFalse(eventChecker(readEntry(0, EVENT, null, true), readEntry(1, EVENT, null, false)).hasReadAccess(8L));
		assertFalse(eventChecker(readEntry(1, EVENT, null, false), readEntry(0, EVENT, null, true)).hasReadAccess(8L));
		assertTrue(eventChecker(readEntry(0, EVENT, null, false), readEntry(1, EVENT, null, true)).hasReadAccess(8L));
	}

	@Test
	void equalPriorityOrsTheValues() {
		assertTrue(eventChecker(readEntry(0, EVENT, null, false), readEntry(0, EVENT, null, true)).hasReadAccess(8L));
		assertTrue(eventChecker(readEntry(0, EVENT, null, true), readEntry(0, EVENT, null, false)).hasReadAccess(8L));
	}

	@Test
	void constraintKeyOfAnEntryIsNullOrMustBeAmongTheKeys() {
		assertTrue(eventChecker(readEntry(0, EVENT, null, true)).hasReadAccess(8L));
		assertTrue(eventChecker(readEntry(0, EVENT, 8L, true)).hasReadAccess(7L, 8L));
		assertFalse(eventChecker(readEntry(0, EVENT, 8L, true)).hasReadAccess(7L));
		// An empty key list matches no keyed entry, while a null constraint key matches any keys.
		assertFalse(eventChecker(readEntry(0, EVENT, 8L, true)).hasReadAccess(List.of()));
	}

	@Test
	void entriesWithoutValueForTheTypeOrAboutObjectsNotAddedArePassedOver() {
		// A null read value at priority 1 is skipped, so the grant at priority 0 stands.
		assertTrue(eventChecker(readEntry(0, EVENT, null, true), readEntry(1, EVENT, null, null)).hasReadAccess(8L));
		assertTrue(
			eventChecker(readEntry(0, EVENT, null, true), readEntry(1, PARTICIPANT, null, false)).hasReadAccess(8L)
		);
		assertFalse(eventChecker(readEntry(0, PARTICIPANT, null, true)).hasReadAccess(8L));
	}

	@Test
	void entryCountsForAnEqualACLObjectOfTheSameName() {
		// ACLObject equality compares names only, so a fresh object named Event with null
		// constraint types counts as EVENT.
		assertTrue(eventChecker(readEntry(0, new ACLObject("Event", null), null, true)).hasReadAccess(8L));
	}

	@Test
	void nullACLMeansNoAccess() {
		assertFalse(new ACLChecker().logging(false).set(() -> null).add(EVENT).hasReadAccess(8L));
	}

	@Test
	void nullKeyArrayMeansNoKeys() {
		// A null array acts like no keys: an unkeyed entry still grants, a keyed one cannot.
		assertTrue(eventChecker(readEntry(0, EVENT, null, true)).hasReadAccess((Long[]) null));
		assertFalse(eventChecker(readEntry(0, EVENT, 8L, true)).hasReadAccess((Long[]) null));
	}



	// ACCESS ENFORCEMENT /////////////////////////////////////////////////////////////////////////////////////////////

	private static String denialMessage(Executable check) {
		// Asserts that the check throws with code ACCESS_FORBIDDEN and hands back the message to
		// compare.
		AuthorizationException e = assertThrows(AuthorizationException.class, check);
		assertEquals("ACCESS_FORBIDDEN", e.getErrorCode());
		return e.getMessage();
	}

	@Test
	void checksThrowOnDenialWithTheObjectsNamedAndPassOnGrant() throws AuthorizationException {
		// The only grant is read on key 7; both added objects appear in each message, in the order
		// they were added.
		ACLChecker checker = eventChecker(readEntry(0, EVENT, 7L, true)).add(PARTICIPANT);

		assertEquals("No read access on Event, Participant.", denialMessage(() -> checker.checkReadAccess()));
		assertEquals("No write access on Event, Participant.", denialMessage(() -> checker.checkWriteAccess(8L)));
		// Create is null in the entry, so even key 7 is denied.
		assertEquals("No create access on Event, Participant.", denialMessage(() -> checker.checkCreateAccess(7L, 8L)));
		assertEquals(
			"No delete access on Event, Participant.", denialMessage(() -> checker.checkDeleteAccess(List.of(7L)))
		);

		checker.checkReadAccess(7L);
		checker.checkWriteAccess(List.of(7L, 8L));
	}

	@Test
	void checkReadAccessForEachConstraintKeyThrowsOnTheFirstKeyWithoutAccess() throws AuthorizationException {
		ACLChecker checker = eventChecker(readEntry(0, EVENT, 7L, true), readEntry(0, EVENT, 9L, true));

		checker.checkReadAccessForEachConstraintKey(List.of(7L, 9L));
		// Each key must be granted on its own; key 8 has no entry, so this call throws.
		Executable check = () -> checker.checkReadAccessForEachConstraintKey(List.of(7L, 8L, 9L));
		assertEquals("No read access on Event.", denialMessage(check));
	}



	// DENIAL LOG /////////////////////////////////////////////////////////////////////////////////////////////////////

	@Test
	void denialIsLoggedToStderrUnlessLoggingIsOff() {
		AccessControlEntry entry = readEntry(0, EVENT, 7L, true);
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Autoflush puts each printed line into the buffer before the assertions read it.
		System.setErr(new PrintStream(log, true));
		try {
			eventChecker(entry).logging(true).hasReadAccess(8L);
			String text = log.toString();
			assertTrue(text.contains("Access denied!"), text);
			assertTrue(text.contains("Access Type: READ"), text);
			// Each added object, each key and each entry of the ACL appears on its own
			// tab-indented line.
			assertTrue(text.contains("\tEvent\n"), text);
			assertTrue(text.contains("\t8\n"), text);
			assertTrue(text.contains("\t" + entry + "\n"), text);

			log.reset();
			// eventChecker turns logging off, so nothing is written.
			eventChecker(entry).hasReadAccess(8L);
			assertEquals("", log.toString());
		}
		finally {
			// Restores stderr even when an assertion fails, so later output is not swallowed.
			System.setErr(err);
		}
	}

}
