package com.td.framework.mvp.base;

import com.td.framework.mvp.contract.GeneralLoadDataContract;

import java.util.List;

/**
 * The list callbacks of {@link MvpLoadListDataBaseActivity} and {@link MvpLoadListDataBaseFragment},
 * declared here so that pages may override them with a List or a MutableList of their items.
 */
public interface MvpLoadListDataSupport<T> extends GeneralLoadDataContract.GeneralLoadDataView<T> {

    @Override
    default void refreshSuccess(List<T> datas) {
        onRefreshSuccess(datas);
    }

    @Override
    default void loadMoreSuccess(List<T> datas) {
        onLoadMoreSuccess(datas);
    }

    void onRefreshSuccess(List<T> datas);

    void onLoadMoreSuccess(List<T> datas);
}
