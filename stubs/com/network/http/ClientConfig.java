// Stand-in for the outside com.network library, which can't be had here. The host is the system
// property pokerhelper.api.host, by default the backend stand-in on this machine
// (com.network.server.RefusingBackend). The real service's client credentials can't be had here
// either, so they are empty.
package com.network.http;

public class ClientConfig {

    public static final String HOST_PROPERTY = "pokerhelper.api.host";
    private static final ClientConfig INSTANCE = new ClientConfig();

    public static ClientConfig getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return System.getProperty(HOST_PROPERTY, "http://127.0.0.1:8750");
    }

    public String getClientId() {
        return "";
    }

    public String getClientSecret() {
        return "";
    }
}
