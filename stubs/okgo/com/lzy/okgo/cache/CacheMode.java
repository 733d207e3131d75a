// Stand-in for OkGo 2.x's CacheMode: only the constant this app sets (it never caches).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
