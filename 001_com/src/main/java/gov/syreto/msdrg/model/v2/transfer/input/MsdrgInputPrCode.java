package gov.syreto.msdrg.model.v2.transfer.input;

/**
 * A procedure code handed to the grouper.
 */
public class MsdrgInputPrCode {

    private final String value;

    public MsdrgInputPrCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Only the value, so MsdrgInput.toString shows procedures as bare codes.
        return value;
    }
}
