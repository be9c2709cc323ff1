// Stand-in for the outside com.network library, which can't be had here: a request for
// HttpExecutor.
package com.network.http;

import java.util.Map;

public class HttpRequest {
    public String host;
    public String path;
    public byte[] body;
    public String clientId;
    public String clientSecret;
    public Map<String, String> headers;
}
