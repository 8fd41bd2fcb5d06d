package gov.syreto.msdrg.model.v2.enumeration;

/**
 * The hospital-acquired condition (HAC) category a procedure code takes part in, numbered 1 to 14.
 */
public enum MsdrgProcedureHacUsage {
    HAC_01(1), HAC_02(2), HAC_03(3), HAC_04(4), HAC_05(5), HAC_06(6), HAC_07(7),
    HAC_08(8), HAC_09(9), HAC_10(10), HAC_11(11), HAC_12(12), HAC_13(13), HAC_14(14);

    /**
     * hacValue is the ordinal plus one (HAC_01 is 1 at ordinal 0), but lookups compare hacValue,
     * so reordering constants changes no number.
     */
    private final int hacValue;

    MsdrgProcedureHacUsage(int hacValue) {
        this.hacValue = hacValue;
    }

    public int getHacValue() {
        return hacValue;
    }

    /**
     * @throws IllegalArgumentException when no category has the number
     */
    public static MsdrgProcedureHacUsage fromHacValue(int hacValue) {
        // Numbers outside 1..14, e.g. 0 or 15, throw instead of returning null, unlike the
        // discharge status lookup.
        for (MsdrgProcedureHacUsage usage : values()) {
            if (usage.hacValue == hacValue) {
                return usage;
            }
        }
        throw new IllegalArgumentException("No HAC category " + hacValue);
    }
}
