package com.td.framework.model.bean;

import java.util.List;

/**
 * One page of a list as LoadDataListPresenter reads it: the items and the number of pages.
 */
public interface ListDataModel<T> {
    List<T> getList();

    int getMaxPage();
}
