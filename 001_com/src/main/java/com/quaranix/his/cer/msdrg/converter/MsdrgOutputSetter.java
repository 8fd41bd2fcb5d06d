package com.quaranix.his.cer.msdrg.converter;

import com.quaranix.his.cer.msdrg.access.MsdrgAdditionalPropertyKey;
import com.quaranix.his.cer.msdrg.access.config.MsdrgComponentConfig;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrDescriptions;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrDxOutput;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrOutput;
import com.quaranix.his.cer.msdrg.access.output.MsdrgGrPrOutput;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.PrincipalDx;
import com.quaranix.his.cer.utility.dataformat.Procedure;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;

/**
 * Counterpart to the MsdrgOutputAccessor class: sets the DRG values as additional
 * properties on the model, using the same additional property keys the accessor reads.
 *
 */
public class MsdrgOutputSetter {

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private MsdrgOutputSetter() {
    }



    /**
     * Sets the DRG configuration object as an additional property on the PatientClaim object
     *
     * @param claim the claim to set the configuration on
     * @param config the DRG configuration
     */
    public static void setConfig(Claim claim, MsdrgComponentConfig config) {
        // Stored under its own key, separate from the output and descriptions keys, so each can be
        // set without replacing the others.
        claim.setAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_GROUPER_CONFIG, config);
    }

    /**
     * Sets the MS DRG grouper output object as an additional property on the PatientClaim object
     *
     * @param patientClaim the claim to set the output on
     * @param output the DRG output
     */
    public static void setOutput(Claim patientClaim, MsdrgGrOutput output) {
        
        // Replaces any output already stored under this key on the claim.
        patientClaim.setAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, output);
    }

    /**
     * Sets the DRG description object as an additional property on the PatientClaim object
     *
     * @param patientClaim the claim to set the descriptions on
     * @param descriptions the DRG descriptions
     */
    public static void setDescriptions(Claim patientClaim, MsdrgGrDescriptions descriptions) {
        patientClaim.setAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_DESCRIPTIONS, descriptions);
    }

    /**
     * Sets the MS DRG diagnosis flags as an additional property on the given PrincipalDx object.
     *
     * @param dxCode the PrincipalDx
     * @param msdrgGrDxOutput the diagnosis output
     */
    public static void setDiagnosisOutput(PrincipalDx dxCode, MsdrgGrDxOutput msdrgGrDxOutput) {
        // The pdx, sdx and procedure setters all use the MSDRG_OUTPUT key, matching the
        // claim-level output key; readers tell them apart by the object they are stored on.
        dxCode.setAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, msdrgGrDxOutput);
    }

    /**
     * Sets the MS DRG diagnosis flags as an additional property on the given SecondaryDx object.
     *
     * @param dxCode the SecondaryDx
     * @param msdrgGrDxOutput the diagnosis output
     */
    public static void setDiagnosisOutput(SecondaryDx dxCode, MsdrgGrDxOutput msdrgGrDxOutput) {
        dxCode.setAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, msdrgGrDxOutput);
    }

    /**
     * Sets the MS DRG procedure flags as an additional property on the given Procedure object.
     *
     * @param prCode the Procedure
     * @param msdrgGrPrOutput the procedure output
     */
    public static void setProcedureFlags(Procedure prCode, MsdrgGrPrOutput msdrgGrPrOutput) {
        // Writing here makes the procedure count as flagged in the later presence check, so a
        // second transfer on the mapped path skips it.
        prCode.setAdditionalProperty(MsdrgAdditionalPropertyKey.MSDRG_OUTPUT, msdrgGrPrOutput);
    }

   

}
