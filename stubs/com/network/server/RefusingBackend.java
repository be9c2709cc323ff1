// Stand-in for the billing and sign-in service behind /v1/panda/info and /v1/panda/exchange, which
// can't be had here: it listens on this machine's loopback and refuses every request with an
// error body. Run: java -cp target/classes com.network.server.RefusingBackend [port]
package com.network.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class RefusingBackend {

    /** Starts on the given loopback port (0 for a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = ("{\"error\":\"" + exchange.getRequestURI().getRawPath()
                    + " is not available here\",\"error_code\":\"unavailable\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8750);
        System.out.println("Refusing backend on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
