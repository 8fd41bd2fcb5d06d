package gov.syreto.msdrg.model;

import gov.syreto.msdrg.model.enumeration.MsdrgAttributePrefix;

import java.util.Objects;

/**
 * A mask attribute: a list name, optionally with a prefix that marks a claim-wide flag.
 */
public class Attribute {
	private final MsdrgAttributePrefix prefix;
	private final String listName;

	/**
	 * No prefix, so toString prints the list name alone.
	 */
	public Attribute(String listName) {
		this(null, listName);
	}

	public Attribute(MsdrgAttributePrefix prefix, String listName) {
		this.prefix = prefix;
		this.listName = listName;
	}

	public String getListName() {
		return listName;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares.
		return Objects.hash(prefix, listName);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof also rejects null.
		if (!(obj instanceof Attribute))
			return false;
		Attribute that = (Attribute) obj;
		// A null prefix equals only another null prefix.
		return prefix == that.prefix && Objects.equals(listName, that.listName);
	}

	/** The list name, after "PREFIX:" when prefixed. */
	@Override
	public String toString() {
		return prefix == null ? listName : prefix + ":" + listName;
	}
}
