package com.quaranix.his.cer.umap;

/**
 * Keys for static Umap configuration.
 */
public enum UmapOption {
    /**
     * Configuration option naming the control file location to load from.
     */
    CTL_PATH;
}
