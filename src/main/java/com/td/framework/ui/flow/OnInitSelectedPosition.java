/*
 * Callback that reports, for each position, whether it counts as selected.
 */
package com.td.framework.ui.flow;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
