package gov.syreto.msdrg.access;

import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;

import java.util.List;
import java.util.Map;

/**
 * The msdrg data messages that the access model classes are built from. Each message is
 * immutable: its lists and maps are copied when it is built and cannot be changed afterwards.
 */
public final class Data
{
    /**
     * Only a holder of the nested message classes; it is never instantiated.
     */
    private Data() {
    }

    /** A cluster's suppression MDCs and its choices. */
    public static final class ClusterData {
        private final List<Integer> suppressionMdcs;
        private final List<ClusterChoice> choices;

        public ClusterData(final List<Integer> suppressionMdcs, final List<ClusterChoice> choices) {
            // List.copyOf gives unmodifiable copies. A null list or a null element throws
            // NullPointerException here, at build time.
            this.suppressionMdcs = List.copyOf(suppressionMdcs);
            this.choices = List.copyOf(choices);
        }

        public List<Integer> getSuppressionMdcsList() {
            return suppressionMdcs;
        }

        public List<ClusterChoice> getChoicesList() {
            return choices;
        }
    }

    /** One choice of a cluster with the procedure codes that satisfy it. */
    public static final class ClusterChoice {
        private final int choice;
        private final List<String> codes;

        public ClusterChoice(final int choice, final List<String> codes) {
            this.choice = choice;
            // Only the code list is copied; choice is a plain number.
            this.codes = List.copyOf(codes);
        }

        public int getChoice() {
            return choice;
        }

        public List<String> getCodesList() {
            return codes;
        }
    }

    /** The MDC of a code by sex: key 1 is male, key 2 female. */
    public static final class CodeGenderMdc {
        private final Map<Integer, Integer> genderMdcMap;

        public CodeGenderMdc(final Map<Integer, Integer> genderMdcMap) {
            // Map.copyOf also rejects null keys and values. The copy's iteration order is
            // unspecified, so look sexes up by key.
            this.genderMdcMap = Map.copyOf(genderMdcMap);
        }

        public Map<Integer, Integer> getGenderMdcMapMap() {
            return genderMdcMap;
        }
    }

    /** A diagnosis code's MDC, severity and the numbers of its attribute patterns. */
    public static final class Diagnosis {
        private final int mdc;
        private final MsdrgSeverity severity;
        private final int operandsPatternNum;
        private final int hacOperandsPatternNum;
        private final int dxCatListPatternNum;

        /**
         * Holds only numbers and an enum, so nothing needs copying.
         */
        public Diagnosis(final int mdc, final MsdrgSeverity severity, final int operandsPatternNum,
                         final int hacOperandsPatternNum, final int dxCatListPatternNum) {
            this.mdc = mdc;
            this.severity = severity;
            this.operandsPatternNum = operandsPatternNum;
            this.hacOperandsPatternNum = hacOperandsPatternNum;
            this.dxCatListPatternNum = dxCatListPatternNum;
        }

        public int getMdc() {
            return mdc;
        }

        public MsdrgSeverity getSeverity() {
            return severity;
        }

        public int getOperandsPatternNum() {
            return operandsPatternNum;
        }

        public int getHacOperandsPatternNum() {
            return hacOperandsPatternNum;
        }

        public int getDxCatListPatternNum() {
            return dxCatListPatternNum;
        }
    }

    /** The HAC operands of a code with the HAC numbers they belong to. */
    public static final class HacInfo {
        private final List<String> hacOperands;
        private final List<Integer> hacNumbers;

        public HacInfo(final List<String> hacOperands, final List<Integer> hacNumbers) {
            // Each list is copied on its own; their lengths are not compared here.
            this.hacOperands = List.copyOf(hacOperands);
            this.hacNumbers = List.copyOf(hacNumbers);
        }

        public List<String> getHacOperandsList() {
            return hacOperands;
        }

        public List<Integer> getHacNumbersList() {
            return hacNumbers;
        }
    }
}
