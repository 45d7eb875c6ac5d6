/*
 * Sends a urlencoded POST and returns the reply body as a String. The form is built before any
 * connection is opened; then the body is written, the status is checked and the reply is read, and
 * the finally block disconnects whether this returns or throws.
 */
package com.raldador.app1;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts form data to the app's web hosts. It runs on the caller's thread, so the callers call
 * it from an AsyncTask.
 */
public class Json {

    /**
     * Posts the pairs as an application/x-www-form-urlencoded form to url and returns the
     * answer's body. A failed connection or an answer other than 2xx throws IOException.
     */
    public String postData(String url, List<NameValuePair> data) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : data) {
            // The & goes only between pairs, so two pairs give "a=1&b=2" and an empty list gives
            // an empty body.
            if (form.length() > 0) {
                form.append('&');
            }
            // Names and values are both encoded as UTF-8, so a space becomes + and & becomes %26,
            // which cannot split a pair.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            int status = connection.getResponseCode();
            // Integer division keeps every 2xx code: 200 and 204 give 2, while 301 gives 3 and 404
            // gives 4, which throw before any body is read.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB at a time until read returns -1 at end of stream; only the n bytes filled
            // each time are kept.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
