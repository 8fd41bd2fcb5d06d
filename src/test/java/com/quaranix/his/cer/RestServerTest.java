package com.quaranix.his.cer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.cer.rest.RestServer;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class RestServerTest {

    private static HttpResponse<String> post(HttpServer server, String path, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(
                        URI.create("http://localhost:" + server.getAddress().getPort() + path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void udsmPostMapsDischargeStatusAndRejectsMalformedBody() throws Exception {
        // Port 0 lets the system pick a free port. post reads the actual port back from the server
        // address, so parallel runs don't collide.
        HttpServer server = RestServer.start(0);
        try {
            HttpResponse<String> mapped = post(server, "/udsm", "{\"configuration\":{\"componentType\":\"v2_0\","
                    + "\"source_version\":240,\"target_version\":380},\"patient\":{\"claims\":["
                    + "{\"id\":\"C-1\",\"patient_discharge_status\":71},{\"id\":\"C-2\",\"patient_discharge_status\":99}]}}");
            assertEquals(200, mapped.statusCode());
            // Spaces are stripped so the match holds however the response JSON is spaced.
            String body = mapped.body().replace(" ", "");
            assertTrue(body.contains("\"UDSM_OUTPUT\":{\"mappedDischargeStatus\":2,\"returnCode\":0}"), body);
            assertTrue(body.contains("\"UDSM_OUTPUT\":{\"mappedDischargeStatus\":-1,\"returnCode\":3}"), body);

            HttpResponse<String> umap = post(server, "/umap", "{\"configuration\":{\"target_version\":380},"
                    + "\"patient\":{\"claims\":[{\"code_set_version\":370,\"principal_dx\":{\"value\":\"Z8673\"}}]}}");
            assertEquals(200, umap.statusCode());
            assertTrue(umap.body().contains("\"codeValue\":\"Z86711\""), umap.body());

            HttpResponse<String> malformed = post(server, "/udsm", "{\"configuration\":");
            assertEquals(400, malformed.statusCode());
            // Java stack-trace frames begin with a tab and "at ", so this checks that a bad body
            // answers 400 without echoing a trace.
            assertTrue(!malformed.body().contains("\tat "), malformed.body());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
