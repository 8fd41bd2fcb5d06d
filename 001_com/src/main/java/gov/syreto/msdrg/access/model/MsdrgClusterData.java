/*
 * Turns a Data.ClusterData message, or two plain lists, into a model of suppression MDC numbers
 * plus a list of choices, where each choice pairs a choice number with a list of code strings. The
 * message constructor copies the suppression MDCs into a new ArrayList and maps each message
 * choice through the MsdrgClusterChoice message constructor.
 */
package gov.syreto.msdrg.access.model;

import gov.syreto.msdrg.access.Data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class MsdrgClusterData
{
    private final List<Integer> suppressionMdcs;
    private final List<MsdrgClusterChoice> choices;

    /**
     * Both lists are stored as given, with no copy, so later edits by the caller show through the
     * getters.
     */
    public MsdrgClusterData(final List<Integer> suppressionMdcs, final List<MsdrgClusterChoice> choices) {
        this.suppressionMdcs = suppressionMdcs;
        this.choices = choices;
    }

    public MsdrgClusterData(final Data.ClusterData data) {
        this.suppressionMdcs = new ArrayList<>(data.getSuppressionMdcsList());
        this.choices = data.getChoicesList().stream()
                .map(MsdrgClusterChoice::new)
                .collect(Collectors.toList());
    }

    /**
     * Builds a new HashSet on each call, so duplicate MDCs collapse, list order is lost, and
     * changes to the result never reach the stored list.
     */
    public Set<Integer> getSuppressionMdcs() {
        return new HashSet<>(suppressionMdcs);
    }

    /**
     * Hands out the stored list itself rather than a copy.
     */
    public List<MsdrgClusterChoice> getChoices() {
        return choices;
    }

    public static class MsdrgClusterChoice {
        private final Integer choice;
        private final List<String> codes;

        /**
         * The int is boxed into the Integer field, so this constructor can never leave choice
         * null.
         */
        public MsdrgClusterChoice(final int choice, final List<String> codes) {
            this.choice = choice;
            this.codes = codes;
        }

        public MsdrgClusterChoice(final Data.ClusterChoice choice) {
            this.choice = choice.getChoice();
            // The codes list is kept as the message returns it, whereas suppression MDCs in the
            // outer class are copied.
            this.codes = choice.getCodesList();
        }

        public Integer getChoice() {
            return choice;
        }

        public List<String> getCodes() {
            return codes;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof MsdrgClusterChoice)) return false;
            final MsdrgClusterChoice that = (MsdrgClusterChoice) o;
            // Codes compare through List.equals, element by element and in order; hashCode uses
            // the same two fields, keeping the two methods consistent.
            return Objects.equals(choice, that.choice) &&
                    Objects.equals(codes, that.codes);
        }

        @Override
        public int hashCode() {
 
            return Objects.hash(choice, codes);
        }
    }
}
