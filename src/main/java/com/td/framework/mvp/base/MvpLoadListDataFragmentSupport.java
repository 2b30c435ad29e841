package com.td.framework.mvp.base;

import com.td.framework.mvp.contract.GeneralLoadDataContract;

import java.util.List;

/**
 * The list callbacks of {@link MvpLoadListDataBaseFragment}, declared here so that pages may
 * override them with a List or a MutableList of their items.
 */
public abstract class MvpLoadListDataFragmentSupport<P, T> extends MvpBaseFragment<P>
        implements GeneralLoadDataContract.GeneralLoadDataView<T> {

    @Override
    public void refreshSuccess(List<T> datas) {
        onRefreshSuccess(datas);
    }

    @Override
    public void loadMoreSuccess(List<T> datas) {
        onLoadMoreSuccess(datas);
    }

    protected abstract void onRefreshSuccess(List<T> datas);

    protected abstract void onLoadMoreSuccess(List<T> datas);
}
