// Stand-in for the maker's HTTP helper library (com.lenovo.okhttp), not served by any registry.
package com.lenovo.okhttp;

public enum RequestMethod {
    GET, POST, PUT
}
