package com.galmera.cloud.merchants.resource.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What ResourceReserveHelper reads from the unit screen that hosts it (ResourceReserveHelper.IUnitMapping).
 * Declared in Java so that the screens implement it with getters and the helper reads them as properties.
 */
public interface UnitReserveMapping {
    Context getContext();

    Boolean isVacant();

    Function1<Integer, Unit> setOnLaunchClickListener();

    Function1<Integer, Unit> setOnCancelClickListener();

    int getRoomId();

    TextView getReserveTv();

    ViewGroup getReserveLayout();

    TextView getOriginatorTv();

    TextView getUpToDateTv();

    TextView getCheckStateTv();

    TextView getReserveTagTv();

    Function1<View, Unit> setOnCompleteClickListener();
}
