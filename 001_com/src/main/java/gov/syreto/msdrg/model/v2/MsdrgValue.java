package gov.syreto.msdrg.model.v2;

/**
 * A grouper result value with its description, e.g. DRG 193 "Simple pneumonia and pleurisy with MCC".
 *
 * @param <T> the value type
 */
public class MsdrgValue<T> {

    private final T value;
    private final String description;

    public MsdrgValue(T value, String description) {
        this.value = value;
        this.description = description;
    }

    public T getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Value and description are joined by one space; a null description prints as "null".
        return getValue() + " " + getDescription();
    }
}
