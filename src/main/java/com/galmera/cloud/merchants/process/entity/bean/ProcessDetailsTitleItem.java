/*
 * Top-level, expandable header entry for a multi-type list whose children are
 * ProcessDetailsContentItem; it stores two public ints that the list code sets through the
 * constructor.
 */
package com.galmera.cloud.merchants.process.entity.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ProcessDetailsListAdapter;

public class ProcessDetailsTitleItem extends AbstractExpandableItem<ProcessDetailsContentItem> implements MultiItemEntity {
    public static final int TEMP_SIZE = -1;
    public int currentTask;
    public int parentSize;

    public ProcessDetailsTitleItem(int currentTask, int parentSize) {
        this.currentTask = currentTask;
        this.parentSize = parentSize;
    }

    @Override
    public int getItemType() {
        // The view type comes from the adapter's own level-1 constant, so the adapter picks the
        // header layout for this entry.
        return ProcessDetailsListAdapter.Companion.getTYPE_LV1();
    }

    @Override
    public int getLevel() {
        // Level 0 marks this item as a root in the expandable hierarchy, above its content
        // children.
        return 0;
    }
}
