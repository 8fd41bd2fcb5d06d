/*
 * Holds three values that are fixed at construction and read through getters. Unlike Pair, it has
 * no static factory, so it is built with its constructor.
 */
package gov.garvalio.utility.lego.core;

/**
 * Immutable group of three values; {@link Pair} sister class.
 */
public class Triple<ONE, TWO, THREE> {

    private final ONE one;
    private final TWO two;
    private final THREE three;

    public Triple(ONE one, TWO two, THREE three) {
        this.one = one;
        this.two = two;
        this.three = three;
    }

    public ONE getOne() {
        return one;
    }

    public TWO getTwo() {
        return two;
    }

    public THREE getThree() {
        return three;
    }
}
