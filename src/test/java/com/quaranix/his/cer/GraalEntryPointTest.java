/*
 * Checks that UdsmGraalEntryPoint.execute always answers with JSON that carries a status field. A
 * valid request returns status 2000 with the mapped discharge status under the claim's
 * UDSM_OUTPUT, and cut-off input returns status 4220 instead of throwing.
 */
package com.quaranix.his.cer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.example.UdsmGraalEntryPoint;

import org.junit.jupiter.api.Test;

class GraalEntryPointTest {

    @Test
    void executeAnswersPatientOrUnprocessableStatus() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        UdsmGraalEntryPoint entryPoint = new UdsmGraalEntryPoint();

        // Configuration names componentType, source and target versions, and the one claim has
        // only a discharge status of 66.
        JsonNode ok = mapper.readTree(entryPoint.execute("{\"configuration\":{\"componentType\":\"v2_0\","
                + "\"source_version\":380,\"target_version\":240},\"patient\":{\"claims\":"
                + "[{\"patient_discharge_status\":66}]}}"));
        assertEquals(2000, ok.get("status").asInt());
        // Uses a JSON pointer into the first claim of the response.
        assertEquals(2, ok.at("/response/claims/0/UDSM_OUTPUT/mappedDischargeStatus").asInt());

        // The exception is turned into a status reply, so readTree still gets JSON.
        JsonNode malformed = mapper.readTree(entryPoint.execute("{\"configuration\":"));
        assertEquals(4220, malformed.get("status").asInt());
    }
}
