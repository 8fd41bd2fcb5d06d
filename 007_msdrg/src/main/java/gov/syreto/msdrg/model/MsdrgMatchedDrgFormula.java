package gov.syreto.msdrg.model;

import gov.syreto.msdrg.model.enumeration.MsdrgMedSurgType;

import java.util.HashSet;
import java.util.Set;

/**
 * A DRG formula that the claim's mask matched, with the attributes it matched on. The marking
 * logic removes attributes from that set as it accounts for them.
 */
public class MsdrgMatchedDrgFormula {
	private final int drg;
	private final int baseDrg;
	private final MsdrgMedSurgType medicalOrSurgical;
	private final Set<Attribute> matchedAttributes;

	public MsdrgMatchedDrgFormula(int drg, int baseDrg, MsdrgMedSurgType medicalOrSurgical,
			Set<Attribute> matchedAttributes) {
		this.drg = drg;
		this.baseDrg = baseDrg;
		this.medicalOrSurgical = medicalOrSurgical;
		// Copies the given set, so removals during marking leave the caller's set untouched. A
		// null set throws here.
		this.matchedAttributes = new HashSet<Attribute>(matchedAttributes);
	}

	public int getDrg() {
		return drg;
	}

	public int getBaseDrg() {
		return baseDrg;
	}

	public MsdrgMedSurgType getMedicalOrSurgical() {
		return medicalOrSurgical;
	}

	/** The set itself, not a copy. */
	public Set<Attribute> getMatchedAttributes() {
		return matchedAttributes;
	}
}
