/*
 * Logs any agent failure as an error under the Testin tag, with its stack trace.
 */
package com.testin.agent.a;

import android.util.Log;

public final class d {
    public static void a(Throwable t) {
        Log.e("Testin", "agent failure", t);
    }
}
