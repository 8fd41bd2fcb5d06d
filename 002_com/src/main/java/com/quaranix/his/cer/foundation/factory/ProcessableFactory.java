package com.quaranix.his.cer.foundation.factory;

import com.quaranix.his.cer.foundation.ComponentName;
import com.quaranix.his.cer.foundation.ComponentPackage;
import com.quaranix.his.cer.foundation.ComponentVersion;
import com.quaranix.his.cer.foundation.exception.FoundationException;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * Creates components by name and release. The component class is
 * {@code <basePackagePath>.<name in lower case>.<packageValue>.<Name>Component}, built with its
 * no-argument constructor; e.g. Udsm with UdsmRelease.v2_0 gives
 * com.quaranix.his.cer.udsm.v200.UdsmComponent.
 */
public final class ProcessableFactory {

    private ProcessableFactory() {
    }

    /**
     * Returns the class name of the component for the name and release.
     */
    public static <V extends ComponentVersion & ComponentPackage> String getComponentClassName(
            ComponentName name, V version) {
        // Locale.ROOT keeps the lower-casing the same under every default locale. For example, a
        // Turkish default locale would otherwise turn "I" into a dotless i.
        return version.getBasePackagePath() + "." + name.getName().toLowerCase(Locale.ROOT) + "."
                + version.getPackageValue() + "." + name.getName() + "Component";
    }

    /**
     * Creates the component for the name and release.
     *
     * @throws FoundationException if the class is missing, can't be built, or its constructor fails
     */
    @SuppressWarnings("unchecked")
    public static <P, V extends ComponentVersion & ComponentPackage> P createComponent(
            ComponentName name, V version) throws FoundationException {
        String className = getComponentClassName(name, version);
        try {
            // The cast can't check P, so a class of the wrong type fails later with
            // ClassCastException where the caller uses it. A private constructor is found but
            // fails with IllegalAccessException, which becomes a FoundationException below.
            return (P) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            // A FoundationException thrown by the component's constructor is rethrown as is,
            // keeping its message, rather than wrapped a second time.
            if (e.getCause() instanceof FoundationException) {
                throw (FoundationException) e.getCause();
            }
            throw new FoundationException("Failed to create component " + className, e.getCause());
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new FoundationException("Failed to create component " + className, e);
        }
    }
}
