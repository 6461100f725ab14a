/*
 * Sends one report body with HTTP POST, as UTF-8 JSON, optionally gzip-compressed. Any I/O failure
 * is logged and returned as false rather than thrown.
 */
package com.testin.agent.d.a;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public final class d {
    // POST 文本到 address，gzip 为 true 时压缩；返回服务器是否接收
    public boolean a(String address, String text, boolean gzip) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (gzip)
                conn.setRequestProperty("Content-Encoding", "gzip");
            // Closing the stream at the end of this block writes the gzip trailer before the
            // response is read. Without the close, the server would get a truncated body.
            try (OutputStream out = gzip ? new GZIPOutputStream(conn.getOutputStream()) : conn.getOutputStream()) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the code is what completes the request. Only 200 counts as accepted, so 201
            // or 204 also give false.
            int code = conn.getResponseCode();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            com.testin.agent.a.d.a(e);
            return false;
        }
    }
}
