package com.galmera.cloud.merchants.entity.helper;

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean;

import java.util.List;

/**
 * 索引栏数据处理接口
 */
public interface IIndexBarDataHelper {

    /**
     *  转化为拼音
     * @param sourceDatas   原始数据
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 填充索引Title
     * @param sourceDatas 原始数据
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 根据原始数据获取排序后的索引数据
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> mIndexDatas);

    /**
     * 对原始数据排序
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);
}
