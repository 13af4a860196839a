/*
 * Binds one effect tile and turns its gestures into editor actions. Regular effect tiles work by
 * press and hold: touching down starts the effect, and lifting or cancelling ends it, while the
 * clear-all tile reacts to a plain click. When a Listener is supplied it receives these events
 * instead, and the EffectTrackEditor is then not called at all. bind must run before the first
 * touch, since onTouch reads the bound item.
 */
package app.media;

import android.support.v4.view.ViewCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.EffectTrackEditor;
import com.taobao.taopai.business.util.TPUTUtil;

public class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener
{
    private final EffectTrackEditor editor;

    private EffectItem item;

    private Listener listener;
    
    public static transient volatile IpChange $ipChange;

    public static EffectViewHolder create(ViewGroup parent, EffectTrackEditor editor, boolean isClearAll, Listener listener)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EffectViewHolder)ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;Lcom/taobao/taopai/business/edit/k;ZLtb/fgp$a;)Ltb/fgp;", new Object[]{parent, editor, new Boolean(isClearAll), listener});
        }

        Context context = parent.getContext();
        // The clear-all tile has its own layout, chosen by the same flag that decides, in the
        // constructor, whether clicks or touches are handled.
        int id = isClearAll ? R.layout.taopai_item_edit_effect_undo : R.layout.taopai_item_edit_effect;
        View view = LayoutInflater.from(context).inflate(id, parent, false);
        return new EffectViewHolder(view, editor, isClearAll, listener);
    }

    public EffectViewHolder(View itemView, EffectTrackEditor editor, boolean isClearAll,  Listener listener)
    {
        super(itemView);
        this.editor = editor;
        this.listener = listener;
        // Clear-all tiles get only a click listener and effect tiles only a touch listener, so
        // each tile type reacts through exactly one of onClick or onTouch.
        if (isClearAll) {
            itemView.setOnClickListener(this);
        } else {
            itemView.setOnTouchListener(this);
        }
    }

    public void bind(EffectItem item)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fgn;)V", new Object[]{this, item});
            return;
        }

        this.item = item;
        // The item color tints the icon's background rather than the icon image itself.
        ColorStateList colorStateList = ColorStateList.valueOf(item.color);
        ImageView iconView = itemView.findViewById(R.id.iv_effect);
        iconView.setImageResource(this.item.iconRes);
        ViewCompat.setBackgroundTintList(iconView, colorStateList);
        TextView textView = itemView.findViewById(R.id.txt_effect);
        textView.setText(this.item.title);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                itemView.setPressed(true);
                // Stops the scrolling parent from taking over the gesture while the finger is
                // held, so sideways movement does not cancel the press.
                itemView.getParent().requestDisallowInterceptTouchEvent(true);
                TPUTUtil.VideoWatch.buildMagicParams(item);
                if (listener != null) {
                    listener.onPress(item);
                } else {
                    // Without a listener, the press starts an effect with this item's id directly
                    // in the editor.
                    editor.addEffect(item.effectId);
                }
                break;

            // Cancel is treated like release so that an interrupted gesture still ends the effect
            // begun on ACTION_DOWN.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onRelease(item);
                } else {
                    // Counterpart of the addEffect call made on press.
                    editor.confirmEffectTrack();
                }
                // Hands touch interception back to the parent once the gesture ends.
                itemView.getParent().requestDisallowInterceptTouchEvent(false);
                itemView.setPressed(false);
                break;
        }
        // Consumes every event, moves included, so this view keeps receiving the gesture until its
        // up or cancel.
        return true;
    }

    @Override
    public void onClick(View v)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        TPUTUtil.VideoWatch.trackDuangMagicRevoke();
        // onClick2 stands in for clearing the editor's effect track.
        if (listener != null){
            listener.onClick2();
        } else {
            editor.clearEffectTrack();
        }
    }

    /**
     * Handles no method names: it always throws InstantReloadException with the requested name and
     * its hash code.
     */
    public static Object ipc$super(EffectViewHolder instance, String name, Object... args) throws InstantReloadException
    {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fgp"));
    }

    /**
     * Optional replacement for the editor calls: onPress and onRelease bracket a held effect tile,
     * and onClick2 is the clear-all tile's click.
     */
    public interface Listener
    {
        void onPress(EffectItem item);
        
        void onRelease(EffectItem item);

        void onClick2();
    }
}
