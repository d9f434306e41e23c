/*
 * Wraps a single OkHttp request in an Rx Observable. The request runs on the io scheduler, and the
 * callback is invoked on the Android main thread. Any completed HTTP exchange, including an error
 * status, goes to onResponse; only thrown errors reach onFailure.
 */
package com.belravel.common.android.network;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs one HTTP request off the main thread and answers on the main thread.
 */
public class RxAsyncNetworkTask
{
    public interface Callback {
        void onResponse(Response response);

        void onFailure(IOException e);
    }

    /**
     * One client is shared by every task.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request mRequest;

    public RxAsyncNetworkTask(Request request)
    {
        mRequest = request;
    }

    public void execute(final Callback callback)
    {
        // fromCallable defers the request until subscribe, so nothing is sent before execute.
        Observable.fromCallable(new Callable<Response>() {
            @Override
            public Response call() throws IOException {
                // This blocking call runs on an io thread. A 4xx or 5xx status still returns a
                // Response here and does not throw.
                return CLIENT.newCall(mRequest).execute();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        try {
                            callback.onResponse(response);
                        } finally {
                            // The response is closed right after the callback, even if it throws,
                            // so the body must be read inside onResponse.
                            response.close();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Non-IO errors, such as a runtime exception, are wrapped so the callback
                        // only ever sees an IOException.
                        callback.onFailure(throwable instanceof IOException ? (IOException) throwable : new IOException(throwable));
                    }
                });
    }
}
