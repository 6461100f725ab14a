package com.testin.agent.d;

// 由 agent 的调用方设置
public class a_2 {
    // agent 存放文件的文件夹
    public static String a;
    // 报告上传地址
    public static String c_3;
}
