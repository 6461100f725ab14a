/*
 * Holds the Lastsave size limit: 8 × 1024 = 8192 bytes.
 */
package com.testin.agent.d.b;

final class d {
    // Lastsave 达到此大小（字节）时上传
    static final long b = 8 * 1024;
}
