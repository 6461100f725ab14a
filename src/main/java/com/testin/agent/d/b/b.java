/*
 * Runnable that uploads one file through the agent's sendFile, so a single upload can be handed to
 * the executor.
 */
package com.testin.agent.d.b;

// 上传单个文件
final class b implements Runnable {
    private final a agent;
    private final String path;

    b(a agent, String path) {
        this.agent = agent;
        this.path = path;
    }

    @Override
    public void run() {
        agent.sendFile(path);
    }
}
