// Stand-in for the outside com.network library, which can't be had here: POSTs the body to host +
// path over HttpURLConnection, with the headers and the client credentials as headers. An error
// status still gives its body; a failed connection gives null.
package com.network.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpExecutor {

    public static HttpResponse execute(HttpRequest request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.host + request.path).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("X-Client-Id", request.clientId);
            conn.setRequestProperty("X-Client-Secret", request.clientSecret);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            conn.getOutputStream().write(request.body);
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            HttpResponse response = new HttpResponse();
            response.body = in == null ? new byte[0] : in.readAllBytes();
            return response;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
