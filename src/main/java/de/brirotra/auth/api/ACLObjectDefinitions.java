/*
 * Defines the fixed set of ACLObject constants, the short codes for the constraint types they can
 * be tied to, and arrays that group them, plus a lookup from a name back to its constant. Objects
 * built with a null second argument carry no constraint type; the rest pass one or two codes taken
 * from CONSTRAINT_TYPES. getACLObject builds a name-to-object map from ACL_OBJECTS on its first
 * call and reuses that map on every later call, so only objects listed in that array can be found
 * by name.
 */
package de.brirotra.auth.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class containing defined constants for ACLObjects
 *
 */
public class ACLObjectDefinitions implements Serializable {

	/**
	 * The class holds only static members, so a serialized instance carries no state of its own.
	 */
	private static final long serialVersionUID = 1L;

	// ConstraintTypes
	/**
	 * Event
	 */
	public static final String CONSTRAINT_TYPE_EVENT = "e";
	/**
	 * Hotel
	 */
	public static final String CONSTRAINT_TYPE_HOTEL = "h";
	/**
	 * Programme Point
	 */
	public static final String CONSTRAINT_TYPE_PROGRAMME_POINT = "pp";
	/**
	 * Hotel Contingent
	 */
	public static final String CONSTRAINT_TYPE_HOTEL_CONTINGENT = "hc";
	/**
	 * Report
	 */
	public static final String CONSTRAINT_TYPE_REPORT = "r";


	/**
	 * Lists all five constraint codes in declaration order; every code handed to an ACLObject
	 * below is one of these.
	 */
	public static final String[] CONSTRAINT_TYPES = {
		CONSTRAINT_TYPE_EVENT,
		CONSTRAINT_TYPE_HOTEL,
		CONSTRAINT_TYPE_PROGRAMME_POINT,
		CONSTRAINT_TYPE_HOTEL_CONTINGENT,
		CONSTRAINT_TYPE_REPORT,
	};


	/**
	 * General
	 */
	public static final ACLObject APPLICATION = new ACLObject("Application", null);
	/**
	 * Like APPLICATION, these general objects are built with a null constraint-type array, so no
	 * constraint type is attached to them.
	 */
	public static final ACLObject ADMINISTRATION = new ACLObject("Administration", null);
	public static final ACLObject USER_ACCOUNT = new ACLObject("UserAccount", null);
	public static final ACLObject USER_GROUP = new ACLObject("UserGroup", null);
	public static final ACLObject ACL = new ACLObject("ACL", null);


	/**
	 * Events
	 */

	public static final ACLObject EVENT_FULL = new ACLObject(
			"EventFull", new String[] {CONSTRAINT_TYPE_EVENT}
	);

