/*
 * Lazily creates one shared tracer with a fixed tag; info and debug have empty bodies, so calls to
 * them produce no output.
 */
package com.telrodex.alpha.utils;

import java.util.Hashtable;

/**
 * 日志（统一tag）管理工具
 */
public class DebugTracer
{

    private static Hashtable<String, DebugTracer> instances = new Hashtable<String, DebugTracer>();
    private String tag;

    private static DebugTracer instance;

    public static DebugTracer getInstance()
    {

        // The tracer is created on the first call and returned again on every later call.
        if (instance == null)
        {
            instance = new DebugTracer("@robin@ ");
        }

        return instance;
    }

    private DebugTracer(String tag)
    {
        this.tag = tag;
    }

    /**
     * 空实现，不输出任何内容
     * 
     * @param object
     */
    public void info(Object object)
    {
    }

    /**
     * 空实现，不输出任何内容
     * 
     * @param object
     */
    public void debug(Object object)
    {
    }

}
