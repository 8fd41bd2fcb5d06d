package com.quaranix.his.common.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.common.example.ServletExample;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Stand-alone, servlet and EJB logging, each set up from a copy of the
 * example's configuration.
 */
class LoggingJobsTest {
  @TempDir
  Path home;

  @BeforeEach
  void freshContext() {
    // The home dir and app name live in System properties; each job brings its own.
    System.clearProperty("app.home.dir");
    System.clearProperty("app.name");
  }

  /**
   * Copies a directory tree. Files.walk yields each directory before its contents, so the
   * directory is created before any file is copied into it. Files.copy fails on an existing
   * target, so the target tree must not already hold these files.
   */
  static void copy(String from, Path to) throws IOException {
    Path source = Paths.get(from);
    try (Stream<Path> files = Files.walk(source)) {
      for (Path file : (Iterable<Path>) files::iterator) {
        // The first entry walked is the source itself. It relativizes to an empty path, so it
        // resolves to the target root.
        Path target = to.resolve(source.relativize(file).toString());
        if (Files.isDirectory(file)) {
          Files.createDirectories(target);
        } else {
          Files.copy(file, target);
        }
      }
    }
  }

  @Test
  void standAloneLoggingWritesToTheFileOfTheHomeConfig() throws Exception {
    copy("004_common/example/config", home.resolve("config"));

    assertTrue(StandAloneLoggingInitializer.initialize("example", home.toString()));
    new InstanceLogger("com.quaranix.his.common.example.Job").info("stand-alone line");
    StaticLogger.info("static line", com.quaranix.his.common.example.CommonExample.class);

    String log = Files.readString(home.resolve("logs/example.log"));
    assertTrue(log.contains("INFO  [Job] stand-alone line"), log);
    assertTrue(log.contains("static line"), log);
  }

  @Test
  void servletLoggingIsConfiguredFromWebInfOfTheServedApp() throws Exception {
    copy("004_common/example/webapp", home);

    assertEquals("200 <html><body>common logging example</body></html>", ServletExample.serveOnce(home.toString()));

    String log = Files.readString(home.resolve("WEB-INF/logs/web.log"));
    assertTrue(log.contains("[contextInitialized()] Log4j Initialization completed"), log);
    assertTrue(log.contains("[ServletLoggingInitializer.doFilter()] Started."), log);
  }

  @Test
  void ejbLoggingTakesItsSettingsFromJndi() throws Exception {
    copy("004_common/example/config", home.resolve("config"));
    Path jndi = home.resolve("jndi.properties");
    // In a properties file ':' separates key from value, so the colon in the key is escaped.
    Files.writeString(jndi, String.join("\n",
        "java\\:comp/env/app.name=ejbexample",
        "cell/persistent/init.app.home.dir=" + home + "/",
        "cell/persistent/init.app.log.home=" + home + "/logs/",
        "cell/persistent/init.app.config.home=" + home + "/config/",
        "cell/persistent/logging.config.file.name=log4j.xml",
        "cell/persistent/logging.config.url.constant=com.quaranix.his.common.logging.LoggingConstants.COMMON_URL_DIR",
        "cell/persistent/logging.selector=com.quaranix.his.common.logging.ContextClassLoaderSelector"));
    // These settings route the naming lookups to the file above. They are cleared in finally so
    // that no later test inherits this context.
    System.setProperty("java.naming.factory.initial", "jndi.PropertiesInitialContextFactory");
    System.setProperty("java.naming.provider.url", jndi.toString());
    try {
      assertTrue(EjbLoggingInitializer.initialize());
    } finally {
      System.clearProperty("java.naming.factory.initial");
      System.clearProperty("java.naming.provider.url");
    }
    // The app name is taken from the java:comp/env entry.
    assertEquals("ejbexample", System.getProperty("app.name"));
    new InstanceLogger("com.quaranix.his.common.example.Bean").info("ejb line");

    // The log file name still comes from the copied configuration, not from the app name.
    assertTrue(Files.readString(home.resolve("logs/example.log")).contains("INFO  [Bean] ejb line"));
  }
}
