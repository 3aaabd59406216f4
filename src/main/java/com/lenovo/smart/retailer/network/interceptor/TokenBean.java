/*
 * Read-only shape of a token-refresh reply; data.token and data.auth_key are the keys
 * LoginPresenterImp.refreshToken reads and saves.
 */
package com.lenovo.smart.retailer.network.interceptor;

public class TokenBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String auth_key;
        private String token;

        public String getAuth_key() {
            return auth_key;
        }

        public String getToken() {
            return token;
        }
    }
}
