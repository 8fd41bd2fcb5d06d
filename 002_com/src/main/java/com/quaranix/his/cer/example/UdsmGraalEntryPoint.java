package com.quaranix.his.cer.example;

import com.quaranix.his.cer.udsm.resource.UdsmResource;
import com.quaranix.his.cer.udsm.resource.UdsmResourceConfiguration;
import com.quaranix.his.cer.utility.graal.GraalEntryPoint;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Example of a native-image entry point for UDSM. A native image would hand the JSON it is called
 * with to {@link #execute(String)}; here main does that host's part with the JSON file named as
 * argument (or standard input) and prints the answer envelope.
 */
@SuppressWarnings("deprecation")
public class UdsmGraalEntryPoint extends GraalEntryPoint<UdsmResourceConfiguration, UdsmResource> {

    /**
     * Each entry point builds its own UdsmResource.
     */
    public UdsmGraalEntryPoint() {
        super(new UdsmResource());
    }

    public static void main(String[] args) throws IOException {
        // Only the first argument is read. Without one, this waits until standard input ends. All
        // bytes are read before decoding, so the whole JSON is decoded as UTF-8 at once.
        byte[] json = args.length > 0 ? Files.readAllBytes(Paths.get(args[0])) : System.in.readAllBytes();
        System.out.println(new UdsmGraalEntryPoint().execute(new String(json, StandardCharsets.UTF_8)));
    }
}
