package app.media;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.pop.PopData;

/**
 * An in-app notification: the content is shown at the top of the activity's window for its
 * duration, and a click on it goes to the action listener.
 */
public class NotificationPop extends PopData {
    private final Context context;
    private final NotificationContent content;
    private PopData.PopActionListener actionListener;
    private View shown;

    public NotificationPop(Context context, NotificationContent content) {
        this.context = context;
        this.content = content;
    }

    public void setActionListener(PopData.PopActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Does nothing unless the pop was built on an activity. */
    public void show() {
        if (!(context instanceof Activity) || shown != null) {
            return;
        }
        FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        View view = content.createView(LayoutInflater.from(context), decor);
        content.refresh();
        view.setBackgroundColor(content.getBgColor());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(NotificationPop.this, v);
                }
            }
        });
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        shown = view;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, content.getDuration());
    }

    @Override
    public void dismiss() {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }
}
