// Stand-in for com.taobao.homeai.view.dinamic.DinamicItemNode, a class that the first commit uses and holds in no file of its package, written from its callers: The feed's tips widget (TPTips): a tip that goes away when tapped, or by itself once its duration (ms) has passed since it was shown.
package com.taobao.homeai.view.dinamic;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;

/**
 * The feed's tips widget (TPTips): a tip that goes away when tapped, or by itself once its
 * duration (ms) has passed since it was shown.
 */
public class DinamicItemNode extends DXWidgetNode {
    public static final long DXTPTIPS_TPTIPS = 7883103603153610L;
    public static final long DXTPTIPS_CKEY = 33243106960L;
    public static final long DXTPTIPS_CDELAY = 8972845666526040L;
    public static final long DXTPTIPS_CDURATION = 714563835525580210L;

    private String key;
    private int delay;
    private int duration;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DinamicItemNode();
    }

    @Override
    public void onClone(DXWidgetNode oldNode, boolean isClone) {
        if (!(oldNode instanceof DinamicItemNode)) {
            return;
        }
        super.onClone(oldNode, isClone);
        DinamicItemNode node = (DinamicItemNode) oldNode;
        key = node.key;
        delay = node.delay;
        duration = node.duration;
    }

    @Override
    public void onRenderView(Context context, final View view) {
        super.onRenderView(context, view);
        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        };
        if (duration > 0) {
            view.postDelayed(hide, duration);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.removeCallbacks(hide);
                hide.run();
            }
        });
    }

    @Override
    public void onSetStringAttribute(long attr, String value) {
        if (attr == DXTPTIPS_CKEY) {
            key = value;
        } else {
            super.onSetStringAttribute(attr, value);
        }
    }

    @Override
    public void onSetIntAttribute(long attr, int value) {
        if (attr == DXTPTIPS_CDELAY) {
            delay = value;
        } else if (attr == DXTPTIPS_CDURATION) {
            duration = value;
        } else {
            super.onSetIntAttribute(attr, value);
        }
    }

    public static class Builder implements t {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DinamicItemNode();
        }
    }
}
