package com.quaranix.his.cer.utility.dataformat.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tags indicating the {@link Level} to serialize a field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface SerializationLevel {
    // Fields or types with no explicit value are tagged DEBUG, which is also the default level in
    // build().
    Level value() default Level.DEBUG;
}
