/*
 * Read-only view of one claim's grouper input, implemented by MsdrgInput. Values that may be
 * absent come back as Optional, ages as plain ints, and code lists as lists.
 */
package gov.syreto.msdrg.model.v2.transfer.input;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgSex;

import java.util.List;
import java.util.Optional;

/**
 * The grouper's input for one claim.
 */
public interface MsdrgInputData {

    Optional<MsdrgDischargeStatus> getDischargeStatus();

    int getAgeDaysAdmit();

    int getAgeDaysDischarge();

    int getAgeInYears();

    MsdrgSex getSex();

    Optional<MsdrgInputDxCode> getAdmissionDiagnosisCode();

    Optional<MsdrgInputDxCode> getPrincipalDiagnosisCode();

    List<MsdrgInputDxCode> getSecondaryDiagnosisCodes();

    List<MsdrgInputPrCode> getProcedureCodes();
}
