/*
 * Models a diagnosis as an MDC number, a severity name and three pattern numbers for operands, HAC
 * operands and dx category lists. It is built either from a Data.Diagnosis message or from the
 * five values directly. Equals and hashCode cover all five fields, so two instances with the same
 * values compare equal and hash alike.
 */
package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

import java.util.Objects;

public class MsdrgDiagnosis
{
    private final Integer mdc;
    private final String severity;
    private final Integer operandsPattern;
    private final Integer hacOperandPattern;
    private final Integer dxCatListPattern;

    public MsdrgDiagnosis(final Data.Diagnosis diagnosis) {
        this.mdc = diagnosis.getMdc();
        // Severity is kept as the enum constant's name() text, so equality compares that text
        // rather than the enum value.
        this.severity = diagnosis.getSeverity().name();
        // The pattern getters return ints that are autoboxed here, so this constructor never
        // stores null in these fields.
        this.operandsPattern = diagnosis.getOperandsPatternNum();
        this.hacOperandPattern = diagnosis.getHacOperandsPatternNum();
        this.dxCatListPattern = diagnosis.getDxCatListPatternNum();
    }

    /**
     * No argument is checked: any of them may be null, and severity may be any string, not only an
     * enum name.
     */
    public MsdrgDiagnosis(final Integer mdc, final String severity,
                          final Integer operandsPattern, final Integer hacOperandPattern, final Integer dxCatListPattern) {
        this.mdc = mdc;
        this.severity = severity;
        this.operandsPattern = operandsPattern;
        this.hacOperandPattern = hacOperandPattern;
        this.dxCatListPattern = dxCatListPattern;
    }

    public Integer getMdc() {
        return mdc;
    }

    public String getSeverity() {
        return severity;
    }

    public Integer getOperandsPattern() {
        return operandsPattern;
    }

    public Integer getHacOperandPattern() {
        return hacOperandPattern;
    }

    public Integer getDxCatListPattern() {
        return dxCatListPattern;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof MsdrgDiagnosis)) return false;
        final MsdrgDiagnosis msdrgDiagnosis = (MsdrgDiagnosis) o;
        // Fields are compared in a different order than hashCode lists them, but the same five are
        // used, which is what the equals/hashCode rule needs.
        return Objects.equals(mdc, msdrgDiagnosis.mdc) &&
                Objects.equals(operandsPattern, msdrgDiagnosis.operandsPattern) &&
                Objects.equals(hacOperandPattern, msdrgDiagnosis.hacOperandPattern) &&
                Objects.equals(dxCatListPattern, msdrgDiagnosis.dxCatListPattern) &&
                Objects.equals(severity, msdrgDiagnosis.severity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mdc, severity, operandsPattern, hacOperandPattern, dxCatListPattern);
    }
}
