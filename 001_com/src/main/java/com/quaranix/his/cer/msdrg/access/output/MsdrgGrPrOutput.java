/*
 * Copies one procedure's result from the grouper output: the code value it grouped and the fields
 * of its procedure flag. When the output holds no flag, both booleans stay false, affectsDrg stays
 * null and hacUsage stays an empty set.
 */
package com.quaranix.his.cer.msdrg.access.output;

import gov.syreto.msdrg.model.v2.MsdrgProcedureFlag;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgGroupingImpact;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgProcedureHacUsage;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode;

import java.util.Set;
import java.util.TreeSet;

/**
 * The grouper's flags for one procedure, as written on the code.
 */
public class MsdrgGrPrOutput {

    private String groupedCode;
    private boolean recognizedByGrouper;
    private MsdrgGroupingImpact affectsDrg;
    private boolean operatingRoomProcedure;
    /**
     * A TreeSet keeps the HAC usages without duplicates and in the enum's declaration order.
     */
    private Set<MsdrgProcedureHacUsage> hacUsage = new TreeSet<>();

    private MsdrgGrPrOutput() {
    }

    public MsdrgGrPrOutput(MsdrgOutputPrCode output) {
        // A missing input code gives a null grouped code.
        this.groupedCode = output.getInputPrCode() == null ? null : output.getInputPrCode().getValue();
        MsdrgProcedureFlag flag = output.getProcedureFlag();
        if (flag != null) {
            this.recognizedByGrouper = flag.isRecognizedByGrouper();
            this.affectsDrg = flag.getAffectsDrg();
            this.operatingRoomProcedure = flag.isOperatingRoomProcedure();
            // The flag's set is copied, so later changes to it do not reach this object; the
            // TreeSet constructor needs a non-null set.
            this.hacUsage = new TreeSet<>(flag.getHacUsage());
        }
    }

    public String getGroupedCode() {
        return groupedCode;
    }

    public boolean isRecognizedByGrouper() {
        return recognizedByGrouper;
    }

    public MsdrgGroupingImpact getAffectsDrg() {
        return affectsDrg;
    }

    public boolean isOperatingRoomProcedure() {
        return operatingRoomProcedure;
    }

    /**
     * Gives the set itself, not a copy, so changes made by a caller show here.
     */
    public Set<MsdrgProcedureHacUsage> getHacUsage() {
        return hacUsage;
    }
}
