package gov.syreto.msdrg.model;

/**
 * A grouper result value with its description.
 *
 * @param <T> the value type
 */
public class MsdrgValue<T> {
	private final T value;
	private final String description;

	/**
	 * Neither argument is checked; both may be null.
	 */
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
}
