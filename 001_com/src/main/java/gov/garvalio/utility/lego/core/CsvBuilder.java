/*
 * Builds one model object from a parsed CSV row. The supplier creates a fresh instance, then each
 * mapped column's string is passed to its setter.
 */
package gov.garvalio.utility.lego.core;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public abstract class CsvBuilder<T> {

    private final Map<Integer, BiConsumer<T, String>> csvMappings;
    private final Supplier<T> newModelSupplier;

    protected CsvBuilder(Supplier<T> modelSupplier, Map<Integer, BiConsumer<T, String>> mappings) {
        this.csvMappings = mappings;
        newModelSupplier = modelSupplier;
    }

    public T get(String[] row) {
        T item = newModelSupplier.get();
        for (Map.Entry<Integer, BiConsumer<T, String>> entry : csvMappings.entrySet()) {
            int index = entry.getKey();
            BiConsumer<T, String> exec = entry.getValue();
            // Columns missing from the map are ignored. An index past the row's length throws
            // ArrayIndexOutOfBoundsException.
            String input = row[index];
            exec.accept(item, input);
        }
        return item;
    }

}
