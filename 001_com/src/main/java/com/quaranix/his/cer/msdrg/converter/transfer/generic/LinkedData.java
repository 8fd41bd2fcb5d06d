package com.quaranix.his.cer.msdrg.converter.transfer.generic;

import java.util.Objects;
import java.util.Optional;

/**
 *  Holds a pair of objects of type I and type L that are linked together.
 *  Is used to aggregate a source input datum and its derived data into one calculation object. 
 *  Only one object can be present and mimics an {@link Optional} interface.
 *  Can denote an empty state where neither source nor derived data is available.
 *  
 *  Objects can not be replaced (only set once during initialization), making this object immutable.
 *
 * @param <I> Type of the Input object.
 * @param <L> Type of the Linked object.
 */
public final class LinkedData<I,L>{

    /**
     * Either field may be null; the getters expose that as an empty Optional.
     */
    private final I input;
    private final L linked;

    /**
     * Empty {@link LinkedData} object with no input and no linked object.
     */
    public LinkedData() {
      this(null, null);
    }
    
    /**
     * Create a {@link LinkedData} instance.
     * 
     * @param input The input object.
     * @param linked The output object dependent on the input object.
     */
    public LinkedData(I input, L linked){
        this.input = input;
        this.linked = linked;
    }
    
    /**
     * @return The input object.
     */
    public Optional<I> getInput(){
        return Optional.ofNullable(input);
    }
    
    /**
     * @return The output object that is associated to the input.
     */
    public Optional<L> getLinked(){
        return Optional.ofNullable(linked);
    }
    
    /**
     * @return {@code true} if both input and linked object are present, {@code false} otherwise.
     */
    public boolean hasBoth() {
        // Unlike the Optional getters, this is false when only one side is present.
        return input != null && linked != null;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison; a null pair equals only another null pair.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LinkedData<?,?> objType = (LinkedData<?,?>) obj;
        return Objects.equals(input, objType.input) && Objects.equals(linked, objType.linked);
    }

    @Override
    public int hashCode() {
        return Objects.hash(input, linked);
    }
}
