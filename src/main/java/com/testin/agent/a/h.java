/*
 * The instances are immutable: a new h is stored in the static a to change settings. The f_2 flag
 * sits beside it as a separate static.
 */
package com.testin.agent.a;

// 当前生效的设置
public class h {
    public static h a;
    // 允许在 isReportOnBack 之外上传
    public static boolean f_2;

    private final boolean reportOnBack;
    private final boolean reportOnlyWifi;

    public h(boolean reportOnBack, boolean reportOnlyWifi) {
        this.reportOnBack = reportOnBack;
        this.reportOnlyWifi = reportOnlyWifi;
    }

    public boolean isReportOnBack() {
        return reportOnBack;
    }

    public boolean isReportOnlyWifi() {
        return reportOnlyWifi;
    }
}
