package de.brirotra.auth.api;

import java.io.Serializable;
import java.util.Objects;

/**
 * An ACLObject is a kind of object (e.g. Event or Participant) that access rights are given on. It is identified by
 * its name. Its constraint types tell, by which kinds of keys the access to it may be constrained.
 *
 * @see ACLObjectDefinitions
 */
public class ACLObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Name of the ACLObject
	 */
	public final String object;

	/**
	 * Types of constraints (see ACLObjectDefinitions.CONSTRAINT_TYPES), may be null
	 */
	public final String[] constraintTypes;

	/**
	 * constraintTypes may be null and is stored as given.
	 */
	public ACLObject(String object, String[] constraintTypes) {
		this.object = object;
		this.constraintTypes = constraintTypes;
	}



	// EQUALS /////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean equals(Object obj) {
		// Equality is by name only. Constraint types are ignored, and a null name equals only
		// another null name.
		return obj instanceof ACLObject && Objects.equals(object, ((ACLObject) obj).object);
	}



	// HASH CODE //////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public int hashCode() {
		// Hashes the name alone, to stay consistent with equals.
		return Objects.hashCode(object);
	}



	// TO STRING //////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		// Gives just the name, e.g. "Event".
		return object;
	}

}
