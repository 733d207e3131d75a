// Stand-in for OkGo 2.x's AbsCallback: onBefore, convertSuccess (worker thread), onSuccess or onError, then onAfter.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    /** Main thread, before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Worker thread: turns the response into the result. */
    public abstract T convertSuccess(Response response) throws Exception;

    /** Main thread. */
    public abstract void onSuccess(T t, Call call, Response response);

    /** Main thread; response is null when none arrived. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Main thread, after onSuccess (t, null) or onError (null, e). */
    public void onAfter(T t, Exception e) {
    }
}
