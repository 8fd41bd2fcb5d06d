/*
 * Copies the description texts of the final MDC and DRG out of the grouper's output data into a
 * plain object that holds only strings.
 */
package com.quaranix.his.cer.msdrg.access.output;

import gov.syreto.msdrg.model.v2.MsdrgValue;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;

/**
 * The descriptions of the grouper's final MDC and DRG, as written on the claim.
 */
public class MsdrgGrDescriptions {

    private String finalMdcDescription;
    private String finalDrgDescription;

    /**
     * Not for callers; they build instances from the output data.
     */
    private MsdrgGrDescriptions() {
    }

    public MsdrgGrDescriptions(MsdrgOutputData output) {
        this.finalMdcDescription = descriptionOf(output.getFinalMdc());
        this.finalDrgDescription = descriptionOf(output.getFinalDrg());
    }

    /**
     * A missing MDC or DRG value gives a null description instead of failing.
     */
    private static String descriptionOf(MsdrgValue<?> value) {
        return value == null ? null : value.getDescription();
    }

    public String getFinalMdcDescription() {
        return finalMdcDescription;
    }

    public String getFinalDrgDescription() {
        return finalDrgDescription;
    }
}
