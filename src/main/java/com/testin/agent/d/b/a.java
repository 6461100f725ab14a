/*
 * Stores report strings as files under a_2.a + "/Testin" and sends them from one background
 * thread. saveCache writes each report to its own Tcache_ file. appendLastSave grows a single
 * Lastsave file and queues it through upload once it reaches d.b bytes. upload and uploadAll run b
 * or c on a one-thread executor, and sendFile deletes a file only after a successful send.
 */
package com.testin.agent.d.b;

import com.testin.agent.a.h;
import com.testin.agent.c.l;
import com.testin.agent.d.a_2;
import com.testin.agent.e.g;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a extends com.testin.agent.d.a.a {
    private static a instance = null;

    String cacheDir; // 缓存文件夹路径

    List pending = new ArrayList();

    private String lastSavePath;

    private a() {
        initDirs();
    }

    public static a getInstance() {
        if (instance == null)
            instance = new a();
        return instance;
    }

    // 文件上传成功后删除
    final synchronized void sendFile(String path) {
        String file = g.a(path);
        if (file != null && file.length() > 0) {
            // Tcache_ files are sent unchanged; any other file is first wrapped in an l tagged
            // "subapm" with the current time, and is kept if that wrapping returns false.
            if (path.contains("Tcache_")) {
                // The file is deleted only when the send returns true; otherwise it stays on disk.
                if (new com.testin.agent.d.a.d().a(a_2.c_3, file,true))
                    new File(path).delete();
            } else {
                l message = new l("subapm", System.currentTimeMillis());

                if (!message.a(file))
                    return;

                if (new com.testin.agent.d.a.d().a(a_2.c_3, message.a(),true))
                    new File(path).delete();
            }
        }
    }

    // 追加写入 Lastsave 文件，达到阈值时上传
    final synchronized boolean appendLastSave(String report) {
        File lastSave = getLastSaveFile();
        try (FileWriter fw = new FileWriter(lastSavePath, true)) {
            fw.write(report);
        } catch (IOException e) {
            com.testin.agent.a.d.a(e);
            return false;
        }
        // The size is read after the writer has closed, so it includes the report just written.
        if (lastSave.length() >= d.b) {
            upload(lastSave.getAbsolutePath());
        }
        return true;
    }

    // 初始化文件夹
    private void initDirs() {
        cacheDir = a_2.a + "/Testin";
        lastSavePath = cacheDir + "/Lastsave";

        File f = new File(cacheDir);
        if (!f.exists()) {
            f.mkdir();
        }

        e.a().b();
    }

    public synchronized boolean saveCache(String report) {
        // Two calls in the same millisecond share one file, since the writer opens in append mode.
        String path = cacheDir + "/Tcache_" + System.currentTimeMillis();
        try (FileWriter fw = new FileWriter(path, true)) {
            fw.write(report);
            return true;
        } catch (IOException e) {
            com.testin.agent.a.d.a(e);
        }
        return false;
    }

    public ExecutorService getExecutor() {

        // With a single thread, queued uploads run one at a time in submission order.
        if (a_4 == null) {
            a_4 = Executors.newFixedThreadPool(1);
        }
        return a_4;
    }

    // 上传单个缓存（path 为对应缓存文件）
    public synchronized void upload(String path) {

        // If neither h.a.isReportOnBack() nor h.f_2 holds, nothing is queued and the file stays on
        // disk.
        if (h.a.isReportOnBack() || h.f_2) {

            // 仅在WiFi上上传但当前不是WiFi
            if (!g.h() && h.a.isReportOnlyWifi())
                return;

            // This Thread is never started itself; the executor calls its run as a Runnable on the
            // pool thread.
            Thread thread = new com.testin.agent.d.a.c().newThread(new b(this, path));

            if (getExecutor() != null) {
                getExecutor().execute(thread);
            }
        }
    }

    // 上传所有缓存
    public synchronized void uploadAll() {
        Thread thread = new com.testin.agent.d.a.c().newThread(new c(this));

        if (getExecutor() != null) {
            getExecutor().execute(thread);
        }
    }

    /**
     * Returns null when createNewFile throws, and the file otherwise.
     */
    public synchronized File getLastSaveFile() {
        File file = new File(lastSavePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                com.testin.agent.a.d.a(e);
                file = null;
            }
        }
        return file;
    }

}
