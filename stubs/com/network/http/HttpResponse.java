// Stand-in for the outside com.network library, which can't be had here: the body of a response.
package com.network.http;

public class HttpResponse {
    public byte[] body;
}
