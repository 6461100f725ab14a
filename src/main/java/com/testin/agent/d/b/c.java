/*
 * Runnable that lists the agent's cache folder and passes every entry to sendFile, one after
 * another on the same thread.
 */
package com.testin.agent.d.b;

import java.io.File;

// 上传缓存文件夹中的所有文件
final class c implements Runnable {
    private final a agent;

    c(a agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        File[] files = new File(agent.cacheDir).listFiles();
        // listFiles gives null when the folder is missing or is not a folder; then there is
        // nothing to send.
        if (files == null)
            return;
        for (File file : files) {
            agent.sendFile(file.getAbsolutePath());
        }
    }
}
