package com.quaranix.his.cer.msdrg.converter.util;

import com.quaranix.his.cer.foundation.model.GfcPoa;
import com.quaranix.his.cer.utility.dataformat.AdmitDx;
import com.quaranix.his.cer.utility.dataformat.PrincipalDx;
import com.quaranix.his.cer.utility.dataformat.Procedure;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;

import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode;

import java.util.Optional;

/**
 * Makes the grouper's input codes from the claim's codes. Values are trimmed; a missing value is
 * the empty string. A missing or blank POA is BLANK, an unknown one INVALID.
 */
public final class MsdrgInputUtil {

    private MsdrgInputUtil() {
    }

    public static MsdrgInputDxCode createAdxCode(AdmitDx admitDx) {
        return new MsdrgInputDxCode(value(admitDx.getValue()), poa(admitDx.getPoa()));
    }

    public static MsdrgInputDxCode createPdxCode(PrincipalDx pdx) {
        return createMappedPdxCode(pdx, value(pdx.getValue()));
    }

    /**
     * The principal diagnosis with the value it was mapped to, keeping its POA.
     */
    public static MsdrgInputDxCode createMappedPdxCode(PrincipalDx pdx, String mappedValue) {
        // A null mapped value becomes the empty string, the same as a missing code.
        return new MsdrgInputDxCode(value(Optional.ofNullable(mappedValue)), poa(pdx.getPoa()));
    }

    public static MsdrgInputDxCode createSdxCode(SecondaryDx sdx) {
        return createMappedSdxCode(sdx, value(sdx.getValue()));
    }

    /**
     * The secondary diagnosis with the value it was mapped to, keeping its POA.
     */
    public static MsdrgInputDxCode createMappedSdxCode(SecondaryDx sdx, String mappedValue) {
        return new MsdrgInputDxCode(value(Optional.ofNullable(mappedValue)), poa(sdx.getPoa()));
    }

    public static MsdrgInputPrCode createPrCode(Procedure procedure) {
        // Procedures carry no POA, so only the trimmed value is passed on.
        return createMappedPrCode(value(procedure.getValue()));
    }

    public static MsdrgInputPrCode createMappedPrCode(String mappedValue) {
        return new MsdrgInputPrCode(value(Optional.ofNullable(mappedValue)));
    }

    private static String value(Optional<String> value) {
        // Trimming runs before the empty default, so a whitespace-only value also becomes the
        // empty string.
        return value.map(String::trim).orElse("");
    }

    /**
     * Only the first character of the trimmed POA is looked up, and any later characters are
     * ignored. Whitespace-only counts as blank.
     */
    private static GfcPoa poa(Optional<String> poa) {
        return poa.map(String::trim)
                .filter(value -> !value.isEmpty())
                .map(value -> GfcPoa.fromChar(value.charAt(0), GfcPoa.INVALID))
                .orElse(GfcPoa.BLANK);
    }
}
