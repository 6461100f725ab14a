/*
 * Static helpers built on the Context the caller stores in a. One reads a whole file as UTF-8
 * text; the other tells whether the active network is WiFi.
 */
package com.testin.agent.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class g {
    // 调用方传入的 application context
    public static Context a;

    // 文件内容，读不到时为 null
    public static String a(String path) {
        try {
            // Reads the whole file into memory. A missing or unreadable file is logged and gives
            // null.
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            com.testin.agent.a.d.a(e);
            return null;
        }
    }

    // 当前网络是否为 WiFi
    public static boolean h() {
        // a must be set first, or this call throws NullPointerException.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false, as does mobile data.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
