/*
 * Installs a process-wide handler for uncaught exceptions that logs a crash report and then passes
 * the exception to whatever default handler was set before. getInstance lazily creates one shared
 * instance, and init must be called to store the context and put this handler in front of the
 * previous one. On a crash, getCrashInfo builds the report from the stack traces of the throwable
 * and of each cause in its chain. uncaughtException then logs it, labelled by whether the current
 * thread is named "main".
 */
package com.renvafen.muxi.commonbase.crash;

import android.content.Context;

import com.renvafen.muxi.commonbase.log.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    private String tag = "CrashException";
    private Context context;
    //class instance
    private static CrashHandler instance;
    public static CrashHandler getInstance(){
        if(instance == null){
            // The second null check inside the lock stops a thread that waited here from creating
            // another instance after the first thread has set one.
            synchronized (CrashHandler.class){
                if(instance == null){
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }
    //system default exceptionHandler
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    public void init(Context context){
        this.context = context;
        // Captured before installing this handler so uncaughtException can forward to it;
        // installing first would make the getter return this handler itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String info = getCrashInfo(context, e);
        if(Thread.currentThread().getName().equals("main")){
            LogUtils.log(tag, "main   tname"+Thread.currentThread().getName() +"\n"+info);
        }else{
            LogUtils.log(tag, "backg   tname"+Thread.currentThread().getName() +"\n"+info);
        }
        // Forwarding after logging keeps the previous handler's behaviour, and if there was none
        // the crash is only logged.
        if(defaultHandler != null){
            defaultHandler.uncaughtException(t, e);
        }
    }
    
    private String getCrashInfo(Context context, Throwable e){
        Map<String, String> infos = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String, String> entry : infos.entrySet()){
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        // Walks the cause chain so each cause's trace follows the top-level one; for e caused by
        // c, the text holds e's trace and then c's.
        while(cause != null){
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        
        // Closing flushes the PrintWriter, so the StringWriter holds the full text before toString
        // reads it.
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        return sb.toString();
    }
}
