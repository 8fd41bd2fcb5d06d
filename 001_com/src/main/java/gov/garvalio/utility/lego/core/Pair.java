/*
 * Holds two values of any types, fixed at construction; of builds one and lets the compiler infer
 * the type arguments.
 */
package gov.garvalio.utility.lego.core;

/**
 * Immutable pair of two values.
 */
public class Pair<ONE, TWO> {

    private final ONE one;
    private final TWO two;

    public Pair(ONE one, TWO two) {
        this.one = one;
        this.two = two;
    }

    public ONE getOne() {
        return one;
    }

    public TWO getTwo() {
        return two;
    }

    public static <ONE, TWO> Pair<ONE, TWO> of(ONE one, TWO two) {
        return new Pair<>(one, two);
    }
}
