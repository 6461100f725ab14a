/*
 * Singleton that deletes zero-length files from the Testin folder under the path set in a_2.a.
 */
package com.testin.agent.d.b;

import com.testin.agent.d.a_2;

import java.io.File;

// 清理缓存文件夹
final class e {
    private static final e instance = new e();

    static e a() {
        return instance;
    }

    // 删除缓存文件夹中的空文件（sendFile 不会上传空文件）
    void b() {
        File[] files = new File(a_2.a + "/Testin").listFiles();
        // A missing folder gives null from listFiles, and then nothing is deleted.
        if (files == null)
            return;
        for (File file : files) {
            // The isFile check keeps sub-folders, which also report a length.
            if (file.isFile() && file.length() == 0)
                file.delete();
        }
    }
}
