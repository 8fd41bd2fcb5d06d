package com.quaranix.his.cer.foundation;

/**
 * The component a claim record is made for.
 */
public enum ComponentType {
    /**
     * Claim holds one of these, fixed when the record is built.
     */
    Umap,
    Udsm
}
