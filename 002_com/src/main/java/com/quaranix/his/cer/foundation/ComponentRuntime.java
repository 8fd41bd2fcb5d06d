package com.quaranix.his.cer.foundation;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Runtime configuration of a component: values keyed by the component's option enum.
 *
 * @param <E> the option enum
 */
public class ComponentRuntime<E extends Enum<E>> implements Serializable {

    private static final long serialVersionUID = 4871252326419436617L;

    /**
     * A value put as null is stored, so get can't tell an option set to null from one never set.
     * Serializing needs every value to be Serializable.
     */
    private final HashMap<E, Object> options = new HashMap<>();

    /**
     * Returns the value set for the option, or null.
     */
    public Object get(E option) {
        return options.get(option);
    }

    /**
     * Sets the value of the option, returning the one it replaces.
     */
    public Object put(E option, Object value) {
        return options.put(option, value);
    }
}
