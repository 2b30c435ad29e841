package com.td.framework.mvp.presenter;

import com.td.framework.biz.ApiSubscriber;
import com.td.framework.biz.NetError;
import com.td.framework.model.bean.CodeMsgModel;
import com.td.framework.model.bean.ListDataModel;
import com.td.framework.mvp.comm.RequestType;
import com.td.framework.mvp.contract.GeneralLoadDataContract;
import com.td.framework.mvp.model.BaseParamsInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * Pages through a list. refreshData loads page 1 (REFRESH_LIST), loadMoreData the next page
 * (LOAD_MORE_LIST); the view hears noMore when the page reached is the last one
 * (getMaxPage) or came back empty. A failed load-more stays on the page it had.
 *
 * @param <T> the list item
 * @param <P> the parameters of the list request
 */
public abstract class LoadDataListPresenter<T, P extends BaseParamsInfo>
        extends GeneralLoadDataContract.GeneralLoadDataPresenter<GeneralLoadDataContract.GeneralLoadDataView<T>, T, P> {

    /** The first page's index */
    public static final int FIRST_PAGE = 1;

    /** The page being loaded (from 1) */
    protected int mPagerIndex = FIRST_PAGE;
    /** Items per page */
    protected int pageSize = 10;

    private Disposable mListDisposable;
    /** Whether the pending request is a load-more that has not finished */
    private boolean mLoadingMore;

    @SuppressWarnings("unchecked")
    public LoadDataListPresenter(GeneralLoadDataContract.GeneralLoadDataView<? extends T> view) {
        super((GeneralLoadDataContract.GeneralLoadDataView<T>) view);
    }

    public int getMPagerIndex() {
        return mPagerIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The request of the page mPagerIndex; null loads nothing.
     */
    public Flowable<ListDataModel<T>> getRequestDataObservable(P params) {
        return null;
    }

    @Override
    public void refreshData(BaseParamsInfo params) {
        mLoadingMore = false;
        mPagerIndex = FIRST_PAGE;
        load(params, RequestType.REFRESH_LIST);
    }

    @Override
    public void loadMoreData(BaseParamsInfo params) {
        mPagerIndex++;
        load(params, RequestType.LOAD_MORE_LIST);
    }

    /**
     * Loads again the page that the params name (e.g. AssignedParam.currentPageNo) without moving
     * the page index, and hands it to refreshSuccess, so a screen can swap one edited row.
     */
    public void refreshCurrentPageData(BaseParamsInfo params) {
        load(params, RequestType.REFRESH_LIST);
    }

    @SuppressWarnings("unchecked")
    private void load(BaseParamsInfo params, final int requestType) {
        if (mListDisposable != null) {
            mListDisposable.dispose();
            if (mLoadingMore) {
                mLoadingMore = false;
                mPagerIndex--;
            }
        }
        Flowable<ListDataModel<T>> flowable = getRequestDataObservable((P) params);
        if (flowable == null) {
            if (requestType == RequestType.LOAD_MORE_LIST) {
                mPagerIndex--;
            }
            return;
        }
        mLoadingMore = requestType == RequestType.LOAD_MORE_LIST;
        mListDisposable = flowable.compose(this.<ListDataModel<T>>getCompose())
                .subscribeWith(new ApiSubscriber<ListDataModel<T>>(getV()) {
                    @Override
                    public void onNext(ListDataModel<T> model) {
                        mLoadingMore = false;
                        NetError error = checkCode(model);
                        if (error != null) {
                            onFail(error);
                            return;
                        }
                        List<T> list = model.getList() == null ? new ArrayList<T>() : new ArrayList<>(model.getList());
                        if (requestType == RequestType.REFRESH_LIST) {
                            getV().refreshSuccess(list);
                        } else {
                            getV().loadMoreSuccess(list);
                        }
                        if (list.isEmpty() || mPagerIndex >= model.getMaxPage()) {
                            getV().noMore();
                        }
                    }

                    @Override
                    public void onFail(NetError error) {
                        mLoadingMore = false;
                        if (requestType == RequestType.LOAD_MORE_LIST) {
                            mPagerIndex--;
                        }
                        error.setRequestType(requestType);
                        super.onFail(error);
                    }
                });
        addDisposable(mListDisposable);
    }

    /**
     * Presents a page of another item type (or another envelope) as a page of T; an envelope whose
     * code is not 200 fails the request with its message.
     */
    @SuppressWarnings("unchecked")
    public ListDataModel<T> mapListData(final ListDataModel<?> model) throws NetError {
        if (model instanceof CodeMsgModel) {
            NetError error = checkCode(model);
            if (error != null) {
                throw error;
            }
        }
        final List<T> list = model.getList() == null ? new ArrayList<T>() : (List<T>) model.getList();
        final int maxPage = model.getMaxPage();
        return new ListDataModel<T>() {
            @Override
            public List<T> getList() {
                return list;
            }

            @Override
            public int getMaxPage() {
                return maxPage;
            }
        };
    }
}
