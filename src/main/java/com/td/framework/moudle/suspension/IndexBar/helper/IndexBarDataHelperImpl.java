/*
 * Prepares pinyin beans for an alphabetical index bar, changing the beans and the list in place.
 * sortSourceDatas drives the pipeline: convert writes each bean's spelling, fillInexTag derives
 * its top tag from that spelling, then the list is sorted. getSortedIndexDatas reads the tags back
 * to build the bar's letters. Only beans with isNeedToPinyin true get a spelling or a tag, and
 * every method returns this and skips a null or empty list.
 */
package com.td.framework.moudle.suspension.IndexBar.helper;

import com.td.framework.moudle.suspension.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBarDataHelperImpl implements IIndexBarDataHelper {


    /**
     * 填充对象数据拼音
     */
    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (sourceDatas == null || sourceDatas.isEmpty()) {
            return this;
        }
        final int size = sourceDatas.size();
        for (int i = 0; i < size; i++) {
            BaseIndexPinyinBean indexPinyinBean = sourceDatas.get(i);
            StringBuilder pySb = new StringBuilder();
            if (indexPinyinBean.isNeedToPinyin()) {
                String target = indexPinyinBean.getTarget();
                if (target != null) {
                    for (int j = 0; j < target.length(); j++) {

                    }

                    // The same string goes to both the sort token's whole spelling and the bean's
                    // index pinyin, which fillInexTag and the comparator read.
                    indexPinyinBean.sortToken.wholeSpell=pySb.toString();
                    //拿到一个BaseIndexBean转换的拼音字符串，赋值到这个bean的一个字段
                    indexPinyinBean.setBaseIndexPinyin(pySb.toString());
                }
            }
        }

        return this;
    }

    /**
     * 赋值
     */
    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (sourceDatas == null || sourceDatas.isEmpty()) {
            return this;
        }
        String indexTag;
        final int size = sourceDatas.size();
        for (int i = 0; i < size; i++) {
            BaseIndexPinyinBean indexPinyinBean = sourceDatas.get(i);
            if (indexPinyinBean.isNeedToPinyin()) {
                try {
                    // A null or empty pinyin makes this line throw, and the catch below turns that
                    // into the "#" tag.
                    indexTag = indexPinyinBean.getBaseIndexPinyin().toString().substring(0, 1);//拿到拼音的首字母

                    // Only an uppercase letter counts, so "a" or "1" falls to "#"; the simple
                    // spelling is set only for letter tags.
                    if (indexTag != null && indexTag.matches("[A-Z]")) {//如果是A-Z中的则添加
                        indexPinyinBean.setTopTag(indexTag);
                        indexPinyinBean.sortToken.simpleSpell=indexTag;
                    } else {
                        indexPinyinBean.setTopTag("#");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    indexPinyinBean.setTopTag("#");
                }
            }

        }
        return this;
    }

    /**
     * 排序操作
     */
    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (sourceDatas == null || sourceDatas.isEmpty()) {
            return this;
        }

        // Order matters: tags are derived from the pinyin, and the comparator needs both.
        convert(sourceDatas);
        fillInexTag(sourceDatas);
        Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean lhs, BaseIndexPinyinBean rhs) {

                //不需要拼音的排在前面，彼此之间保持原有顺序
                if(!lhs.isNeedToPinyin() || !rhs.isNeedToPinyin()){
                    // Collections.sort is stable, so beans without pinyin come first in their
                    // original order; two such beans compare as 0.
                    return (lhs.isNeedToPinyin() ? 1 : 0) - (rhs.isNeedToPinyin() ? 1 : 0);
                }

                //有一个是"#"的话，另外一个排在前面
                if (lhs.getTopTag().equals("#")) {

                    return rhs.getTopTag().equals("#") ? 0 : 1;
                } else if (rhs.getTopTag().equals("#")) {
                    return -1;
                } else {
                    return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
                }
            }
        });

        return this;
    }

    /**
     * 获得转换后带有Tag的源数据
     */
    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {

        if (sourceDatas == null || sourceDatas.isEmpty()) {
            return this;
        }
        int size = sourceDatas.size();
        String indexTag;
        for (int i = 0; i < size; i++) {
            indexTag = sourceDatas.get(i).getTopTag();
            // Keeps the first occurrence of each tag, so calling this after sorting yields A, B,
            // #; indexDatas must be non-null, and its existing entries are kept.
            if (!indexDatas.contains(indexTag)) {
                indexDatas.add(indexTag);
            }
        }
        return this;
    }


}
