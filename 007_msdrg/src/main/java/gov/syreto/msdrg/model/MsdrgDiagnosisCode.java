/*
 * Holds one diagnosis code's facts from the grouper, such as validity, MDC, severity and its three
 * attribute sets, along with the marking flags and impact that grouping sets later. The attribute
 * sets are final and handed out as they are, so callers fill them through the getters. Equality
 * and hashing use only the code's facts and never its marking.
 */
package gov.syreto.msdrg.model;

import gov.syreto.msdrg.model.enumeration.MsdrgGroupingImpact;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A diagnosis code of a claim with what the grouper knows of it: validity, MDC, severity and the
 * lists it is on, plus the marking the grouping gives it. The attribute getters return the stored
 * sets.
 */
public class MsdrgDiagnosisCode {
	/**
	 * Starts as an empty string, so getValue returns no null before setValue is called, unless
	 * null is set explicitly.
	 */
	private String value = "";
	private boolean validCode;
	private int mdc;
	/**
	 * Starts at NONE rather than null, so severity checks need no null test.
	 */
	private MsdrgSeverity severity = MsdrgSeverity.NONE;
	/**
	 * These sets are never replaced, only filled, so a reference taken from a getter stays
	 * current.
	 */
	private final Set<Attribute> attributes = new HashSet<Attribute>();
	private final Set<Attribute> dxCatAttributes = new HashSet<Attribute>();
	private final Set<Attribute> hacAttributes = new HashSet<Attribute>();
	private boolean sexConflict;
	private boolean excluded;
	private boolean sigTrauma;
	private boolean initialMarked;
	/**
	 * Stays null until the grouping marks the code.
	 */
	private MsdrgGroupingImpact drgImpact;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isValidCode() {
		return validCode;
	}
	public void setValidCode(boolean validCode) {
		this.validCode = validCode;
	}
	public int getMdc() {
		return mdc;
	}
	public void setMdc(int mdc) {
		this.mdc = mdc;
	}
	public MsdrgSeverity getSeverity() {
		return severity;
	}
	public void setSeverity(MsdrgSeverity severity) {
		this.severity = severity;
	}
	public Set<Attribute> getAttributes() {
		return attributes;
	}
	public Set<Attribute> getDxCatAttributes() {
		return dxCatAttributes;
	}
	public Set<Attribute> getHacAttributes() {
		return hacAttributes;
	}
	/** True if one of the code's list attributes has this list name. */
	public boolean hasAttribute(String listName) {
		// Compares only list names and ignores the prefix, so "x" and "PT:x" both match "x". An
		// empty set returns false.
		for (Attribute attribute : attributes) {
			if (attribute.getListName().equals(listName))
				return true;
		}
		return false;
	}
	public boolean isSexConflict() {
		return sexConflict;
	}
	public void setSexConflict(boolean sexConflict) {
		this.sexConflict = sexConflict;
	}
	public boolean isExcluded() {
		return excluded;
	}
	public void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}
	public boolean isSigTrauma() {
		return sigTrauma;
	}
	public void setSigTrauma(boolean sigTrauma) {
		this.sigTrauma = sigTrauma;
	}
	public boolean isInitialMarked() {
		return initialMarked;
	}
	public void setInitialMarked(boolean initialMarked) {
		this.initialMarked = initialMarked;
	}
	public MsdrgGroupingImpact getDrgImpact() {
		return drgImpact;
	}
	public void setDrgImpact(MsdrgGroupingImpact drgImpact) {
		this.drgImpact = drgImpact;
	}

	@Override
	public int hashCode() {
		// Leaves out the marking fields and the dxCat and hac sets, so codes that differ only in
		// those are equal. Adding to attributes changes the hash, so avoid doing that while the
		// code is held in a hash-based collection.
		return Objects.hash(value, validCode, mdc, severity, attributes);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
		// instance of this class.
		if (obj == null || getClass() != obj.getClass())
			return false;
		MsdrgDiagnosisCode that = (MsdrgDiagnosisCode) obj;
		return validCode == that.validCode && mdc == that.mdc && severity == that.severity
				&& Objects.equals(value, that.value) && Objects.equals(attributes, that.attributes);
	}
}
