package gov.syreto.msdrg.model.v2;

import com.quaranix.his.cer.foundation.ComponentRuntime;

/**
 * Runtime configuration of the MS-DRG grouper.
 */
public class MsdrgRuntimeOption extends ComponentRuntime<MsdrgOption> {

    /**
     * Fixed so that serialized instances stay readable after recompiling.
     */
    private static final long serialVersionUID = 2410933412512201655L;
}
