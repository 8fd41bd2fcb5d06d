/*
 * Runtime options for IRF components, keyed by IrfOption, which declares no constants.
 */
package gov.garvalio.grouper.irf;

import com.quaranix.his.cer.foundation.ComponentRuntime;

/**
 * ComponentRuntime model for IRF.
 */
public class IrfRuntimeOption extends ComponentRuntime<IrfOption> {

  private static final long serialVersionUID = 1L;
}
