package com.quaranix.his.cer.msdrg.converter.adapter.forward;

import gov.syreto.msdrg.model.v2.MsdrgValue;

/**
 * The adapter for the v1 value object, for forward compatibility.
 * @param <T> the type of the value.
 */
public class MsdrgValueForwardAdapter<T> extends MsdrgValue<T> {
    /**
     * Kept so the getters read through to the legacy object instead of the copies handed to the
     * superclass.
     */
    private final gov.syreto.msdrg.model.MsdrgValue<T> legacyValue;
    
    public MsdrgValueForwardAdapter(gov.syreto.msdrg.model.MsdrgValue<T> legacyValue) {
        super(legacyValue.getValue(), legacyValue.getDescription());
        this.legacyValue = legacyValue;
    }

    /** {@inheritDoc} */
    @Override
    public T getValue() {
        return this.legacyValue.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        return this.legacyValue.getDescription();
    }

}
