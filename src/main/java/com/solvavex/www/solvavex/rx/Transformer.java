package com.solvavex.www.solvavex.rx;

import com.solvavex.www.solvavex.http.RKResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Transformers used on every shop request: serverTransformer() unwraps the envelope,
 * switchSchedulers() runs the request on the io scheduler and delivers on the main thread.
 */
public class Transformer {

    /**
     * Emits getData() of a successful answer (it may be null); a refused answer becomes a
     * ServerException with the server's code and msg.
     */
    public static <T> Observable.Transformer<RKResponse<T>, T> serverTransformer() {
        return new Observable.Transformer<RKResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<RKResponse<T>> observable) {
                return observable.map(new Func1<RKResponse<T>, T>() {
                    @Override
                    public T call(RKResponse<T> response) {
                        if (!response.isSuccess()) {
                            throw new ServerException(response.getCode(), response.getMsg());
                        }
                        return response.getData();
                    }
                });
            }
        };
    }

    public static <T> Observable.Transformer<T, T> switchSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
