/*
 * Version 5.00 component: only the version changes; paiClass stays Pai400, set by the inherited
 * v401 constructor.
 */
package gov.garvalio.grouper.irf.v500;

import gov.garvalio.grouper.irf.IrfComponentVersion;

public class IrfComponent extends gov.garvalio.grouper.irf.v401.IrfComponent {

    public IrfComponent() throws IllegalAccessException, InstantiationException {
        version = IrfComponentVersion.v500.getVersion();
    }
}
