package de.brirotra.auth.api;

import java.io.Serializable;
import java.util.Objects;

/**
 * An AccessControlEntry is a set of access rights (read, write, create, delete) to a certain ACLObject under a
 * given constraint.
 * <p/>
 * For Example
 * <p/>
 * <p/>
 * If you give access rights to a certain Event Y to a certain User Account, this is a single ACE of the
 * ACL of this User Account:
 * <pre>
 * +---------+--------------+---------------+---------------------+-------+-------+--------+--------+
 * | subject | ACLObject    | ACLConstraint | ACLConstraintValue  | read  | write | create | delete |
 * +=========+==============+===============+=====================+=======+=======+========+========+
 * | U[user] | O[EventFull] | T[Event]      | V[<i>id of Y</i>]   | false | true  | false  | false  |
 * +---------+--------------+---------------+---------------------+-------+-------+--------+--------+
 * </pre>
 */
public class AccessControlEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each value needs a case in get(AccessType); without one, get throws
	 * IllegalArgumentException.
	 */
	public enum AccessType {
		READ, WRITE, CREATE, DELETE;
	}

	private String subject;

	// the priority decides which of several ACL entries for an object is used
	private int priority;

	private ACLObject aclObject;

	// ID of the object for which the entry is valid
	private Long constraintKey;

	// Which type of constraint has the constraintKey. In example, the type is always Event, because the constraint
	// intends, that 'subject' has some access rights if its event is the constraintKey-Event.
	private String constraintType;

	/**
	 * Three states: true grants, false denies, and null says nothing. ACLChecker skips null, so
	 * another entry decides.
	 */
	private Boolean read;
	private Boolean write;
	private Boolean create;
	private Boolean delete;

	public AccessControlEntry(
		String subject,
		int priority,
		ACLObject aclObject,
		String constraintType,
		Long constraintKey,
		Boolean read,
		Boolean write,
		Boolean create,
		Boolean delete
	) {
		// Subject and aclObject are mandatory. A null for either throws NullPointerException here,
		// so they are never null afterwards.
		this.subject = Objects.requireNonNull(subject);
		// In ACLChecker the highest matching priority decides; entries of equal priority are ORed.
		this.priority = priority;
		this.aclObject = Objects.requireNonNull(aclObject);
		this.constraintType = constraintType;
		// A null key makes the entry apply whatever constraint keys are checked.
		this.constraintKey = constraintKey;
		this.read = read;
		this.write = write;
		this.create = create;
		this.delete = delete;
	}

	public String getSubject() {
		return subject;
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AccessControlEntry [");
		if (subject != null) {
			builder.append("subject=");
			builder.append(subject);
			builder.append(", ");
		}
		builder.append("priority=");
		builder.append(priority);
		builder.append(", ");
		if (aclObject != null) {
			builder.append("aclObject=");
			builder.append(aclObject);
			builder.append(", ");
		}
		if (constraintType != null) {
			builder.append("constraintType=");
			builder.append(constraintType);
			builder.append(", ");
		}
		if (constraintKey != null) {
			builder.append("constraintKey=");
			builder.append(constraintKey);
			builder.append(", ");
		}
		if (read != null) {
			builder.append("read=");
			builder.append(read);
			builder.append(", ");
		}
		if (write != null) {
			builder.append("write=");
			builder.append(write);
			builder.append(", ");
		}
		if (create != null) {
			builder.append("create=");
			builder.append(create);
			builder.append(", ");
		}
		if (delete != null) {
			builder.append("delete=");
			builder.append(delete);
		}
		builder.append("]");
		return builder.toString();
	}


	public int getPriority() {
		return priority;
	}

	public ACLObject getACLObject() {
		return aclObject;
	}

	public String getConstraintType() {
		return constraintType;
	}

	/**
	 * @return The key of the constraint. One of the IDs of records of the table of the constraintType.
	 */
	public Long getConstraintKey() {
		return constraintKey;
	}

	public Boolean getRead() {
		return read;
	}
	public Boolean getWrite() {
		return write;
	}
	public Boolean getCreate() {
		return create;
	}
	public Boolean getDelete() {
		return delete;
	}

	public Boolean get(AccessType type) {
		// A null type throws NullPointerException at the switch itself. The default branch is
		// reached only by an AccessType value that has no case.
		switch (type) {
			case READ:
				return getRead();
			case WRITE:
				return getWrite();
			case CREATE:
				return getCreate();
			case DELETE:
				return getDelete();
			default:
				throw new IllegalArgumentException("AccessType null or not yet supported: " + type);
		}
	}

}
