/*
 * Holds the HAC operand strings and HAC numbers read from a Data.HacInfo message, with value
 * equality over both lists in order.
 */
package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MsdrgHacInfo
{
    private final List<String> hacOperands;
    private final List<Integer> hacNumbers;

    public MsdrgHacInfo(final Data.HacInfo hacInfo) {
        // The operand list is stored as the message returns it, while the numbers are copied into
        // a new ArrayList; getHacNumbers then hands out that copy itself, so a caller's edits
        // change this object and its hashCode.
        this.hacOperands = hacInfo.getHacOperandsList();
        this.hacNumbers = new ArrayList<>(hacInfo.getHacNumbersList());
    }

    public List<String> getHacOperands() {
        return hacOperands;
    }

    public List<Integer> getHacNumbers() {
        return hacNumbers;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof MsdrgHacInfo)) return false;
        final MsdrgHacInfo that = (MsdrgHacInfo) o;
        return Objects.equals(hacOperands, that.hacOperands) &&
                Objects.equals(hacNumbers, that.hacNumbers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hacOperands, hacNumbers);
    }
}
