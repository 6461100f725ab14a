/*
 * Makes the upload threads. They are named Testin and marked daemon, so a pending upload never
 * keeps the JVM alive.
 */
package com.testin.agent.d.a;

import java.util.concurrent.ThreadFactory;

public final class c implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "Testin");
        thread.setDaemon(true);
        return thread;
    }
}
