/*
 * Hooks the logging setup into a web application. As a context listener it loads parameters rooted
 * at the webapp's WEB-INF dir and configures Log4j at startup, then shuts Log4j down when the
 * context ends; as a filter it reruns initialize before passing each request on, so configuration
 * changes are picked up. All state lives in the inherited static fields.
 */
package com.quaranix.his.common.logging;

import com.quaranix.his.common.utility.ApplicationType;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.LogManager;

/**
 * Filter and listener for initializing logging.
 */
public class ServletLoggingInitializer extends LoggingInitializer implements ServletContextListener, Filter {
  private static ServletContext context = null;

  public void contextDestroyed(ServletContextEvent event) {
    String methodName = "[ServletLoggingInitializer.contextDestroyed()] ";
    StaticLogger.debug(methodName + "Shutting down LogManager...", this.getClass());
    // Clearing the shared logger makes the next initialize treat setup as first-time.
    ServletLoggingInitializer.log = null;
    LogManager.shutdown();
    StaticLogger.debug(methodName + "LogManager shut down.", this.getClass());
  }


  public void contextInitialized(ServletContextEvent event) {
    String methodName = "[contextInitialized()] ";
    try {
      context = event.getServletContext();
      String homeDir = (context.getRealPath("/") + "/WEB-INF/");
      Properties initProps = new Properties();
      initProps.setProperty(HOME_DIR_KEY, homeDir);
      // The log home is passed explicitly so loadConfigParams keeps it instead of deriving one
      // from a config dir.
      initProps.setProperty(LOG_HOME_KEY, (homeDir + "logs"));
      StaticLogger.debug(methodName + "Calling loadConfigParams", this.getClass());
      LoggingInitializer.loadConfigParams(ApplicationType.WEB_APP, initProps);
      StaticLogger.debug(methodName + "loadConfigParams completed...", this.getClass());
      StaticLogger.debug(methodName + "Calling Log4j initialization...", this.getClass());
      LoggingInitializer.initialize();
      StaticLogger.debug(methodName + "Log4j Initialization completed...", this.getClass());
    } catch (Exception e) {
      // Failures are only logged, so the webapp still starts.
      StaticLogger.warn(methodName + "Error occurred while initializing logging.", e, this.getClass());
    }
  }


  public void destroy() {
    return;
  }


  public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws ServletException, IOException {
    String methodName = "[ServletLoggingInitializer.doFilter()] ";
    StaticLogger.debug(methodName + "Started.", this.getClass());

    // Runs the change checks on every request before the chain continues; if the listener never
    // loaded parameters, this loads JAVA_APP defaults.
    ServletLoggingInitializer.initialize();
    StaticLogger.debug(methodName + "Completed.", this.getClass());
    chain.doFilter(req, resp);
  }


  public void init(FilterConfig config) throws ServletException {
    return;
  }

}
