// Stand-in for OkGo 2.x's BaseRequest: url, tag and params of one request, sent through okhttp3 by execute.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;
    /** Starts with OkGo's common params; request params added later replace equal keys. */
    protected final HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The okhttp request for url, tag and params. */
    protected abstract Request buildRequest();

    /**
     * onBefore runs at once on the calling (main) thread, then the request is sent. convertSuccess runs on
     * okhttp's thread; onSuccess/onError and onAfter are posted to the main looper. A non-2xx answer goes to
     * onError with the response and an OkGoException. Calls cancelled through cancelTag report nothing.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final OkGo okGo = OkGo.getInstance();
        okGo.getOkHttpClient().newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    fail(call, response, new OkGoException("服务器错误：" + response.code()));
                    return;
                }
                try {
                    final T t = callback.convertSuccess(response);
                    okGo.post(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t, call, response);
                            callback.onAfter(t, null);
                        }
                    });
                } catch (Exception e) {
                    fail(call, response, e);
                }
            }

            private void fail(final Call call, final Response response, final Exception e) {
                okGo.post(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, response, e);
                        callback.onAfter(null, e);
                    }
                });
            }
        });
    }
}
