/*
 * A three-argument counterpart of java.util.function.BiFunction.
 */
package gov.garvalio.utility.lego.core;

@FunctionalInterface
public interface TriFunction<ONE, TWO, THREE, OUT> {

    public OUT apply(ONE one, TWO two, THREE three);
}
