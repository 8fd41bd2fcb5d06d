/*
 * Version 5.10 component: reports its own version and otherwise matches v500, including the
 * inherited Pai400 item class.
 */
package gov.garvalio.grouper.irf.v510;

import gov.garvalio.grouper.irf.IrfComponentVersion;

public class IrfComponent extends gov.garvalio.grouper.irf.v500.IrfComponent {

    public IrfComponent() throws IllegalAccessException, InstantiationException {
        version = IrfComponentVersion.v510.getVersion();
    }
}
