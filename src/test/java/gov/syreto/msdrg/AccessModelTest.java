package gov.syreto.msdrg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.syreto.msdrg.access.Data;
import gov.syreto.msdrg.access.model.MsdrgClusterData;
import gov.syreto.msdrg.access.model.MsdrgCodeGenderMdc;
import gov.syreto.msdrg.access.model.MsdrgDiagnosis;
import gov.syreto.msdrg.access.model.MsdrgHacInfo;
import gov.syreto.msdrg.model.enumeration.MsdrgSeverity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AccessModelTest {

    @Test
    void modelsBuiltFromDataMatchTheExplicitForms() {
        MsdrgClusterData cluster = new MsdrgClusterData(new Data.ClusterData(List.of(14, 15, 14),
                List.of(new Data.ClusterChoice(1, List.of("0VT00ZZ", "0VT30ZZ")))));
        assertEquals(Set.of(14, 15), cluster.getSuppressionMdcs());
        assertEquals(List.of(new MsdrgClusterData.MsdrgClusterChoice(1, List.of("0VT00ZZ", "0VT30ZZ"))),
                cluster.getChoices());

        MsdrgCodeGenderMdc gender = new MsdrgCodeGenderMdc(new Data.CodeGenderMdc(Map.of(1, 12, 2, 13)));
        assertEquals(13, gender.getFemaleMdc());
        assertEquals(12, gender.getMaleMdc());

        assertEquals(new MsdrgDiagnosis(5, "MCC", 3, 4, 5),
                new MsdrgDiagnosis(new Data.Diagnosis(5, MsdrgSeverity.MCC, 3, 4, 5)));

        MsdrgHacInfo hac = new MsdrgHacInfo(new Data.HacInfo(List.of("hac05"), List.of(5)));
        assertEquals(List.of("hac05"), hac.getHacOperands());
        assertEquals(List.of(5), hac.getHacNumbers());
    }
}
