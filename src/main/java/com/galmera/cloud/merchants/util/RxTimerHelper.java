package com.galmera.cloud.merchants.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A ticker for loading placeholders: every interval it hands the next frame of "-", "--", "---"
 * to the action on the main thread, until {@link #cancel()}.
 */
public class RxTimerHelper {

    public interface RxAction {
        void action(String str);
    }

    private static final String[] FRAMES = {"-", "--", "---"};

    private Disposable disposable;

    public void interval(long milliseconds, RxAction action) {
        cancel();
        disposable = Flowable.interval(0, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> action.action(FRAMES[(int) (tick % FRAMES.length)]));
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
