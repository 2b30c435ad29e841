/*
 * Int constants for request kinds, checked by Android lint through @IntDef; source retention means
 * the annotation leaves no trace at runtime.
 */
package com.td.framework.mvp.comm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({RequestType.UNDFINE,RequestType.POST,RequestType.GET,RequestType.REFRESH_LIST,RequestType.LOAD_MORE_LIST})
@Retention(value=RetentionPolicy.SOURCE)
public @interface RequestType {
    public static final int UNDFINE = -991;
    public static final int POST = 1;
    public static final int GET = 2;
    public static final int REFRESH_LIST = 3;
    public static final int LOAD_MORE_LIST = 4;
}
