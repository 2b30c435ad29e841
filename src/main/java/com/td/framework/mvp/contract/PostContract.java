package com.td.framework.mvp.contract;

import com.td.framework.mvp.presenter.PostDataPresenter;
import com.td.framework.mvp.view.BaseView;

/**
 * A screen that sends one object.
 */
public interface PostContract {

    interface View extends BaseView {
        void postSuccess();

        /**
         * Not called by the presenters: failures reach {@link BaseView#onFail}.
         */
        default void postFail(String msg) {
        }
    }

    abstract class Presenter<P> extends PostDataPresenter<P> {
        public Presenter(View view) {
            super(view);
        }
    }
}
