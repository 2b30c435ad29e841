/*
 * Fluent contract for preparing index-bar data. Each step takes the bean list and returns the
 * helper, so calls chain in order: pinyin, tags, sorting, then collecting the distinct tags.
 */
package com.td.framework.moudle.suspension.IndexBar.helper;

import com.td.framework.moudle.suspension.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    /**
     * 赋值操作
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 填充对象数据拼音
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 排序
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 获得转换后带有Tag的源数据
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);

}
