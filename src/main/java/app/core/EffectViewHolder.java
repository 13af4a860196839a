/*
 * Drives one button in the effects list. Normal buttons react to touch: pressing starts an effect
 * track for the item's trackId and releasing commits it. The undo button reacts to a click that
 * cancels the overlay. When an EffectListener is supplied, each of these actions goes to the
 * listener instead of the EffectTrackEditor, and each is also sent to TPUTUtil tracking.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.EffectTrackEditor;
import com.taobao.taopai.business.util.TPUTUtil;

public class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
    public static transient volatile IpChange $ipChange;
    private final EffectTrackEditor editor;
    private EffectItem item;
    private EffectListener listener;

    /**
     * Only one handler is installed: a click handler for undo buttons, otherwise a touch handler.
     */
    public EffectViewHolder(View itemView, EffectTrackEditor editor, boolean isUndo, EffectListener listener) {
        super(itemView);
        this.editor = editor;

        this.listener = listener;

        if (isUndo) {
            itemView.setOnClickListener(this);
        } else {
            itemView.setOnTouchListener(this);
        }
    }

    public void bind(EffectItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dqg;)V", new Object[]{this, item});
            return;
        }
        this.item = item;
        ColorStateList color = ColorStateList.valueOf(item.color);
        ImageView imageView = itemView.findViewById(R.id.iv_effect);
        imageView.setImageResource(this.item.iconRes);
        // The item color tints the icon's background, not the icon image itself.
        ViewUtils3.setBackgroundTintList(imageView, color);

        TextView textView = itemView.findViewById(R.id.txt_effect);
        textView.setText(this.item.label);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                itemView.setPressed(true);
                // Stops the scrolling parent from taking over the gesture while an effect is held,
                // so the press lasts until the finger lifts.
                itemView.getParent().requestDisallowInterceptTouchEvent(true);
                TPUTUtil.videoWatchPage.commitEffectTouch(item);
                if (null != listener) {
                    listener.onEffectPress(item);
                } else {
                    // Without a listener the editor starts a track at once; the matching
                    // commitOverlay comes on release.
                    editor.addEffectTrack(this.item.trackId);
                }
                break;

            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so a track that was started is always committed or
            // released even when the gesture is taken away.
            case MotionEvent.ACTION_CANCEL:
                if (null != listener) {
                    listener.onEffectRelease(item);
                } else {
                    editor.commitOverlay();
                }
                itemView.getParent().requestDisallowInterceptTouchEvent(false);
                itemView.setPressed(false);
                break;
        }

        // Returning true for every event, DOWN included, is what keeps the later UP and CANCEL
        // events coming to this view; MOVE is consumed and ignored.
        return true;
    }

    @Override
    public void onClick(View v) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        TPUTUtil.videoWatchPage.commitRevokeMagicClick();
        if (null != listener) {
            listener.onEffectClick();
        } else {
            editor.cancelOverlay();
        }
    }

    /**
     * Picks the undo or the normal layout to match the handler that the constructor will install,
     * and inflates it without attaching it, as RecyclerView attaches it itself.
     */
    public static EffectViewHolder create(ViewGroup parent, EffectTrackEditor editor, boolean isUndo, EffectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EffectViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;Lcom/taobao/taopai/business/edit/p;ZLtb/dqi$a;)Ltb/dqi;", new Object[]{parent, editor, new Boolean(isUndo), listener});
        }
        Context context = parent.getContext();
        int layoutId = isUndo ? R.layout.taopai_item_edit_effect_undo : R.layout.taopai_item_edit_effect;
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new EffectViewHolder(itemView, editor, isUndo, listener);
    }

    /**
     * When set, it takes the place of the editor calls for press, release and undo click.
     */
    public interface EffectListener {

        void onEffectPress(EffectItem item);
        void onEffectRelease(EffectItem item);
        void onEffectClick();
    }
}
