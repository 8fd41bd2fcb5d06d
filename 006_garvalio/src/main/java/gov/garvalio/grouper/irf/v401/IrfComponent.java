/*
 * Version 4.01 component: keeps all v400 behaviour and changes only the reported version, with
 * Pai400 still the item class.
 */
package gov.garvalio.grouper.irf.v401;

import gov.garvalio.grouper.irf.IrfComponentVersion;
import gov.garvalio.grouper.irf.model.Pai400;

public class IrfComponent extends gov.garvalio.grouper.irf.v400.IrfComponent {

    public IrfComponent() throws IllegalAccessException, InstantiationException {
        version = IrfComponentVersion.v401.getVersion();
        paiClass = Pai400.class;
    }
}
