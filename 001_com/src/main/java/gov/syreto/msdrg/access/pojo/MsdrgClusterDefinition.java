package gov.syreto.msdrg.access.pojo;

import java.util.BitSet;

/**
 * A procedure cluster: its code and the MDCs in which it is suppressed (bit n set = suppressed in
 * MDC n).
 */
public class MsdrgClusterDefinition
{
    private final String clusterCode;
    private final BitSet mdcRestrictions;

    public MsdrgClusterDefinition(final String clusterCode, final BitSet mdcRestrictions) {
        this.clusterCode = clusterCode;
        // The BitSet is stored as given, not copied, so later changes by the caller show through
        // getMdcRestrictions.
        this.mdcRestrictions = mdcRestrictions;
    }

    public String getClusterCode() {
        return clusterCode;
    }

    public BitSet getMdcRestrictions() {
        return mdcRestrictions;
    }
}
