/*
 * The caller's part, in short: it hands in its ACL through an ACLProvider, asks an ACLChecker and enforces a check.
 * Run from the project's root: mvn -B -q package -DskipTests && java -cp target/classes example/ACLExample.java
 */
import static de.brirotra.auth.api.ACLObjectDefinitions.CONSTRAINT_TYPE_EVENT;
import static de.brirotra.auth.api.ACLObjectDefinitions.EVENT;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.auth.api.ACLChecker;
import de.brirotra.auth.api.ACLProvider;
import de.brirotra.auth.api.AccessControlEntry;

import java.util.List;

public class ACLExample {

	public static void main(String[] args) {
		// the group may read every event, the user may write event 8 (a higher priority)
		ACLProvider provider = () -> List.of(
			new AccessControlEntry("G[staff]", 0, EVENT, CONSTRAINT_TYPE_EVENT, null, true, false, null, null),
			new AccessControlEntry("U[anna]", 1, EVENT, CONSTRAINT_TYPE_EVENT, 8L, null, true, null, null)
		);
		// Entries about an object that is not added here are passed over, so only EVENT entries
		// count.
		ACLChecker checker = new ACLChecker().set(provider).add(EVENT);

		// Event 8: read true from the group, and write true because the user's priority 1 entry
		// overrides the group's false. Event 9: read true, write false.
		for (Long eventId : List.of(8L, 9L)) {
			System.out.println(
				"Event " + eventId + ": read " + checker.hasReadAccess(eventId) + ", write " + checker.hasWriteAccess(eventId)
			);
		}

		try {
			// Throws because the user's write entry holds only for key 8.
			checker.checkWriteAccess(9L);
		}
		catch (AuthorizationException e) {
			System.out.println(e.getErrorCode() + ": " + e.getMessage());
		}
	}

}
