package jndi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Stand-in for an application server's JNDI provider (not part of the
 * project): a read-only naming context whose entries are the lines of a
 * properties file, e.g. {@code cell/persistent/logging.selector=...}.
 * <p>
 * Use it with {@code -Djava.naming.factory.initial=jndi.PropertiesInitialContextFactory
 * -Djava.naming.provider.url=<path of the properties file>}. Only lookup(String),
 * getEnvironment() and close() are served; every other Context method throws
 * OperationNotSupportedException.
 */
public class PropertiesInitialContextFactory implements InitialContextFactory {

  public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
    final Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
    final Properties entries = load((String) env.get(Context.PROVIDER_URL));

    InvocationHandler handler = new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) throws NamingException {
        String name = method.getName();
        if ("lookup".equals(name) && (args[0] instanceof String)) {
          String value = entries.getProperty((String) args[0]);
          if (value == null) {
            throw new NameNotFoundException((String) args[0]);
          }
          return value;
        }
        if ("getEnvironment".equals(name)) {
          return env;
        }
        if ("close".equals(name)) {
          return null;
        }
        if ("toString".equals(name)) {
          return "PropertiesContext" + entries.keySet();
        }
        throw new OperationNotSupportedException(name);
      }
    };
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(),
                                            new Class<?>[] { Context.class }, handler);
  }

  private static Properties load(String path) throws NamingException {
    if (path == null) {
      throw new NamingException(Context.PROVIDER_URL + " names no properties file");
    }
    File file = new File(path.startsWith("file:") ? path.substring("file:".length()) : path);
    Properties entries = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      entries.load(in);
    } catch (IOException e) {
      NamingException ne = new NamingException("Cannot read " + file);
      ne.setRootCause(e);
      throw ne;
    }
    return entries;
  }
}