	public static final ACLObject EVENT = new ACLObject(
		"Event",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject PORTAL = new ACLObject(
		"Portal",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);
	/**
	 * Takes two codes, the programme point code first and the event code second; PROGRAMME_BOOKING
	 * passes the same two codes in the reverse order.
	 */
	public static final ACLObject PROGRAMME_POINT = new ACLObject(
		"ProgrammePoint",
		new String[] { CONSTRAINT_TYPE_PROGRAMME_POINT, CONSTRAINT_TYPE_EVENT }
	);
	/**
	 * HOTEL_BOOKING passes these same two codes with the event code first.
	 */
	public static final ACLObject HOTEL_CONTINGENT = new ACLObject(
		"HotelContingent",
		new String[] { CONSTRAINT_TYPE_HOTEL_CONTINGENT, CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject PARTICIPANT = new ACLObject(
		"Participant",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);
	public static final ACLObject GROUP = new ACLObject(
		"Group",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);
	public static final ACLObject PROGRAMME_BOOKING = new ACLObject(
		"ProgrammeBooking",
		new String[] { CONSTRAINT_TYPE_EVENT, CONSTRAINT_TYPE_PROGRAMME_POINT }
	);
	public static final ACLObject HOTEL_BOOKING = new ACLObject(
		"HotelBooking",
		new String[] { CONSTRAINT_TYPE_EVENT, CONSTRAINT_TYPE_HOTEL_CONTINGENT}
	);

	public static final ACLObject PRINT_NOTE = new ACLObject(
		"PrintNote",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);
	public static final ACLObject PRINT_BADGE = new ACLObject(
		"PrintBadge",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject ACCOUNTANCY = new ACLObject(
		"Accountancy",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject INVOICE = new ACLObject(
		"PrintInvoice",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject PAYMENT = new ACLObject(
			"Payment",
			new String[] { CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject REMINDER = new ACLObject(
		"Reminder",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject ONLINE = new ACLObject(
		"Online",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject HOTEL_GUEST_LIST_BY_EVENT = new ACLObject(
		"HotelGuestListByEvent",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);

	public static final ACLObject FORM_EDIT_BY_EVENT = new ACLObject(
		"FormEditByEvent",
		new String[] { CONSTRAINT_TYPE_EVENT }
	);

	/**
	 * ACLObjects for events and its children
	 */
	public static final ACLObject[] EVENT_ACL_OBJECTS = new ACLObject[] {
		EVENT_FULL,
		EVENT,
		PORTAL,
		PROGRAMME_POINT,
		HOTEL_CONTINGENT,
		PARTICIPANT,
		GROUP,
		PROGRAMME_BOOKING,
		HOTEL_BOOKING,
		PRINT_NOTE,
		PRINT_BADGE,
		INVOICE,
		PAYMENT,
		REMINDER,
		ONLINE,
		HOTEL_GUEST_LIST_BY_EVENT,
		FORM_EDIT_BY_EVENT
	};

	/**
	 * Other
	 */
	public static final ACLObject HOTEL = new ACLObject("Hotel", null);

	/**
	 * Like HOTEL and SHOW_CREDIT_CARD_NUMBER, created without any constraint type.
	 */
	public static final ACLObject PARTICIPANT_TYPE = new ACLObject(
		"ParticipantType",
		null
	);

	public static final ACLObject SHOW_CREDIT_CARD_NUMBER = new ACLObject("ShowCreditCardNumber", null);

	/**
	 * Reports
	 */
	public static final ACLObject REPORT = new ACLObject(
		"Report",
		new String[] { CONSTRAINT_TYPE_REPORT }
	);


	/**
	 * All ACLObjects
	 */
	public static final ACLObject[] ACL_OBJECTS = new ACLObject[] {
		APPLICATION,
		ADMINISTRATION,
		USER_ACCOUNT,
		USER_GROUP,
		ACL,
		EVENT_FULL,
		EVENT,
		PORTAL,
		PROGRAMME_POINT,
		HOTEL_CONTINGENT,
		PARTICIPANT,
		GROUP,
		PROGRAMME_BOOKING,
		HOTEL_BOOKING,
		PRINT_NOTE,
		PRINT_BADGE,
		INVOICE,
		PAYMENT,
		REMINDER,
		ONLINE,
		HOTEL_GUEST_LIST_BY_EVENT,
		FORM_EDIT_BY_EVENT,
		HOTEL,
		PARTICIPANT_TYPE,
		ACCOUNTANCY,
		SHOW_CREDIT_CARD_NUMBER,
		REPORT
	};



	/**
	 * Cache from each object's object field to the constant; it stays null until the first
	 * getACLObject call fills it.
	 */
	private static Map<String, ACLObject> aclObjectMap = null;

	/**
	 * Uses the object field as the key, so if two constants share a key the one put later replaces
	 * the earlier one.
	 */
	private static void putACLObjectMap(ACLObject aclObject) {
		aclObjectMap.put(aclObject.object, aclObject);
	}

	/**
	 * Returns the constant whose object field equals the given string, or null when no entry of
	 * ACL_OBJECTS has that value.
	 */
	public static ACLObject getACLObject(String object) {
		// The null check makes the map get built only once; later calls go straight to the lookup.
		if (aclObjectMap == null) {
			aclObjectMap = new HashMap<>();

			// Only ACL_OBJECTS is walked here, so a constant left out of that array can never be
			// returned by this lookup.
			for (int i = 0; i < ACL_OBJECTS.length; i++) {
				putACLObjectMap(ACL_OBJECTS[i]);
			}
		}
		return aclObjectMap.get(object);
	}
}
