/*
 * Pairs a procedure code from the input with the MsdrgProcedureFlag the grouper gave it. Both
 * references are final and stored exactly as passed.
 */
package gov.syreto.msdrg.model.v2.transfer.output;

import gov.syreto.msdrg.model.v2.MsdrgProcedureFlag;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode;

/**
 * The grouper's result for one procedure code.
 */
public class MsdrgOutputPrCode {

    private final MsdrgInputPrCode inputPrCode;
    private final MsdrgProcedureFlag procedureFlag;

    public MsdrgOutputPrCode(MsdrgInputPrCode inputPrCode, MsdrgProcedureFlag procedureFlag) {
        this.inputPrCode = inputPrCode;
        this.procedureFlag = procedureFlag;
    }

    public MsdrgInputPrCode getInputPrCode() {
        return inputPrCode;
    }

    public MsdrgProcedureFlag getProcedureFlag() {
        return procedureFlag;
    }
}
