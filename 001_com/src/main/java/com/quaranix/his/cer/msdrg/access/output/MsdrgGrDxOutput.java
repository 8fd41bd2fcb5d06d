package com.quaranix.his.cer.msdrg.access.output;

import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode;

/**
 * The grouper's flags for one diagnosis, as written on the code: the code it grouped and its flag
 * string.
 */
public class MsdrgGrDxOutput {

    private String groupedCode;
    private String flags;

    private MsdrgGrDxOutput() {
    }

    public MsdrgGrDxOutput(MsdrgOutputDxCode output) {
        // A missing input code leaves groupedCode null. The flag string is stored as the grouper
        // returned it, null included.
        this.groupedCode = output.getInputDxCode() == null ? null : output.getInputDxCode().getValue();
        this.flags = output.getLegacyFlagString();
    }

    public String getGroupedCode() {
        return groupedCode;
    }

    public String getFlags() {
        return flags;
    }
}
