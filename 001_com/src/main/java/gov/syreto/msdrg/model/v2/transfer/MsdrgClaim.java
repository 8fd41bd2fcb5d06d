package gov.syreto.msdrg.model.v2.transfer;

import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData;

import java.util.Optional;

/**
 * One claim for the grouper: its input, and its output once grouped.
 */
public class MsdrgClaim {

    /**
     * input is fixed at construction; claimId and output stay null until set and can be replaced
     * later.
     */
    private final MsdrgInputData input;
    private String claimId;
    private MsdrgOutputData output;

    public MsdrgClaim(MsdrgInputData input) {
        this.input = input;
    }

    public MsdrgInputData getInput() {
        return input;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    /**
     * Empty until the claim is grouped.
     */
    public Optional<MsdrgOutputData> getOutput() {
        // setOutput(null) puts the claim back into the ungrouped state with an empty result.
        return Optional.ofNullable(output);
    }

    public void setOutput(MsdrgOutputData output) {
        this.output = output;
    }
}
