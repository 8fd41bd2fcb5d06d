package com.quaranix.his.cer.utility.dataformat.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an additional property key class whose keys are written to JSON with their full class
 * path, so that reading the JSON gives back the same key instances.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FullClassPathSerializer {
}
