package com.taobao.downloader.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.TaskManager;

/**
 * Runs download tasks on a few background threads, in the order given; while paused, new tasks
 * wait and run on resume.
 */
public class PriorityTaskManager implements TaskManager {
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean paused;

    @Override
    public synchronized void submit(Runnable task) {
        if (paused) {
            waiting.add(task);
        } else {
            executor.execute(task);
        }
    }

    @Override
    public synchronized void pause() {
        paused = true;
    }

    @Override
    public synchronized void resume() {
        paused = false;
        for (Runnable task : waiting) {
            executor.execute(task);
        }
        waiting.clear();
    }
}
