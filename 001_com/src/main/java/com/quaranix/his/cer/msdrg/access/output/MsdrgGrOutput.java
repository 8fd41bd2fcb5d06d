package com.quaranix.his.cer.msdrg.access.output;

import gov.syreto.msdrg.model.v2.MsdrgValue;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;

/**
 * The grouper's claim result as it is written on the claim: the final MDC and DRG.
 */
public class MsdrgGrOutput {

    private Integer finalMdc;
    private Integer finalDrg;

    private MsdrgGrOutput() {
    }

    public MsdrgGrOutput(MsdrgOutputData output) {
        this.finalMdc = valueOf(output.getFinalMdc());
        this.finalDrg = valueOf(output.getFinalDrg());
    }

    /**
     * A missing MDC or DRG stays null, so the fields are boxed Integer and not int.
     */
    static <T> T valueOf(MsdrgValue<T> value) {
        return value == null ? null : value.getValue();
    }

    public Integer getFinalMdc() {
        return finalMdc;
    }

    public Integer getFinalDrg() {
        return finalDrg;
    }
}
