/*
 * Base type that holds the upload thread pool, which subclasses create and use.
 */
package com.testin.agent.d.a;

import java.util.concurrent.ExecutorService;

public abstract class a {
    // 上传用的线程池，由子类创建
    protected ExecutorService a_4;
}
