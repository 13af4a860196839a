/*
 * Shows every task held by PublishTaskManager as a row in a LinearLayout and keeps those rows in
 * step with the manager through a PublishListener. onCreate registers the listener and builds rows
 * for tasks already present. onTaskCreate adds a row, onTaskDestroy removes it, onProgress
 * rewrites its progress text, and a non-fatal onPublishFailed reveals its retry button. The
 * taskHolders map ties each task to its row holder and is the state all these paths share. Most
 * methods first check the static $ipChange hook and, when it is set, hand the call and its
 * arguments to ipc$dispatch instead of running their own body.
 */
package com.taobao.android.publisher.service.export.ayscpublish.demo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.media.PublishLog;
import app.core.PublishTaskManager;

public class AyscPublishDemoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * When non-null, each guarded method forwards to ipc$dispatch with a descriptor string and an
     * array of this plus its arguments, then returns without running its own code.
     */
    public static transient volatile IpChange $ipChange;

    private LinearLayout taskContainer;

    /**
     * Maps each shown task to the holder of its row; addTaskView puts entries and removeTaskView
     * takes them out. Keys are hashed and compared by equals, so a task's hashCode and equals must
     * not change while it is a key.
     */
    private HashMap<PublishTask, TaskViewHolder> taskHolders = new HashMap<>();

    /**
     * Receives the manager's task callbacks between onCreate and onDestroy. The anonymous class
     * reaches the activity's private members through the static bridges addTask, removeTask,
     * updateTaskProgress and getTaskHolders.
     */
    private PublishListener taskListener = new PublishListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onTaskCreate(PublishTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
                return;
            }
            // Tasks are told apart in the log by their hashCode.
            PublishLog.info("AyscPublishTaskDemo", String.format("task[%d] onTaskCreate.", Integer.valueOf(task.hashCode())));
            AyscPublishDemoActivity.addTask(AyscPublishDemoActivity.this, task);
        }

        @Override
        public void onTaskDestroy(PublishTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
                return;
            }
            PublishLog.info("AyscPublishTaskDemo", String.format("task[%d] onTaskDestory.", Integer.valueOf(task.hashCode())));
            // The row is dropped before the toast; removeTaskView ignores a task with no row, but
            // the toast is still shown.
            AyscPublishDemoActivity.removeTask(AyscPublishDemoActivity.this, task);
            // The toast text is the task's simple class name followed by a fixed success message,
            // e.g. DemoTask followed by 执行成功!.
            HomeToast.makeText(AyscPublishDemoActivity.this, task.getClass().getSimpleName() + "执行成功!").show();
        }

        @Override
        public void onPublishStart(PublishTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
                return;
            }
            PublishLog.info("AyscPublishTaskDemo", String.format("task[%d] onPublishStart.", Integer.valueOf(task.hashCode())));
        }

        @Override
        public void onUploadSuccess(PublishTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("d.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
                return;
            }
            PublishLog.info("AyscPublishTaskDemo", String.format("task[%d] onUploadSuccess.", Integer.valueOf(task.hashCode())));
        }

        @Override
        public void onProgress(PublishTask task, float progress) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;F)V", new Object[]{this, task, new Float(progress)});
                return;
            }
            // Progress is not logged, only written to the row; updateProgress uses the same text
            // format as bindHolder.
            AyscPublishDemoActivity.updateTaskProgress(AyscPublishDemoActivity.this, task, progress);
        }

        @Override
        public void onPublishSuccess(PublishTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("e.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
                return;
            }
            PublishLog.info("AyscPublishTaskDemo", String.format("task[%d] onPublishSuccess.", Integer.valueOf(task.hashCode())));
        }

        @Override
        public void onPublishFailed(PublishTask task, PublishError error) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)V", new Object[]{this, task, error});
                return;
            }
            PublishLog.error("AyscPublishTaskDemo", String.format("task[%d] onPublishFailed. errorCode=%s, errorMsg=%s", Integer.valueOf(task.hashCode()), error.errorCode, error.errorMsg));
            // Fatal errors stop here, so their row keeps the retry button hidden; a non-fatal
            // failure shows it only if the task still has a row.
            if (error.isFatalError()) {
                return;
            }
            if (!AyscPublishDemoActivity.getTaskHolders(AyscPublishDemoActivity.this).containsKey(task)) {
                return;
            }
            ((TaskViewHolder) AyscPublishDemoActivity.getTaskHolders(AyscPublishDemoActivity.this).get(task)).retryButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRetry(PublishTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("f.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
                return;
            }
            // Retries and cancellations are logged at error level and change no views.
            PublishLog.error("AyscPublishTaskDemo", String.format("task[%d] onRetry", Integer.valueOf(task.hashCode())));
        }

        @Override
        public void onCancel(PublishTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("g.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
                return;
            }
            PublishLog.error("AyscPublishTaskDemo", String.format("task[%d] onCancel", Integer.valueOf(task.hashCode())));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aysc_publish);
        // Registration here pairs with removeListener in onDestroy, so callbacks reach this
        // activity only between the two.
        PublishTaskManager.getInstance().addListener(taskListener);
        // Rows are added straight into this LinearLayout by addTaskView rather than through an
        // adapter.
        taskContainer = (LinearLayout) findViewById(R.id.rv_publish_list);
        View publishButton = findViewById(R.id.tv_publish);
        View demoButton = findViewById(R.id.tv_demo);
        findViewById(R.id.action_back).setOnClickListener(this);
        publishButton.setOnClickListener(this);
        demoButton.setOnClickListener(this);
        // Builds rows for tasks the manager already holds when the screen is created; a null or
        // empty list adds none.
        List<PublishTask> tasks = PublishTaskManager.getInstance().getTasks();
        if (tasks != null && tasks.size() > 0) {
            for (PublishTask task : tasks) {
                addTaskView(task);
            }
        }
    }

    /**
     * Keeps the inflated row (itemView) and the child views found by id. removeTaskView takes the
     * row out of the container through itemView.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        public TUrlImageView coverImage;

        public TextView nameView;

        public TextView progressView;

        public View retryButton;

        public View deleteButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            coverImage = (TUrlImageView) itemView.findViewById(R.id.iv_aysc_task_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_aysc_task_name);
            progressView = (TextView) itemView.findViewById(R.id.tv_aysc_task_progress);
            retryButton = itemView.findViewById(R.id.btn_retry);
            deleteButton = itemView.findViewById(R.id.btn_delete);
        }

        /**
         * No name matches, so every call throws InstantReloadException with the name, its hash
         * code and the holder's class path.
         */
        public static Object ipc$super(TaskViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/android/publisher/service/export/ayscpublish/demo/AyscPublishDemoActivity$a"));
        }
    }

    /**
     * Fills a fresh row, using the task's simple class name as its name and starting with the
     * retry button hidden. The cast requires the task to be an APublishTask; any other PublishTask
     * throws ClassCastException.
     */
    private void bindHolder(TaskViewHolder holder, final PublishTask publishTask) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/demo/AyscPublishDemoActivity$a;Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, holder, publishTask});
            return;
        }
        APublishTask task = (APublishTask) publishTask;
        String taskName = task.getClass().getSimpleName();
        float progress = task.getProgress();
        holder.nameView.setText(taskName);
        // Progress is treated as a fraction of 1, so 0.25 shows as 进度：25.0/100, because float
        // concatenation keeps the decimal.
        holder.progressView.setText("进度：" + progress * 100 + "/100");
        holder.retryButton.setVisibility(View.GONE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange clickChange = $ipChange;
                if (clickChange != null) {
                    clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // This only asks the manager to remove the task; the row itself is taken away by
                // removeTaskView, which runs from onTaskDestroy.
                PublishTaskManager.getInstance().removeTask(publishTask);
            }
        });
        holder.retryButton.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange clickChange = $ipChange;
                if (clickChange != null) {
                    clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The button hides itself before the call, so repeated taps do not issue repeated
                // retries. The row's task is retried.
                view.setVisibility(View.GONE);
                PublishTaskManager.getInstance().retryTask(publishTask.getTaskId());
            }
        });
    }

    /**
     * Inflates and binds one row, records it in taskHolders, then appends it to the end of the
     * container. Inflating with a null parent drops the row's own layout_ attributes, so the
     * LinearLayout's default layout params apply. If an equal task is already a key, its map entry
     * is replaced but its old row stays in the container.
     */
    private void addTaskView(PublishTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
            return;
        }
        View taskView = LayoutInflater.from(this).inflate(R.layout.layout_asyc_publish_item, null);
        TaskViewHolder holder = new TaskViewHolder(taskView);
        bindHolder(holder, task);
        taskHolders.put(task, holder);
        taskContainer.addView(taskView);
    }

    private void removeTaskView(PublishTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, task});
            return;
        }
        // A task without a row is ignored; otherwise the view leaves the container and its map
        // entry is removed with it.
        TaskViewHolder holder = findHolder(task);
        if (holder == null) {
            return;
        }
        taskContainer.removeView(holder.itemView);
        taskHolders.remove(task);
    }

    /**
     * Scans the keys and compares each with equals instead of doing a hash lookup, returning the
     * holder of the first match. An empty map or a task with no match gives null.
     */
    public TaskViewHolder findHolder(PublishTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TaskViewHolder) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)Lcom/taobao/android/publisher/service/export/ayscpublish/demo/AyscPublishDemoActivity$a;", new Object[]{this, task});
        }
        Set<PublishTask> tasks = taskHolders.keySet();
        if (tasks == null || tasks.size() <= 0) {
            return null;
        }
        for (PublishTask onshelfTask : tasks) {
            if (onshelfTask.equals(task)) {
                return taskHolders.get(onshelfTask);
            }
        }
        return null;
    }

    /**
     * Rewrites only the progress text of an existing row, in the same format as bindHolder; e.g.
     * 0.5 becomes 进度：50.0/100. Tasks without a row are ignored.
     */
    private void updateProgress(PublishTask task, float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;F)V", new Object[]{this, task, new Float(progress)});
            return;
        }
        TaskViewHolder holder = findHolder(task);
        if (holder == null) {
            return;
        }
        holder.progressView.setText("进度：" + progress * 100 + "/100");
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Undoes the addListener from onCreate. The listener is an inner class that holds this
        // activity, so leaving it registered would keep the activity reachable from the manager.
        PublishTaskManager.getInstance().removeListener(taskListener);
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // The demo button queues a DemoTask whose str is 随机任务 plus the data object's hashCode. No
        // row is added here; rows come only from onCreate and onTaskCreate.
        if (v.getId() == R.id.tv_demo) {
            DemoTask.DemoData data = new DemoTask.DemoData();
            data.str = "随机任务" + data.hashCode();
            DemoTask task = new DemoTask(data);
            PublishTaskManager.getInstance().addTask(task);
        } else if (v.getId() == R.id.tv_publish) {
            // Opens a fixed page URI through Nav. Its query parameters set the pick type, a pick
            // count limit of 9 and showing the camera.
            Nav.from(this).toUri("https://m.shop.example/ihome/flipped_pick.html?pickBizType=0&maxPickCount=9&showCamera=true");
        } else if (v.getId() == R.id.action_back) {
            finish();
        }
    }

    /**
     * Returns the live map, not a copy, so the listener's containsKey and get calls see the
     * current rows.
     */
    public static HashMap getTaskHolders(AyscPublishDemoActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/demo/AyscPublishDemoActivity;)Ljava/util/HashMap;", new Object[]{activity});
        }
        return activity.taskHolders;
    }

    /**
     * This bridge and the two after it let the anonymous listener call the activity's private row
     * methods. Each one only forwards to the matching instance method.
     */
    public static void addTask(AyscPublishDemoActivity activity, PublishTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/demo/AyscPublishDemoActivity;Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{activity, task});
        } else {
            activity.addTaskView(task);
        }
    }

    public static void updateTaskProgress(AyscPublishDemoActivity activity, PublishTask task, float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/demo/AyscPublishDemoActivity;Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;F)V", new Object[]{activity, task, new Float(progress)});
        } else {
            activity.updateProgress(task, progress);
        }
    }

    public static void removeTask(AyscPublishDemoActivity activity, PublishTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/service/export/ayscpublish/demo/AyscPublishDemoActivity;Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{activity, task});
        } else {
            activity.removeTaskView(task);
        }
    }

    /**
     * Lets dispatched code reach the superclass versions of the overridden lifecycle methods. The
     * name's hash selects onDestroy for the first constant and onCreate, with args[0] cast to
     * Bundle, for the second; any other name throws InstantReloadException.
     */
    public static Object ipc$super(AyscPublishDemoActivity activity, String name, Object... args)
            throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != -1504501726) {
            if (hashCode != -641568046) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/service/export/ayscpublish/demo/AyscPublishDemoActivity"));
            }
            activity.super$onCreate((Bundle) args[0]);
            return null;
        }
        activity.super$onDestroy();
        return null;
    }

    /**
     * This wrapper and super$onDestroy call AppCompatActivity's implementations directly,
     * bypassing this class's overrides and their $ipChange check.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
