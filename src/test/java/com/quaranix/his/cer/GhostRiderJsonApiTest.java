/*
 * Checks UmapResource through its JSON entry points. Output JSON carries UMAP_OUTPUT and drops the
 * input's OTHER_OUTPUT key. The object form leaves a secondary without a value unmapped. Malformed
 * or incomplete requests raise the resource's exception.
 */
package com.quaranix.his.cer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.cer.umap.access.UmapOutputAccessor;
import com.quaranix.his.cer.umap.resource.UmapResource;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;

import org.junit.jupiter.api.Test;

class GhostRiderJsonApiTest {

    private static final String CONFIG = "{\"target_version\":380}";
    /**
     * One claim with an extra OTHER_OUTPUT key, a secondary that has only a poa and no value, a
     * valued secondary and one procedure.
     */
    private static final String PATIENT = "{\"claims\":[{\"code_set_version\":370,\"OTHER_OUTPUT\":1,"
            + "\"principal_dx\":{\"value\":\"I509\"},\"secondary_dx\":[{\"poa\":\"N\"},{\"value\":\"E1122\"}],"
            + "\"procedures\":[{\"value\":\"0SR9019\"}]}]}";

    @Test
    void umapResourceMapsCodesAndWritesOnlyItsOutputKeys() throws Exception {
        UmapResource resource = new UmapResource();

        // The one-argument execute takes configuration and patient wrapped together in one JSON
        // object.
        String json = resource.execute("{\"configuration\":" + CONFIG + ",\"patient\":" + PATIENT + "}");
        assertTrue(json.contains("\"UMAP_OUTPUT\""), json);
        assertFalse(json.contains("OTHER_OUTPUT"), json);

        // The two-argument form takes configuration and patient separately and returns the Patient
        // object rather than JSON.
        Patient patient = resource.executeToObject(CONFIG, PATIENT);
        // the valueless secondary is not mapped, and the outputs stay on the codes they belong to
        assertNull(UmapOutputAccessor.getDiagnosisOutput(patient.getClaims().get(0).getSecondaryDx().get(0)));
        // Only the valued second secondary gets output, and the test expects exactly 2 diagnosis
        // codes there.
        assertEquals(2, UmapOutputAccessor.getDiagnosisOutput(patient.getClaims().get(0).getSecondaryDx().get(1))
                .getDiagnosisCodes().size());

        // Cut-off patient JSON fails to parse.
        assertThrows(GhostRiderException.class, () -> resource.execute(CONFIG, "{\"claims\":"));
        // A request that has configuration but no patient is also rejected.
        assertThrows(GhostRiderException.class, () -> resource.execute("{\"configuration\":" + CONFIG + "}"));
        // a key class that lacks the named constant leaves the field as a plain key
        assertEquals(1, resource.executeToObject(CONFIG, "{\"com.quaranix.his.cer.msdrg.access.MsdrgAdditionalPropertyKey.NO_SUCH\":1,"
                + PATIENT.substring(1)).getClaims().size());
    }
}
