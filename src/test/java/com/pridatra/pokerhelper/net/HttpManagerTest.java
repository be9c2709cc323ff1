/*
 * Tests how HttpManager answers a request: an error from a backend that refuses, an error at once
 * when no network is active, and success or an all-null answer from a plain server. Each test
 * points ClientConfig's host property at a local HttpServer and builds an HttpManager, whose
 * constructor starts the request. It then polls a Result callback while running the Robolectric
 * main looper, where answers are delivered. The body test swaps in its own server, and server
 * follows it so stop shuts down the right one.
 */
package com.pridatra.pokerhelper.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.network.http.ClientConfig;
import com.network.server.RefusingBackend;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    private static class Result implements HttpCallback {
        /**
         * done is volatile and set last in both callbacks, so once the polling thread sees it
         * true, the fields written before it are visible too.
         */
        volatile boolean done;
        String success;
        String code;
        String message;
        Thread thread;

        @Override
        public void onSuccess(String result) {
            success = result;
            thread = Thread.currentThread();
            done = true;
        }

        @Override
        public void onError(String code, String message) {
            this.code = code;
            this.message = message;
            thread = Thread.currentThread();
            done = true;
        }
    }

    private void pointAt(HttpServer server) {
        this.server = server;
        // The base URL is built from the bound address, so a server on a system-chosen port is
        // reached wherever it landed.
        System.setProperty(ClientConfig.HOST_PROPERTY, "http://"
                + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    private Result call(String path) throws Exception {
        Result result = new Result();
        new HttpManager(context, new ApiRequest(path, "a=1"), result);
        // At most 1000 rounds of idling plus a 10 ms sleep, about 10 s of waiting; idling runs the
        // tasks posted to the main looper, where the answer is delivered.
        for (int i = 0; i < 1000 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback ran", result.done);
        assertSame(Looper.getMainLooper().getThread(), result.thread);
        return result;
    }

    @Before
    public void startBackend() throws Exception {
        pointAt(RefusingBackend.start(0));
    }

    @After
    public void stop() {
        server.stop(0);
        // Clearing the property keeps one test's host out of the next test.
        System.clearProperty(ClientConfig.HOST_PROPERTY);
    }

    @Test
    public void backendRefusalOfEachPathArrivesAsOnErrorOnTheMainThread() throws Exception {
        for (String path : new String[] {HttpManager.INFO_PATH, HttpManager.EXCHANGE_PATH}) {
            Result result = call(path);
            assertEquals("unavailable", result.code);
            assertEquals(path + " is not available here", result.message);
            assertNull(result.success);
        }
    }

    @Test
    public void withoutNetworkOnErrorNoNetArrivesAtOnce() {
        // With no active network the answer comes inside the constructor, so the asserts follow
        // with no looper idling.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Result result = new Result();
        new HttpManager(context, new ApiRequest(HttpManager.INFO_PATH, "a=1"), result);
        assertEquals("no_net", result.code);
        assertEquals("Please connect to the Internet", result.message);
    }

    @Test
    public void bodyWithoutErrorSucceedsAndUnparsableOrMissingBodyGivesNullError() throws Exception {
        server.stop(0);
        // A loopback server on port 0, so the system picks a free port; a backlog of 0 takes the
        // system default.
        pointAt(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/ok") ? "{\"coins\":5}" : "not json").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        assertEquals("{\"coins\":5}", call("/ok").success);

        // Any path but /ok gets "not json": the callback still runs, yet success, code and message
        // all stay null.
        Result unparsable = call("/bad");
        assertNull(unparsable.success);
        assertNull(unparsable.code);
        assertNull(unparsable.message);

        server.stop(0);
        // With the server stopped, the same /ok request cannot connect and ends the same way, with
        // every field null.
        Result unreachable = call("/ok");
        assertNull(unreachable.success);
        assertNull(unreachable.code);
        assertNull(unreachable.message);
    }
}
