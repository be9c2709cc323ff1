/*
 * Sends one request per instance on a background thread and reports the outcome to an HttpCallback
 * on the main thread. The constructor checks network availability and, if the device is connected,
 * starts the task at once. requestData builds the request from the ApiRequest and the ClientConfig
 * singleton. handleResponse then turns the body into onSuccess or onError, and a JSON body with an
 * "error" key counts as a failure. An AsyncTask runs only once, so each request needs a new
 * instance.
 */
package com.pridatra.pokerhelper.net;

import android.content.Context;
import android.os.AsyncTask;

import com.network.common.util.NetworkUtils;
import com.network.http.ClientConfig;
import com.network.http.HttpExecutor;
import com.network.http.HttpRequest;
import com.network.http.HttpResponse;
import com.network.http.RequestEncoder;
import com.pridatra.common.util.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HttpManager extends AsyncTask<String, Integer, String> {

    public static final String INFO_PATH = "/v1/panda/info";
    public static final String EXCHANGE_PATH = "/v1/panda/exchange";

    private static final String TAG = "HttpManager";
    private HttpCallback callback;
    private Context context;
    private ApiRequest request;

    @Override
    protected String doInBackground(String... params) {
        return requestData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    /**
     * Without a network, onError("no_net", ...) runs synchronously on the caller's thread and the
     * task never starts, so context and request stay null. The callback must be non-null, because
     * it is used before any null check.
     */
    public HttpManager(Context context, ApiRequest request, HttpCallback callback) {
        this.callback = callback;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            this.callback.onError("no_net", "Please connect to the Internet");
            return;
        }
        this.context = context;
        this.request = request;
        // Runs last, after the fields are set, because doInBackground reads them on the worker
        // thread.
        execute();
    }

    /**
     * The varargs are ignored; everything comes from the fields. The response body is decoded with
     * the platform default charset, and a null response becomes a null result.
     */
    protected String requestData(String... args) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Client-Secret-Encrypt", "cbc");
        headers.put("Accept-Language", Locale.getDefault().getLanguage());
        HttpRequest request = new HttpRequest();
        request.path = this.request.path;
        // The encoder gets the context together with the raw params, and its string output becomes
        // the body bytes in the default charset.
        request.body = new RequestEncoder().encode(context, this.request.params).getBytes();
        request.host = ClientConfig.getInstance().getHost();
        request.clientId = ClientConfig.getInstance().getClientId();
        request.clientSecret = ClientConfig.getInstance().getClientSecret();
        request.headers = headers;
        HttpResponse response = HttpExecutor.execute(request);
        if (response != null) {
            return new String(response.body);
        }
        return null;
    }

    /**
     * Example: the body {"error":"x","error_code":"42"} gives onError("42","x"). If "error" is
     * present but "error_code" is missing, getString throws, the catch block runs and the result
     * is onError(null,null). Any body without "error" is passed to onSuccess as the raw string.
     */
    protected void handleResponse(String result) {

        Logger.d(TAG, "onPostExecute = " + result);
        if (result == null) {
            if (callback != null) {
                callback.onError(null, null);
            }
        } else {
            try {
                JSONObject resObj = new JSONObject(result);
                if (resObj.has("error")) {
                    callback.onError(resObj.getString("error_code"), resObj.getString("error"));
                    return;
                }

            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(null, null);
                }
                return;
            }


            // An exception thrown by onSuccess is reported as onError(null, null).
            try {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (Exception e) {
                callback.onError(null, null);
            }
        }
    }

    protected void updateProgress(Integer... values) {}

    @Override
    protected void onCancelled() {}

    @Override
    protected void onPreExecute() {}

}
