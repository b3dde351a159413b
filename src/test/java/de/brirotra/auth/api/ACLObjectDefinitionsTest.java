/*
 * Checks that getACLObject returns the very instance held in ACL_OBJECTS for each name, and null
 * for an unknown name.
 */
package de.brirotra.auth.api;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ACLObjectDefinitionsTest {

	@Test
	void getACLObjectFindsEachACLObjectByItsName() {
		for (ACLObject aclObject : ACLObjectDefinitions.ACL_OBJECTS) {
			assertSame(aclObject, ACLObjectDefinitions.getACLObject(aclObject.object));
		}
		assertNull(ACLObjectDefinitions.getACLObject("Unknown"));
	}

}
