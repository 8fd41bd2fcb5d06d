package gov.garvalio.utility.lego.core;

/**
 * {@link Block} sister function
 */
@FunctionalInterface
public interface SupplierWithException<T> {
    /**
     * Like Supplier, but get may throw any Throwable. Used by GenUtils.tryExec.
     */
    public T get() throws Throwable;
}
