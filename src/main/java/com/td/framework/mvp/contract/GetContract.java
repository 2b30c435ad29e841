package com.td.framework.mvp.contract;

import com.td.framework.mvp.presenter.GetDataPresenter;
import com.td.framework.mvp.view.BaseView;

/**
 * A screen that loads one object.
 */
public interface GetContract {

    interface View<T> extends BaseView {
        void getSuccess(T data);

        /**
         * Not called by the presenters: failures reach {@link BaseView#onFail}.
         */
        default void getFail(String msg) {
        }
    }

    abstract class Presenter<P, T> extends GetDataPresenter<P, T> {
        public Presenter(View<? extends T> view) {
            super(view);
        }
    }
}
