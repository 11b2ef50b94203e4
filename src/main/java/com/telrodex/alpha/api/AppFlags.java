package com.telrodex.alpha.api;

public class AppFlags {
    // 是否为测试模式
    public static boolean isDebug = true;
}
