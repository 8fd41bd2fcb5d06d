/*
 * Holds the two MDC numbers of a code, one for female and one for male, taken either from a
 * message's gender-to-MDC map or passed in directly.
 */
package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

import java.util.Objects;

public class MsdrgCodeGenderMdc
{
    private final Integer femaleMdc;
    private final Integer maleMdc;

    public MsdrgCodeGenderMdc(final Data.CodeGenderMdc codeGenderMdc) {
        // Map key 2 fills the female MDC and key 1 the male MDC; a missing key leaves that field
        // null, while the two-argument constructor rejects nulls.
        this.femaleMdc = codeGenderMdc.getGenderMdcMapMap().get(2);
        this.maleMdc = codeGenderMdc.getGenderMdcMapMap().get(1);
    }

    public MsdrgCodeGenderMdc(final Integer femaleMdc, final Integer maleMdc) {
        Objects.requireNonNull(femaleMdc, "Female MDC is required");
        Objects.requireNonNull(maleMdc, "Male MDC is required");
        this.femaleMdc = femaleMdc;
        this.maleMdc = maleMdc;
    }

    public Integer getFemaleMdc() {
        return femaleMdc;
    }

    public Integer getMaleMdc() {
        return maleMdc;
    }

}
