/*
 * Keeps one current value per key, each with its own step function. The constructor seeds the map.
 * Each doAction call replaces the stored value with the function's result. getValue reads the
 * stored value without running the function.
 */
package gov.garvalio.utility.lego.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/*
Wraps a value that is updated after a function is applied.
 */
public class ActionWrapper<KEY, T> {

    /**
     * Each key maps to its current value paired with its function. The pair is replaced, never
     * changed in place, on every action.
     */
    private final Map<KEY, Pair<T, Function<T, T>>> actionMap;

    /**
     * Each triple holds, in order, the initial value, the key and the function. A repeated key
     * keeps only the later triple, because put overwrites.
     */
    public ActionWrapper(List<Triple<T, KEY, Function<T, T>>> entries) {
        actionMap = new HashMap<>();
        for (Triple<T, KEY, Function<T, T>> entry : entries) {
            T initValue = entry.getOne();
            KEY key = entry.getTwo();
            Function<T, T> action = entry.getThree();
            Pair<T, Function<T, T>> value = Pair.of(initValue, action);
            actionMap.put(key, value);
        }
    }

    /**
     * An unknown key throws NullPointerException. With function x -> x + 1 and initial value 0,
     * the first call stores and returns 1 and the second returns 2.
     */
    public T doAction(KEY key) {
        Pair<T, Function<T, T>> value = actionMap.get(key);

        Function<T, T> action = value.getTwo();
        T currentValue = value.getOne();
        T newValue = action.apply(currentValue);

        value = Pair.of(newValue, action);

        actionMap.put(key, value);

        return newValue;
    }

    public T getValue(KEY key) {
        Pair<T, Function<T, T>> value = actionMap.get(key);
        T currentValue = value.getOne();
        return currentValue;
    }

    public Set<KEY> getAllKeys() {
        return actionMap.keySet();
    }

}
