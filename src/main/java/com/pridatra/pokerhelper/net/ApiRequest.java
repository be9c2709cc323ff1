/*
 * Carries a request path and a raw parameter string, which HttpManager encodes into the request
 * body.
 */
package com.pridatra.pokerhelper.net;

public class ApiRequest {
    public String path;
    public String params;

    public ApiRequest(String path, String params) {
        this.path = path;
        this.params = params;
    }
}
