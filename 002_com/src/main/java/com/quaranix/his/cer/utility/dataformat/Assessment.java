package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;

import java.util.Objects;
import java.util.Optional;

/**
 * Value object to hold an assessment item.
 * Read from JSON only; the fields are unset (empty) when the JSON lacks them.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class Assessment extends AdditionalPropertiesContainer implements StringValueObject {

    /**
     * Null until read from JSON. The getter turns null into an empty Optional.
     */
    private String value;

    // Needed by Jackson
    private Assessment() {
    }

    @Override
    public Optional<String> getValue() {
        return Optional.ofNullable(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Assessment other = (Assessment) obj;
        // Extra properties take part through super, so equal values alone do not make two
        // assessments equal.
        return super.equals(obj)
                && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // The parent's hash is included so that hashing agrees with equality.
        return Objects.hash(super.hashCode(), value);
    }
}
