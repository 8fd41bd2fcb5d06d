package com.quaranix.his.cer.umap.model.enums;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Enums of the 4 possible Groupers.
 *
 */
public enum Grouper {

    /** The CMS grouper. */
    CMS(1, "MSDRG"),
    /** The TRI grouper. */
    TRI(2, "TRICARE"),
    /** The AP grouper. */
    AP(4, "APV27"),
    /** The APR grouper. */
    APR(8, "APR");

    /** The internal value. */
    private final int internalValue;
    
    private final String specTableColumnName;

    /**
     * Instantiates a new grouper.
     *
     * @param internalValue the internal value
     * @param specTableColumnName the spec table column name
     */
    Grouper(int internalValue, String specTableColumnName) {
        // The internal values are distinct powers of two, so each grouper owns one bit in a
        // combined value.
        this.internalValue = internalValue;
        this.specTableColumnName = specTableColumnName;
    }

    /**
     * Gets the internal value.
     *
     * @return the internal value
     */
    public int getInternalValue() {
        return internalValue;
    }

    /**
     * Returns the column name given to the constant, such as "MSDRG" for CMS.
     */
    public String getSpecTableColumnName() {
        return specTableColumnName;
    }

    /**
     * Gets the grouper.
     *
     * @param grouperValue the grouper value
     * @return the grouper
     */
    public static Grouper getGrouper(int grouperValue) {
        switch(grouperValue) {
            case 1:
                return CMS;
            case 2:
                return TRI;
            case 3:
                return AP;
            case 4:
                return APR;
            default:
                throw new IllegalArgumentException(grouperValue + " is not a valid Grouper value.");
        }
    }

    /**
     * Gets the list of groupers based on bitwise data.
     *
     * @param grouperValue the grouper value
     * @return the groupers
     */
    public static List<Grouper> getGroupers(int grouperValue) {
        final List<Grouper> groupers = new ArrayList<Grouper>();
        if ((grouperValue >> 2 & 1) == 1) {
            groupers.add(AP);
        }
        if ((grouperValue >> 3 & 1) == 1) {
            groupers.add(APR);
        }
        if ((grouperValue & 1) == 1) {
            groupers.add(CMS);
        }
        if ((grouperValue >> 1 & 1) == 1) {
            groupers.add(TRI);
        }
        return groupers;
    }

    /**
     * Because a Set holds no duplicates and each value is a single bit, the sum equals the bitwise
     * OR; for example, {CMS, AP} gives 5. An empty set gives 0.
     */
    public static int sumGrouperValues(Set<Grouper> groupers) {
        int sum = 0;
        for (Grouper grouperType : groupers)
        {
            sum += grouperType.getInternalValue();
        }
        return sum;
    }

    public static int getAllGroupersValue()
    {
        // 1 + 2 + 4 + 8, every grouper bit set.
        return 0x0F;
    }
}
