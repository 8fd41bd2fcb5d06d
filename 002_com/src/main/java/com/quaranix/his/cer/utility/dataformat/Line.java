/*
 * Holds a service line's code string and its service date string, both read from snake_case JSON
 * and exposed as Optionals that are empty when the JSON omits them. The date is kept as text and
 * never parsed here.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;

import java.util.Objects;
import java.util.Optional;

/**
 * A service line: its HCPCS code and service date (yyyyMMdd).
 * Read from JSON only; the fields are unset (empty) when the JSON lacks them.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class Line extends AdditionalPropertiesContainer implements StringValueObject {

    private String value;
    private String serviceDate;

    // Needed by Jackson
    private Line() {
    }

    @Override
    public Optional<String> getValue() {
        return Optional.ofNullable(value);
    }

    public Optional<String> getServiceDate() {
        // Returns the raw text; no check against the yyyyMMdd pattern is done here.
        return Optional.ofNullable(serviceDate);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Line other = (Line) obj;
        // Two lines match only when class, inherited container state, code and date are all equal;
        // hashCode combines the same parts.
        return super.equals(obj)
                && Objects.equals(value, other.value)
                && Objects.equals(serviceDate, other.serviceDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value, serviceDate);
    }
}
