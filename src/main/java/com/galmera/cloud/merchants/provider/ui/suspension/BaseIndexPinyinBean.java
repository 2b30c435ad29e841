package com.galmera.cloud.merchants.provider.ui.suspension;

/**
 * A list item indexed by the pinyin of {@link #getTarget()}; the same bean as the framework's
 * (its index helper fills the pinyin and the index letter, the group title of
 * {@link SuspensionDecoration}).
 */
public abstract class BaseIndexPinyinBean extends com.td.framework.moudle.suspension.IndexBar.bean.BaseIndexPinyinBean {
}
