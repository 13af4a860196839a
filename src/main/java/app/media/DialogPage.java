/*
 * Root page shown as a bottom sheet. It owns the live data cache, a stack of pushed ChildPage
 * objects and a PageTracker built from the category and page given at creation. Children reach
 * these through their parent link. The dialog is created only in attachView, so dismiss does
 * nothing before attachView has run.
 */
package app.media;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Stack;

public class DialogPage extends BasePage {
    /**
     * h对象存储处
     */
    @Override // app.media.BasePage
    public MutableLiveData getLiveData(String key) {
        IpChange $ipChange = DialogPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (MutableLiveData) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Landroid/arch/lifecycle/h;", new Object[]{
                    this, key
            });
        }
        // The entry is created on first request, so this page and every child asking for the same
        // key share one instance.
        if (this.liveDatas.get(key) == null) {
            this.liveDatas.put(key, new MutableLiveData<>());
        }
        return this.liveDatas.get(key);
    }

    public void push(ChildPage childPage) {
        IpChange $ipChange = DialogPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/cxz;)V", new Object[]{
                    this, childPage
            });
        } else {
            // Only records the child; nothing is shown and the child's parent is not set here.
            this.pageStack.push(childPage);
        }
    }

    public void pop() {
        IpChange $ipChange = DialogPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("w_.()V", new Object[]{this});
            return;
        }
        // Popping an empty stack is a no-op.
        if (this.pageStack.empty()) {
            return;
        }
        ChildPage childPage = this.pageStack.pop();
        if (childPage != null) {
            // ChildPage.dismiss forwards to its parent, so when that parent is this page, popping
            // one child closes the whole dialog.
            childPage.dismiss();
        }
    }

    public Tracker2 getTracker() {
        IpChange $ipChange = DialogPage.$ipChange;
        return ($ipChange instanceof IpChange) ? (Tracker2) $ipChange.ipc$dispatch("v.()Ltb/cxv;", new Object[]{this}) : this.tracker;
    }

    /**
     * 渲染View页面
     */
    @Override // app.media.BasePage
    public void attachView(View view) {
        IpChange $ipChange = DialogPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{
                    this, view
            });
            return;
        }
        // Each call builds a new dialog and replaces the field, so dismiss reaches only the most
        // recent one.
        this.dialog = new BottomSheetDialog(view.getContext());
        this.dialog.setContentView(view);
        // A dim amount of 0 leaves the screen behind undimmed. The container that setContentView
        // placed around the view is made transparent so only the view's own background shows.
        this.dialog.getWindow().setDimAmount(0.0f);
        ((View) view.getParent()).setBackgroundColor(view.getContext().getResources().getColor(android.R.color.transparent));
        this.dialog.show();
    }

    public void dismiss() {
        IpChange $ipChange = DialogPage.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        BottomSheetDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public DialogPage(Context context, String category, String page) {
        this.pageStack = new Stack<>();
        this.context = context;
        this.tracker = new PageTracker(category, page);
    }

    public static DialogPage create(Context context) {
        IpChange $ipChange = DialogPage.$ipChange;
        // Category and page both default to "unknown".
        return ($ipChange instanceof IpChange) ? (DialogPage) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/cxy;", new Object[]{context}) : create(context, "unknown", "unknown");
    }

    public static DialogPage create(Context context, String category, String page) {
        IpChange $ipChange = DialogPage.$ipChange;
        return ($ipChange instanceof IpChange) ? (DialogPage) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Ltb/cxy;", new Object[]{
                context, category, page
        }) : new DialogPage(context, category, page);
    }

    public static Object ipc$super(DialogPage dialogPage, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/cxy"));
    }

    private BottomSheetDialog dialog;
    private Stack<ChildPage> pageStack;
    private Tracker2 tracker;

    public static transient volatile IpChange $ipChange;
}
