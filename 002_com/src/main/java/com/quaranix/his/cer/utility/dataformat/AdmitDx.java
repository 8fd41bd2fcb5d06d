package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.common.PoaValueObject;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;

import java.util.Objects;
import java.util.Optional;

/**
 * An admitting diagnosis with a value and a POA, both represented by a String.
 * Read from JSON only; the fields are unset (empty) when the JSON lacks them.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class AdmitDx extends AdditionalPropertiesContainer implements StringValueObject, PoaValueObject {

    /**
     * Null until read from JSON. The getters turn null into an empty Optional.
     */
    private String value;
    private String poa;

    // Needed by Jackson
    private AdmitDx() {
    }

    @Override
    public Optional<String> getValue() {
        return Optional.ofNullable(value);
    }

    @Override
    public Optional<String> getPoa() {
        return Optional.ofNullable(poa);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdmitDx other = (AdmitDx) obj;
        // Additional properties take part through super, so two diagnoses with the same value and
        // POA but different extra properties are not equal.
        return super.equals(obj)
                && Objects.equals(value, other.value)
                && Objects.equals(poa, other.poa);
    }

    @Override
    public int hashCode() {
        // The parent's hash is included so that hashing agrees with equality.
        return Objects.hash(super.hashCode(), value, poa);
    }
}
