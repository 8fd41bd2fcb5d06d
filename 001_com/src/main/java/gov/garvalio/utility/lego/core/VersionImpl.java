/*
 * Pairs a fixed integer version number with an action that subclasses supply through exec.
 */
package gov.garvalio.utility.lego.core;

public abstract class VersionImpl<T> {

  private final int version;

  public VersionImpl(int version) {
    this.version = version;
  }

  public int getVersion() {
    return version;
  }

  public abstract T exec();
}
