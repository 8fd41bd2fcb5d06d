package gov.syreto.msdrg.model;

import gov.syreto.msdrg.model.enumeration.MsdrgGroupingImpact;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A procedure code, or a cluster code, of a claim with the lists it is on, the clusters it belongs
 * to, the MDCs it is suppressed in (bit n set = suppressed in MDC n) and the marking the grouping
 * gives it. The getters return the stored sets.
 */
public class MsdrgProcedureCode {
	private final String value;
	private final Set<Attribute> attributes = new HashSet<Attribute>();
	private final Set<String> clusterIds = new HashSet<String>();
	/**
	 * Empty by default, so the code is suppressed in no MDC.
	 */
	private BitSet mdcSuppression = new BitSet();
	private boolean bilateral;
	private boolean stents4;
	private boolean vessels4;
	private boolean initialMarked;
	/**
	 * Null until the grouping marks the code.
	 */
	private MsdrgGroupingImpact drgImpact;

	public MsdrgProcedureCode(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	public Set<Attribute> getAttributes() {
		return attributes;
	}
	/**
	 * Uses Attribute.equals, so the prefix must match too. MsdrgDiagnosisCode.hasAttribute
	 * compares list names only.
	 */
	public boolean hasAttribute(Attribute attribute) {
		return attributes.contains(attribute);
	}
	public Set<String> getClusterIds() {
		return clusterIds;
	}
	public BitSet getMdcSuppression() {
		return mdcSuppression;
	}
	/**
	 * Stores the given BitSet itself; later changes to it show here.
	 */
	public void setMdcSuppression(BitSet mdcSuppression) {
		this.mdcSuppression = mdcSuppression;
	}
	public boolean isBilateral() {
		return bilateral;
	}
	public void setBilateral(boolean bilateral) {
		this.bilateral = bilateral;
	}
	public boolean isStents4() {
		return stents4;
	}
	public void setStents4(boolean stents4) {
		this.stents4 = stents4;
	}
	public boolean isVessels4() {
		return vessels4;
	}
	public void setVessels4(boolean vessels4) {
		this.vessels4 = vessels4;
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
		// Flags and marking take no part. Changing the sets or the BitSet while the code sits in a
		// hash set or map changes its hash.
		return Objects.hash(value, attributes, clusterIds, mdcSuppression);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		MsdrgProcedureCode that = (MsdrgProcedureCode) obj;
		return Objects.equals(value, that.value) && Objects.equals(attributes, that.attributes)
				&& Objects.equals(clusterIds, that.clusterIds) && Objects.equals(mdcSuppression, that.mdcSuppression);
	}
}
