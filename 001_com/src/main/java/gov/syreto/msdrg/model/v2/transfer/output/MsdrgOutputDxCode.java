package gov.syreto.msdrg.model.v2.transfer.output;

import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode;

/**
 * The grouper's result for one diagnosis code: the code and its flags, in the legacy flag string
 * form.
 */
public class MsdrgOutputDxCode {

    /**
     * Holds the input code object itself, so each result pairs with the exact code the grouper was
     * given.
     */
    private final MsdrgInputDxCode inputDxCode;
    private final String legacyFlagString;

    public MsdrgOutputDxCode(MsdrgInputDxCode inputDxCode, String legacyFlagString) {
        this.inputDxCode = inputDxCode;
        this.legacyFlagString = legacyFlagString;
    }

    public MsdrgInputDxCode getInputDxCode() {
        return inputDxCode;
    }

    public String getLegacyFlagString() {
        return legacyFlagString;
    }
}
