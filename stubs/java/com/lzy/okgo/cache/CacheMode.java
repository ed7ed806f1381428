// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache, not served): DEFAULT follows the HTTP cache headers, so the app keeps no cache of its own.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
