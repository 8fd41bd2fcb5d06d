package com.quaranix.his.cer.udsm.access;

import com.quaranix.his.cer.udsm.access.model.UdsmOutput;
import com.quaranix.his.cer.udsm.access.utility.VersionDate;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.util.CalculatedValuesUtil;

import java.util.Optional;

/**
 * Utility class employed to/from access data stored by the UDSM component.
 */
public class UdsmAccessor
{

    /**
     * Only static accessors are used, so the class is never instantiated.
     */
    private UdsmAccessor()
    {
    }

    /**
     * Retrieves the UDSM component configuration stored on the Claim object.
     * @param claim the claim that the config is stored on
     * @return the UDSM component configuration
     */
    public static UdsmComponentConfiguration getConfig(Claim claim)
    {
        return claim.getAdditionalProperty(UdsmAdditionalPropertiesKey.UDSM_CONFIG, UdsmComponentConfiguration.class);
    }

    /**
     * Puts a UDSM component configuration on the Claim object.
     * @param claim the claim that the config will be stored on
     * @param config the UDSM component configuration
     */
    public static void setConfig(Claim claim, UdsmComponentConfiguration config)
    {
        claim.setAdditionalProperty(UdsmAdditionalPropertiesKey.UDSM_CONFIG, config);
    }

    /**
     * Retrieves the UDSM component source version, first from the provided configuration.
     * If the configuration is defined with a source version, that is what is returned.
     * Otherwise, the logic uses the end date of the claim, converting it
     * to a VersionNumber value.
     * @param claim object to check for the version configuration and version fields 
     * @param config component configuration passed in directly
     * @return the source version number
     */
    public static Optional<Integer> getSourceVersion(Claim claim, UdsmComponentConfiguration config)
    {
        // A source version set on the configuration takes priority over the claim end date. A null
        // config falls through to the claim.
        if (config != null && config.getSourceVersion() != null) {
            return Optional.ofNullable(config.getSourceVersion());
        } else {
            return getSourceVersion(claim);
        }
    }
    
    /**
     * Retrieves the UDSM component source version derived from the end date of the claim,
     * if available.
     * @param claim object to check for the version fields 
     * @return the source version number
     */
    public static Optional<Integer> getSourceVersion(Claim claim)
    {
    	// The end date must be in yyyyMMdd form and is trimmed first. For example, "20201015"
    	// gives version 380.
    	Optional<String> claimEndDate = CalculatedValuesUtil.getEndDate(claim);

        // get claim end date
        if (claimEndDate.isPresent()) {
            String endDateString = claimEndDate.get();
            // A date that does not parse makes LocalDate.parse throw a DateTimeParseException. A
            // date outside every range gives an empty Optional.
            return VersionDate.getVersionFromDate(endDateString.trim(), "yyyyMMdd");
        } else {
            return Optional.empty();
        }
    }

    /**
     * Retrieves the UDSM component output object stored on the Claim object.
     * @param claim the claim that the output is stored on
     * @return the UDSM component output object
     */
    public static UdsmOutput getUdsmOutput(Claim claim)
    {
        return claim.getAdditionalProperty(UdsmAdditionalPropertiesKey.UDSM_OUTPUT, UdsmOutput.class);
    }

    /**
     * Puts a UDSM component output object on the Claim object.
     * @param claim the claim that the config will be stored on
     * @param output the UDSM component output object
     */
    public static void setUdsmOutput(Claim claim, UdsmOutput output)
    {
        claim.setAdditionalProperty(UdsmAdditionalPropertiesKey.UDSM_OUTPUT, output);
    }

    /**
     * Return the discharge status that the UDSM component stored on the UDSM output object.
     * If there is no discharge status stored in the output object, it returns the original
     * discharge status that was provided on the claim.
     * 
     * @param claim The claim being evaluated.
     * @return The discharge status to be used for further calculation.
     */
    public static Optional<Integer> getDischargeStatus(Claim claim)
    {
        final UdsmOutput output = UdsmAccessor.getUdsmOutput(claim);
        // A mapped status on the output takes priority over the claim's own status. A null output
        // or a null mapped value falls back to the claim.
        if (output != null && output.getMappedDischargeStatus() != null) {
            return Optional.of(output.getMappedDischargeStatus());
        } else {
            return claim.getPatientDischargeStatus();
        }
    }
    
    /**
	 * Checks if the passed in patient has any output Udsm Value from UDSM
	 * 
	 * @param patient the patient whose claims are checked
	 * @return true if any claim carries a UDSM output object
	 */
	@Deprecated
	public static boolean hasAnyOutput(Patient patient) {
		// Null claims are skipped. A null patient or a null claim list throws here.
		for (Claim claim : patient.getClaims()) {
			if (claim != null && getUdsmOutput(claim) != null) {
				return true;
			}
		}
		return false;
	}
}
