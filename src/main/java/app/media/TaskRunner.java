package app.media;

import com.taobao.ranger3.util.RangerLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The ranger's background runner: its tasks run one after another on one named worker thread, in the order given.
 */
public class TaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ranger-task");
        thread.setDaemon(true);
        return thread;
    });

    /** A named piece of work; a failure is logged under its name. */
    public abstract static class Task2 implements Runnable {
        private final String name;

        public Task2(String name) {
            this.name = name;
        }

        public abstract Object execute() throws Exception;

        @Override
        public void run() {
            try {
                execute();
            } catch (Throwable e) {
                RangerLog.error("task " + name + " failed: " + e);
            }
        }
    }

    public static void execute(Task2 task) {
        EXECUTOR.execute(task);
    }

    public static Future<?> submit(Task2 task) {
        return EXECUTOR.submit(task);
    }

    public static void run(Task2 task) {
        EXECUTOR.execute(task);
    }
}
