/*
 * Lists the IRF grouper versions. Each constant gives the component name "Irf", a shared base
 * package and its own constant name as the package value. getVersion gives the number that version
 * checks compare against.
 */
package gov.garvalio.grouper.irf;

import com.quaranix.his.cer.foundation.ComponentName;
import com.quaranix.his.cer.foundation.ComponentPackage;
import com.quaranix.his.cer.foundation.ComponentVersion;

/**
 * IRF grouper versions. Each constant names its package, so ProcessableFactory resolves
 * IrfComponentVersion.v310 to gov.garvalio.grouper.irf.v310.IrfComponent.
 */
public enum IrfComponentVersion implements ComponentName, ComponentVersion, ComponentPackage {
  /**
   * The numbers rise in declaration order, so a check such as version >= v400.getVersion() covers
   * v400, v401, v500 and v510.
   */
  v310(310), v400(400), v401(401), v500(500), v510(510);

  private final int version;

  private IrfComponentVersion(int version) {
    this.version = version;
  }

  public int getVersion() {
    return version;
  }

  @Override
  public String getName() {
    return "Irf";
  }

  @Override
  public String getBasePackagePath() {
    return "gov.garvalio.grouper";
  }

  @Override
  public String getPackageValue() {
    return name();
  }
}
