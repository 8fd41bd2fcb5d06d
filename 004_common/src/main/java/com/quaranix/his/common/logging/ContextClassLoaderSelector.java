package com.quaranix.his.common.logging;

import java.util.Map;
import java.util.WeakHashMap;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RepositorySelector;
import org.apache.log4j.spi.RootLogger;

/**
 * Keeps one log4j repository per thread context class loader, so each web
 * application or EJB module configures and writes its own logs. Threads
 * without a context class loader share the repository that was in place when
 * the selector was created.
 * 
 * @see LoggingInitializer
 */
public class ContextClassLoaderSelector implements RepositorySelector {
  /**
   * Weak keys let a repository go once its class loader is collected, such as when an application
   * is undeployed.
   */
  private final Map<ClassLoader, LoggerRepository> repositories = new WeakHashMap<ClassLoader, LoggerRepository>();

  private final LoggerRepository defaultRepository;

  public ContextClassLoaderSelector() {
    // Taken at construction, before this selector is installed, so it is the repository log4j had
    // until then.
    defaultRepository = LogManager.getLoggerRepository();
  }

  /**
   * Synchronized because WeakHashMap is not thread safe.
   */
  public synchronized LoggerRepository getLoggerRepository() {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null) {
      return defaultRepository;
    }
    LoggerRepository repository = repositories.get(loader);
    if (repository == null) {
      // A new repository starts unconfigured, its root at DEBUG, until the application configures
      // it.
      repository = new Hierarchy(new RootLogger(Level.DEBUG));
      repositories.put(loader, repository);
    }
    return repository;
  }
}
