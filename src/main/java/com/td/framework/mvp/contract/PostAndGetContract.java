package com.td.framework.mvp.contract;

import com.td.framework.mvp.presenter.PostAndGetPresenter;
import com.td.framework.mvp.view.BaseView;

/**
 * A screen that loads one object and sends another.
 */
public interface PostAndGetContract {

    interface View<T> extends BaseView {
        void getDataSuccess(T responseData);

        void getDataFail();

        void postDataSuccess();

        void postDataFail(String msg);
    }

    /**
     * @param <T> the loaded data
     * @param <G> the parameters of the load
     * @param <P> the parameters of the send
     */
    abstract class Presenter<T, G, P> extends PostAndGetPresenter<T, G, P> {
        public Presenter(View<? extends T> view) {
            super(view);
        }
    }
}
