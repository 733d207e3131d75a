// Stand-in for OkGo 2.x's GetRequest: params go into the query string.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) u.addQueryParameter(e.getKey(), value);
        }
        // Sends no headers, unlike OkGo, which adds User-Agent and Accept-Language.
        return new Request.Builder().url(u.build()).tag(tag).get().build();
    }
}
