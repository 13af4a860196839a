/*
 * Lazily created process-wide singleton that owns two handlers, one on the main looper and one on
 * a background thread started in the constructor. Callers post delayed runnables to whichever
 * thread they need.
 */
package com.alibaba.ariver.tools.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Manage Handler dedicated
 */
public class HandlerManager {

    private Handler mainHandler;
    private Handler workHandler;
    private static volatile HandlerManager instance;

    /**
     * Double-checked locking: volatile on instance ensures other threads never see a partly
     * constructed manager.
     */
    public static HandlerManager getInstance(){
        if(instance == null){
            synchronized (HandlerManager.class){
                if(instance == null){
                    instance = new HandlerManager();
                }
            }
        }
        return instance;
    }

    private HandlerManager(){
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread handlerThread = new HandlerThread("HandlerManager-HandlerThread", 10);
        // The thread must be started before getLooper is called, since the looper only exists once
        // the thread runs.
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    public void postToMain(Runnable r, long delay){
        mainHandler.postDelayed(r, delay);
    }

    public void postToWorker(Runnable r, long delay){
        workHandler.postDelayed(r, delay);
    }
}
