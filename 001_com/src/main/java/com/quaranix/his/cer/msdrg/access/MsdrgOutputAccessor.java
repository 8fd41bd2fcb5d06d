/*
 * Reads the grouper's results back off the codes. Each method looks up the MSDRG_OUTPUT additional
 * property of a code as the given class and wraps it in an Optional, which is empty when the
 * lookup gives null.
 */
package com.quaranix.his.cer.msdrg.access;

import com.quaranix.his.cer.msdrg.access.output.MsdrgGrDxOutput;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrPrOutput;
import com.quaranix.his.cer.utility.dataformat.Procedure;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;

import java.util.Optional;

/**
 * Reads the MS-DRG flags that MsdrgOutputSetter writes on codes.
 */
public class MsdrgOutputAccessor {

    /**
     * Only static methods, so no instance is made.
     */
    private MsdrgOutputAccessor() {
    }

    public static Optional<MsdrgGrDxOutput> getDiagnosisFlags(SecondaryDx dxCode) {
        // Diagnoses and procedures share the same key; the class argument decides which output
        // type is read.
        return Optional.ofNullable(dxCode.getAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, MsdrgGrDxOutput.class));
    }

    public static Optional<MsdrgGrPrOutput> getProcedureFlags(Procedure prCode) {
        return Optional.ofNullable(prCode.getAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, MsdrgGrPrOutput.class));
    }
}
