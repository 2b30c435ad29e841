/*
 * Selection callback that receives the FlowTagLayout and the current list of selected integers.
 */
package com.td.framework.ui.flow;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
