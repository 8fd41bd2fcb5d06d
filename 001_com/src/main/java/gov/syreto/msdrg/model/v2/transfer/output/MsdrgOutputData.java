/*
 * Mutable holder the grouper fills for one claim: the final MDC and DRG as MsdrgValue wrappers,
 * the principal diagnosis result, and lists of secondary diagnosis and procedure results. Setters
 * replace fields wholesale, and the list getters hand out the live lists, so callers can append to
 * them directly.
 */
package gov.syreto.msdrg.model.v2.transfer.output;

import gov.syreto.msdrg.model.v2.MsdrgValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The grouper's output for one claim: the final MDC and DRG, and the results per code in input
 * order.
 */
public class MsdrgOutputData {

    private MsdrgValue<Integer> finalMdc;
    private MsdrgValue<Integer> finalDrg;
    private MsdrgOutputDxCode pdxOutput;
    /**
     * Both lists start as empty mutable lists, so a fresh output has no null lists; the setters
     * store whatever list they are given, null included.
     */
    private List<MsdrgOutputDxCode> sdxOutput = new ArrayList<>();
    private List<MsdrgOutputPrCode> procOutput = new ArrayList<>();

    public MsdrgValue<Integer> getFinalMdc() {
        return finalMdc;
    }

    public void setFinalMdc(MsdrgValue<Integer> finalMdc) {
        this.finalMdc = finalMdc;
    }

    public MsdrgValue<Integer> getFinalDrg() {
        return finalDrg;
    }

    public void setFinalDrg(MsdrgValue<Integer> finalDrg) {
        this.finalDrg = finalDrg;
    }

    /**
     * Null when the claim had no principal diagnosis.
     */
    public MsdrgOutputDxCode getPdxOutput() {
        return pdxOutput;
    }

    public void setPdxOutput(MsdrgOutputDxCode pdxOutput) {
        this.pdxOutput = pdxOutput;
    }

    public List<MsdrgOutputDxCode> getSdxOutput() {
        return sdxOutput;
    }

    public void setSdxOutput(List<MsdrgOutputDxCode> sdxOutput) {
        this.sdxOutput = sdxOutput;
    }

    public List<MsdrgOutputPrCode> getProcOutput() {
        return procOutput;
    }

    public void setProcOutput(List<MsdrgOutputPrCode> procOutput) {
        this.procOutput = procOutput;
    }
}
