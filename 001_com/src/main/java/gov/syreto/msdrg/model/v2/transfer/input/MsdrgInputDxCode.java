/*
 * Immutable pair of one diagnosis code string and its GfcPoa indicator. When the indicator is
 * null, it prints as value(null).
 */
package gov.syreto.msdrg.model.v2.transfer.input;

import com.quaranix.his.cer.foundation.model.GfcPoa;

/**
 * A diagnosis code handed to the grouper, with its present-on-admission indicator.
 */
public class MsdrgInputDxCode {

    private final String value;
    private final GfcPoa poa;

    public MsdrgInputDxCode(String value, GfcPoa poa) {
        this.value = value;
        this.poa = poa;
    }

    public String getValue() {
        return value;
    }

    public GfcPoa getPoa() {
        return poa;
    }

    @Override
    public String toString() {
        return value + "(" + poa + ")";
    }
}
