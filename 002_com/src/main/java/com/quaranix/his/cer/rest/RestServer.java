/*
 * Builds a Jersey application on the JDK's built-in HTTP server, registering the two resource
 * classes, Jackson JSON support and one shared ObjectMapper, and maps GhostRiderException to a
 * plain-text answer. main reads an optional port argument, starts the server, and blocks on
 * standard input before stopping it.
 */
package com.quaranix.his.cer.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.his.cer.rest.resource.UdsmRestResource;
import com.quaranix.his.cer.rest.resource.UmapRestResource;
import com.quaranix.his.cer.utility.dataformat.util.ObjectMapperUtil;
import com.quaranix.his.cer.utility.resource.GhostRiderException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.ExceptionMapper;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Serves the REST resources POST /umap and POST /udsm on http://localhost:&lt;port&gt;/ (default
 * 8080). Jersey makes the resources per request, so each request's configuration chooses its
 * component.
 * Malformed JSON is answered 400 and a failing unit 422, each with the message as text.
 */
public final class RestServer {

    private RestServer() {
    }

    public static HttpServer start(int port) {
        // Built once per start and handed to every request through the ContextResolver below, so
        // all resources read and write JSON with the same settings.
        final ObjectMapper mapper = ObjectMapperUtil.builder().build();
        ResourceConfig config = new ResourceConfig()
                .register(UmapRestResource.class)
                .register(UdsmRestResource.class)
                .register(JacksonFeature.withExceptionMappers())
                .register(new ContextResolver<ObjectMapper>() {
                    @Override
                    public ObjectMapper getContext(Class<?> type) {
                        return mapper;
                    }
                })
                .register(new ExceptionMapper<GhostRiderException>() {
                    @Override
                    public Response toResponse(GhostRiderException exc) {
                        // The body is the message alone, or the message followed by ": " and the
                        // cause's toString when there is a cause.
                        return Response.status(422).type(MediaType.TEXT_PLAIN)
                                .entity(exc.getMessage() + (exc.getCause() == null ? "" : ": " + exc.getCause()))
                                .build();
                    }
                });
        // The host part is localhost, so the server answers only on the loopback address; it
        // starts listening as soon as it is created.
        return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + port + "/"), config);
    }

    /**
     * Serves until Enter is pressed.
     */
    public static void main(String[] args) throws IOException {
        // A non-numeric argument makes Integer.parseInt throw NumberFormatException before any
        // server starts.
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving POST /umap and /udsm on http://localhost:" + server.getAddress().getPort()
                + "/ - press Enter to stop");
        // Blocks until a byte arrives. If standard input is already closed, read returns -1 at
        // once and the server stops immediately.
        System.in.read();
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }
}
