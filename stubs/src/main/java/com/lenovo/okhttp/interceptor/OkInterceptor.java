// Stand-in for the maker's HTTP helper library (com.lenovo.okhttp), not served by any registry.
package com.lenovo.okhttp.interceptor;

import okhttp3.Interceptor;

/** An application interceptor the helper joins to its client (OkHttpService.addInterceptor). */
public abstract class OkInterceptor implements Interceptor {
}
