// Stands in for Fast Android Networking's request and its builders: HttpURLConnection on a background thread, answers on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;

public class ANRequest {
    private final String method;
    private final String url;
    private final StringBuilder body = new StringBuilder();

    public ANRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public ANRequest addBodyParameter(String key, String value) {
        try {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    /**
     * Does nothing in this stub, whereas the library turns off caching of the response.
     */
    public ANRequest doNotCacheResponse() {
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsString(StringRequestListener listener) {
        run(listener, null);
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        run(null, listener);
    }

    private void run(StringRequestListener s, JSONArrayRequestListener a) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ANError error;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod(method);
                if (method.equals("POST")) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = c.getResponseCode();
                // An answer outside 2xx becomes an ANError with only a message and a detail here,
                // without the status code and error body that the library's ANError reports.
                if (code / 100 != 2) {
                    c.disconnect();
                    error = new ANError("HTTP " + code, "responseFromServerError");
                } else {
                    String text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    c.disconnect();
                    if (s != null) {
                        main.post(() -> s.onResponse(text));
                        return;
                    }
                    try {
                        JSONArray array = new JSONArray(text);
                        main.post(() -> a.onResponse(array));
                        return;
                    } catch (org.json.JSONException e) {
                        error = new ANError(e.getMessage(), "parseError");
                    }
                }
            } catch (Exception e) {
                error = new ANError(String.valueOf(e), "connectionError");
            }
            ANError err = error;
            main.post(() -> {
                if (s != null) s.onError(err);
                else a.onError(err);
            });
        }).start();
    }
}
