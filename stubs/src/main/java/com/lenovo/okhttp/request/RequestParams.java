// Stand-in for the maker's HTTP helper library (com.lenovo.okhttp), not served by any registry.
package com.lenovo.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters; the key "raw" holds a raw JSON body. */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
