/*
 * Describes List<T> as a runtime type with T fixed to the given class. Generic arguments are
 * erased at runtime, so without it Gson would build maps instead of beans for the elements.
 */
package com.td.framework.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;T&gt; for Gson.
 */
public class ListOfJson<T> implements ParameterizedType {
    private final Class<?> wrapped;

    public ListOfJson(Class<T> wrapper) {
        this.wrapped = wrapper;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{wrapped};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
