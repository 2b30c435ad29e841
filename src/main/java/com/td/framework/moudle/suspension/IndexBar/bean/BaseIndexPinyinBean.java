package com.td.framework.moudle.suspension.IndexBar.bean;

import com.td.framework.moudle.suspension.SortToken;
import com.td.framework.moudle.suspension.suspension.ISuspensionInterface;

import java.io.Serializable;

/**
 * A list item indexed by the pinyin of {@link #getTarget()}: the index helper fills the pinyin,
 * the spellings in {@link #sortToken} and the index letter ({@link #getTopTag()}), which is also
 * the floating group title.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface, Serializable {
    private String baseIndexPinyin;
    private String topTag;
    public SortToken sortToken = new SortToken();

    /** The text to index, e.g. a city or person name */
    public abstract String getTarget();

    /** False: the item keeps its place and gets no tag */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public String getTopTag() {
        return topTag;
    }

    public BaseIndexPinyinBean setTopTag(String topTag) {
        this.topTag = topTag;
        return this;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return topTag;
    }
}
