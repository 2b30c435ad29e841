/*
 * Click callback that receives the FlowTagLayout, the clicked view and its position.
 */
package com.td.framework.ui.flow;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
