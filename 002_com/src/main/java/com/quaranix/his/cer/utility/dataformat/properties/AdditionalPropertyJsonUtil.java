/*
 * Turns key strings made of a class path, a dot and a key name back into key instances by
 * reflection. The text is split at the last dot, the class is loaded and checked against the
 * requested type. Then either an enum constant is matched by name, ignoring case, or a String
 * constructor is called. keyToStringFullPath builds the form that getKeyInstance reads.
 */
package com.quaranix.his.cer.utility.dataformat.properties;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AdditionalPropertyJsonUtil {
    private AdditionalPropertyJsonUtil() {
    }

    public static String[] getJsonKeyClassName(String keyName) {
        // Example: "a.b.Color.RED" splits into "a.b.Color" and "RED"; a string without a dot gives
        // a one-element array.
        int last = keyName.lastIndexOf('.');
        if (last == -1) {
            return new String[] { keyName };
        }

        return new String[] { keyName.substring(0, last), keyName.substring(last + 1) };
    }

    public static <C> C getKeyInstance(String keyClassNameString, Class<C> type)
            throws ClassNotFoundException, ClassCastException {
        String[] keyClassAndName = getJsonKeyClassName(keyClassNameString);
        String className = keyClassAndName[0];
        Class<?> clazz = Class.forName(className);
        if (type.isAssignableFrom(clazz)) {
            // The isAssignableFrom check above backs this cast.
            Class<C> classOfType = (Class<C>) clazz;
            String keyName = keyClassAndName[1];
            if (classOfType.isEnum()) {
                return getEnumInstance(classOfType, keyName);
            }

            return getClassInstance(classOfType, keyName);
        }

        throw new ClassCastException("Class with name " + className + " is not of (or does not implement) type " + type.getName());
    }

    private static <C> C getEnumInstance(Class<C> classOfType, String keyName) {
        for (C enumType : classOfType.getEnumConstants()) {
            // Matching ignores case, so "red" finds RED; the first constant that matches is
            // returned.
            if (((Enum<?>) enumType).name()
                    .equalsIgnoreCase(keyName)) {
                return enumType;
            }
        }

        throw new IllegalArgumentException("No enum element '" + keyName + "' in " + classOfType);
    }

    private static <C> C getClassInstance(Class<C> classOfType, String keyName) throws ClassNotFoundException {
        Constructor<C> masterKeyConstructor;
        try {
            masterKeyConstructor = classOfType.getDeclaredConstructor(String.class);
        } catch (NoSuchMethodException | SecurityException exc) {
            throw new ClassNotFoundException("No accessible String-args constructor in " + classOfType, exc);
        }

        // Allows private String constructors, such as AdditionalPropertyStringKey's, to be called.
        masterKeyConstructor.setAccessible(true);

        // Constructor failures are rethrown as ClassNotFoundException, one of the types
        // stringToKey catches to fall back to a string key.
        try {
            return masterKeyConstructor.newInstance(keyName);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException exc) {
            throw new ClassNotFoundException("Failed to create instance of " + classOfType, exc);
        }
    }

    /**
     * Returns the key as full string path, i.e. the binary class name of the key followed by "."
     * and the key name.
     *
     * @param key the AdditionalPropertyMasterKey instance to convert
     * @return the class name + key name
     * @see Enum#name()
     */
    public static String keyToStringFullPath(AdditionalPropertyMasterKey key) {
        // Uses the binary name, with "$" for nested classes, which Class.forName in
        // getKeyInstance resolves back.
        return key.getClass()
                .getName()
                + "." + key.name();
    }
}
