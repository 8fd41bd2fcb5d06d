/*
 * Holds the grouper's findings for one procedure code in fields set once in the constructor:
 * whether the code was recognized, its grouping impact, whether it is an operating room procedure,
 * and its HAC usages.
 */
package gov.syreto.msdrg.model.v2;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgGroupingImpact;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgProcedureHacUsage;

import java.util.Collections;
import java.util.Set;

/**
 * What the grouper found about one procedure code.
 */
public class MsdrgProcedureFlag {

    private final boolean recognizedByGrouper;
    private final MsdrgGroupingImpact affectsDrg;
    private final boolean operatingRoomProcedure;
    private final Set<MsdrgProcedureHacUsage> hacUsage;

    public MsdrgProcedureFlag(boolean recognizedByGrouper, MsdrgGroupingImpact affectsDrg,
                              boolean operatingRoomProcedure, Set<MsdrgProcedureHacUsage> hacUsage) {
        this.recognizedByGrouper = recognizedByGrouper;
        this.affectsDrg = affectsDrg;
        this.operatingRoomProcedure = operatingRoomProcedure;
        // The set is wrapped read-only, not copied, so later changes made through the caller's set
        // still show; a null set throws NullPointerException.
        this.hacUsage = Collections.unmodifiableSet(hacUsage);
    }

    public boolean isRecognizedByGrouper() {
        return recognizedByGrouper;
    }

    public MsdrgGroupingImpact getAffectsDrg() {
        return affectsDrg;
    }

    public boolean isOperatingRoomProcedure() {
        return operatingRoomProcedure;
    }

    public Set<MsdrgProcedureHacUsage> getHacUsage() {
        return hacUsage;
    }
}
