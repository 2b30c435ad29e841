package com.td.framework.mvp.contract;

import com.td.framework.model.bean.CodeMsgModel;
import com.td.framework.mvp.model.BaseParamsInfo;
import com.td.framework.mvp.presenter.BasePresenter;
import com.td.framework.mvp.view.BaseView;

import java.util.List;

import io.reactivex.Flowable;

/**
 * A screen with a paged list: refresh, load more, and one commit action (for example a delete).
 */
public interface GeneralLoadDataContract {

    interface GeneralLoadDataView<T> extends BaseView {
        void refreshSuccess(List<T> datas);

        void loadMoreSuccess(List<T> datas);

        void noMore();

        void commitDataSuccess();

        void commitDataFail();
    }

    /**
     * @param <V>  the view
     * @param <T>  the list item
     * @param <RP> the parameters of the list request
     */
    abstract class GeneralLoadDataPresenter<V extends GeneralLoadDataView<?>, T, RP extends BaseParamsInfo>
            extends BasePresenter<V> {

        public GeneralLoadDataPresenter(V view) {
            super(view);
        }

        /** Loads the first page again. */
        public abstract void refreshData(BaseParamsInfo params);

        /** Loads the next page. */
        public abstract void loadMoreData(BaseParamsInfo params);

        /**
         * The request of the commit action; null sends nothing.
         */
        public <TRP extends BaseParamsInfo> Flowable<CodeMsgModel> getCommitDataObservable(TRP params) {
            return null;
        }

        /**
         * Sends the commit action; the view hears commitDataSuccess or commitDataFail (and onFail).
         */
        public void commitData(BaseParamsInfo params) {
            postForCode(getCommitDataObservable(params), () -> getV().commitDataSuccess(), error -> getV().commitDataFail());
        }
    }
}
