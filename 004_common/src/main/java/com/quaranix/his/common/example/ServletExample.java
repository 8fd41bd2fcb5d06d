package com.quaranix.his.common.example;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Example: serves the web application directory given as first argument
 * (default 004_common/example/webapp) in an embedded Jetty bound to localhost,
 * whose web.xml registers ServletLoggingInitializer as listener and filter.
 * It sends one request, stops the server and prints WEB-INF/logs/web.log.
 */
public class ServletExample {
  public static void main(String[] args) throws Exception {
    String webappDir = (args.length > 0) ? args[0] : "004_common/example/webapp";
    System.out.println(serveOnce(webappDir));
    Path logFile = Paths.get(webappDir, "WEB-INF", "logs", "web.log");
    System.out.println("--- " + logFile);
    // readAllLines throws if the web application wrote no log there.
    Files.readAllLines(logFile).forEach(System.out::println);
  }

  /**
   * Starts the web application on a free localhost port, requests "/" and
   * stops the server again.
   *
   * @return the status line and body of the response
   */
  public static String serveOnce(String webappDir) throws Exception {
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    // Bound to localhost only, so the server is not reachable from other hosts.
    connector.setHost("localhost");
    // Port 0 lets the system pick a free port; getLocalPort gives it once the server has started.
    connector.setPort(0);
    server.addConnector(connector);

    WebAppContext webapp = new WebAppContext();
    webapp.setContextPath("/");
    // The real path, as Jetty serves no file reached through a symbolic link.
    webapp.setResourceBase(Paths.get(webappDir).toRealPath().toString());
    server.setHandler(webapp);

    server.start();
    try {
      URL url = new URL("http://localhost:" + connector.getLocalPort() + "/");
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      // getInputStream throws for a status of 400 or more, so only a successful response comes
      // back.
      try (InputStream in = connection.getInputStream()) {
        return connection.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
      } finally {
        connection.disconnect();
      }
    } finally {
      // Stopped in finally, so a failed request still releases the port.
      server.stop();
    }
  }
}
