/*
 * Performs a single HTTPS GET and returns its status code and body text. execute adds the params
 * to the URL through appendQueryParams and buildQueryString, opens the connection with 10-second
 * connect and read timeouts, applies the headers collected by addHeader, and reads the body with
 * readStream. Headers must be added before execute, because they are copied onto the connection
 * only there. The stream and connection are closed in a finally block, so an IOException from any
 * step reaches the caller after cleanup.
 */
package app.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.DebugLog;

public class HttpGetRequest {
    private final String url;
    /**
     * Query parameters, whose iteration order sets their order in the URL; the map must be
     * non-null, because buildQueryString iterates over its entries.
     */
    private final Map<String, String> params;
    /**
     * Request headers from addHeader; adding the same name twice keeps only the later value,
     * because this is a map.
     */
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Joins URL-encoded entries as key=value pairs separated by '&' in the map's iteration order. A
     * null value becomes empty, so {a=1, b=null} gives "a=1&b=". An empty map gives an empty string.
     */
    private String buildQueryString(Map<String, String> params) throws IOException {
        StringBuilder result = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }

        Map.Entry<String, String> entry = iterator.next();
        result.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + (entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : ""));
        while (iterator.hasNext()) {
            entry = iterator.next();
            result.append("&" + URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + (entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : ""));
        }

        return result.toString();
    }

    private String appendQueryParams(String url, Map<String, String> params) throws IOException {
        String queryString = buildQueryString(params);

        if (queryString.isEmpty()) {
            return url;
        } else {
            if (url.contains("?")) {
                url += url.endsWith("&") ? queryString : "&" + queryString;
            } else {
                url += "?" + queryString;
            }
        }
        return url;
    }

    /**
     * Reads the whole stream as UTF-8 text in 8 KB chunks until read returns -1; closing the
     * stream is left to execute.
     */
    private String readStream(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        char[] buffer = new char[8 * 1024];
        StringBuilder sb = new StringBuilder();
        int size;
        while ((size = br.read(buffer)) != -1) {
            sb.append(buffer, 0, size);
        }
        return sb.toString();
    }

    public HttpResponse execute() throws IOException {
        String responseText = null;
        InputStream in = null;
        HttpsURLConnection urlConnection = null;
        // getResponseCode returns -1 when the reply is not valid HTTP, and that value then reaches
        // the HttpResponse.
        int responseCode = -1;
        try {
            String requestUrl = appendQueryParams(url, params);
            DebugLog.getInstance().i("GET Request URL: " + requestUrl);

            URL u = new URL(requestUrl);
            // A URL whose scheme is not https opens a connection that is not an
            // HttpsURLConnection, so this cast throws ClassCastException.
            urlConnection = (HttpsURLConnection) u.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            urlConnection.connect();

            responseCode = urlConnection.getResponseCode();
            // An error status has its body on the error stream; getInputStream would throw.
            in = responseCode >= 400 ? urlConnection.getErrorStream() : urlConnection.getInputStream();

            // getErrorStream returns null when the server sent no error body, which leaves
            // responseText null.
            if (in != null) {
                responseText = readStream(in);
            }
        } finally {
            // Runs whether reading succeeded or threw; the stream is closed before disconnect
            // releases the connection.
            if (in != null) {
                in.close();
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // The text is null when no stream was available, so callers must handle a null body.
        HttpResponse response = new HttpResponse(responseCode, responseText);
        return response;
    }

    /**
     * Returns this so that several headers can be chained before execute.
     */
    public HttpGetRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
