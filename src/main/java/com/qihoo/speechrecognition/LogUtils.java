/*
 * Wraps android.util.Log, dropping any message whose level is below LEVEL; the format overloads
 * prefix the calling thread's id in brackets and print String[] arguments as lists before
 * String.format. The wtf methods write through Log.e at error level.
 */
package com.qihoo.speechrecognition;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils{
    
    /**
     * Private and never assigned again in this class, so v, d and i calls, including every debug
     * and info log in the pipeline, produce nothing; only w, e and wtf reach Log.
     */
    private static int LEVEL = Log.WARN;
 
    /**
     * log level
     * @param tag   The tag of the log
     * @param msg   The message
     */
    public  static void v(String tag, String msg) {
        if(LEVEL <= Log.VERBOSE)
        Log.v(tag, msg);
    }
      
    public  static void v(String tag, String format, Object... args) {
        // The level check comes first, so suppressed calls skip formatting.
        if(LEVEL <= Log.VERBOSE)
        Log.v(tag, logFormat(format, args));
    }
      
    public static void d(String tag, String msg) {
        if(LEVEL <= Log.DEBUG)
        Log.d(tag, msg);
    }
      
    public static void d(String tag, String format, Object... args) {
        if(LEVEL <= Log.DEBUG)
        Log.d(tag, logFormat(format, args));
    }
      
    public static void i(String tag, String msg) {
        if(LEVEL <= Log.INFO)
        Log.i(tag, msg);
    }
      
    public static void i(String tag, String format, Object... args) {
        if(LEVEL <= Log.INFO)
        Log.i(tag, logFormat(format, args));
    }
      
    public  static void w(String tag, String msg) {
        if(LEVEL <= Log.WARN)
        Log.w(tag, msg);
    }
      
    public  static void w(String tag, String format, Object... args) {
        if(LEVEL <= Log.WARN)
        Log.w(tag, logFormat(format, args));
    }
      
    public  static void e(String tag, String msg) {
        if(LEVEL <= Log.ERROR)
        Log.e(tag, msg);
    }
      
    public  static void e(String tag, String format, Object... args) {
        if(LEVEL <= Log.ERROR)
        Log.e(tag, logFormat(format, args));
    }
      
    public  static void wtf(String tag, String msg) {
        if(LEVEL <= Log.ERROR)
        Log.e(tag, msg);
    }
      
    public  static void wtf(String tag, String format, Object... args) {
        if(LEVEL <= Log.ERROR)
        Log.e(tag, logFormat(format, args));
    }

    
    private static String prettyArray(String[] arr) {
        int last = arr.length - 1;
        // An empty array prints as []; otherwise the elements are joined with a comma and a space,
        // as [a, b].
        if(last == -1) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for(int i = 0; i < last; i++) {
            sb.append(arr[i]).append(", ");
        }
        sb.append(arr[last]).append(']');
        return sb.toString();
    }

    private  static String logFormat(String format, Object... args) {
        // Replaces String[] entries in the caller's args array itself before formatting.
        for(int i = 0; i < args.length; i++) {
            if(args[i] instanceof String[]) {
                args[i] = prettyArray((String[])args[i]);
            }
        }
        StringBuilder sb = new StringBuilder("[");
        // With thread id 12, format %d and argument 7 the result is [12] 7.
        sb.append(Thread.currentThread().getId()).append("] ");
        String after = String.format(format, args);
        sb.append(after);
        return sb.toString();
    }

     
}
