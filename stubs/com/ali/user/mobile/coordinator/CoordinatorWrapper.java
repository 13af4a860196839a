// Stand-in for the sign-in SDK's background runner (com.ali.user.mobile.coordinator.CoordinatorWrapper): runs the task on a new thread.
package com.ali.user.mobile.coordinator;

public class CoordinatorWrapper<T> {
    public void execute(Runnable task) {
        new Thread(task).start();
    }
}
