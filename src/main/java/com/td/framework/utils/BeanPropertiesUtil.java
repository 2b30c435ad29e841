/*
 * Copies instance field values from one object to another by reflection, matching fields by name.
 * copyProperties walks the source's classes from the concrete class up to, but not including,
 * Object. For each non-static field it asks findField for a same-named field anywhere in the
 * target's hierarchy. The value is written only when that target field is non-final and its type
 * accepts the source field's type.
 */
package com.td.framework.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies field values between beans.
 */
public class BeanPropertiesUtil {
    /**
     * Copies every field of source that target's class also has (same name and type) into target.
     */
    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        // Subclass fields are visited first, so when a name is declared at several levels of the
        // source, the superclass value is written last and wins.
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field from : c.getDeclaredFields()) {
                if (Modifier.isStatic(from.getModifiers())) {
                    continue;
                }
                Field to = findField(target.getClass(), from.getName());
                // isAssignableFrom lets a String field fill an Object field but not the reverse.
                // Primitives match only the same primitive, e.g. int never fills a long or an
                // Integer.
                if (to == null || Modifier.isFinal(to.getModifiers()) || !to.getType().isAssignableFrom(from.getType())) {
                    continue;
                }
                try {
                    from.setAccessible(true);
                    to.setAccessible(true);
                    to.set(target, from.get(source));
                } catch (IllegalAccessException e) {
                    // A failed field is logged and skipped; the remaining fields are still copied.
                    L.e("copyProperties " + from.getName() + ": " + e.getMessage());
                }
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        // Returns the first match from the most derived class upward, or null when no class below
        // Object declares the name.
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
