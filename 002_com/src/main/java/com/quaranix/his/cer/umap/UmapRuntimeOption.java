package com.quaranix.his.cer.umap;

import com.quaranix.his.cer.foundation.ComponentRuntime;

/**
* {@code UmapRuntimeOption} defines run time configuration options for the Umap.
* 
*/
public class UmapRuntimeOption extends ComponentRuntime<UmapOption> {

	/**
	 * Unique identifier for this class type.
	 */
    private static final long serialVersionUID = -3691999504949488378L;
}
