/*
 * Version 4.00 IRF component: keeps the v310 behaviour, uses the Pai400 item set, returns a
 * cognitive score of 0 and adds reverse-scored recoding for items H0350 and H0400 on top of the
 * inherited recoding.
 */
package gov.garvalio.grouper.irf.v400;

import gov.garvalio.grouper.irf.IrfComponentVersion;
import gov.garvalio.grouper.irf.model.Pai;
import gov.garvalio.grouper.irf.model.Pai400;
import gov.garvalio.grouper.irf.model.table.PerformanceRecodeRow;
import gov.garvalio.grouper.irf.transfer.Assessment;

import java.util.List;

public class IrfComponent extends gov.garvalio.grouper.irf.v310.IrfComponent {

    public IrfComponent() throws IllegalAccessException, InstantiationException {
        version = IrfComponentVersion.v400.getVersion();
        paiClass = Pai400.class;
    }

    @Override
    public int calculateCognitiveScore(List<Assessment> assessments, List<PerformanceRecodeRow> performanceRecodeTable) {
        // Every input yields 0, whatever the assessments or table hold.
        return 0;
    }

    @Override
    protected void recodeAssessments(List<Assessment> assessments, List<PerformanceRecodeRow> performanceRecodeTable) {
        // The inherited recoding runs first, so the adjustments below act on its recoded values,
        // not on raw ones.
        super.recodeAssessments(assessments, performanceRecodeTable);
        for (Assessment assessment : assessments) {
            //H0350: collapse values of 2 and above by one, then reverse the scale; H0400: reverse the scale
            if (assessment.getItem().equals(Pai.H0350.name())) {
                double assessmentValue = assessment.getRecodedValue();
                if (assessmentValue >= 2)
                    assessmentValue--;
                // Example: 3 becomes 2, then |2-4| = 2; 1 stays 1 and becomes 3; 0 becomes 4.
                assessment.setRecodedValue(Math.abs((assessmentValue - 4)));
            } else if (assessment.getItem().equals(Pai.H0400.name())) {
                assessment.setRecodedValue(Math.abs((assessment.getRecodedValue() - 4)));
            }
        }
    }

}
