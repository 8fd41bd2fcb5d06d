/*
 * Like Runnable, but the body may throw any Throwable, checked or not.
 */
package gov.garvalio.utility.lego.core;

@FunctionalInterface
public interface BlockWithException {
  public void exec() throws Throwable;
}
