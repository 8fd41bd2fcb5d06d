package com.quaranix.his.cer.foundation;

/**
 * Name of a component, e.g. "Umap". It names both the package part (lower case) and the
 * component class (name + "Component").
 */
public interface ComponentName {

    /**
     * Used as is for the class name and lower-cased with Locale.ROOT for the package part.
     */
    String getName();
}
