/*
 * Pairs an occurrence code string with its date string, both taken from snake_case JSON and handed
 * out as Optionals that are empty when absent. Neither is validated or parsed here.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;

import java.util.Objects;
import java.util.Optional;

/**
 * An occurrence code with the date it applies to (yyyyMMdd).
 * Read from JSON only; the fields are unset (empty) when the JSON lacks them.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class OccurrenceCode extends AdditionalPropertiesContainer implements StringValueObject {

    private String value;
    private String date;

    // Needed by Jackson
    private OccurrenceCode() {
    }

    @Override
    public Optional<String> getValue() {
        return Optional.ofNullable(value);
    }

    public Optional<String> getDate() {
        // The date stays raw text; a caller wanting a LocalDate must parse it itself, for instance
        // with Constants.DATE_FORMATTER.
        return Optional.ofNullable(date);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OccurrenceCode other = (OccurrenceCode) obj;
        // Equality requires the same class, equal inherited container state, and equal code and
        // date; hashCode uses the same parts.
        return super.equals(obj)
                && Objects.equals(value, other.value)
                && Objects.equals(date, other.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value, date);
    }
}
