/*
 * Shows the collection feature's guide dialog only until the user confirms it. showGuideIfNeeded
 * reads a flag from the default shared preferences and, while it is true or not yet stored,
 * registers a local broadcast receiver for "action_collection_select". When that broadcast
 * arrives, the receiver inflates the guide layout, sizes its image from the screen width and shows
 * a non-cancelable dialog over the current activity. Showing the dialog unregisters the receiver,
 * and tapping its button writes the flag false so later calls register nothing. Every method first
 * hands the call to $ipChange when that field is set and then skips its own body.
 */
package com.taobao.homeai.collection.common;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.ApplicationHolder;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.view.dialog.CustomDialog;
import com.taobao.homeai.view.dialog.DialogViewCallback;

import app.media.DensityUtils;
import app.core.PageTracker2;

public class GuideManager {
    /**
     * When non-null, each method below passes its arguments to this object along with a signature
     * string and returns at once, so none of the local logic runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static GuideManager instance = new GuideManager();

    /**
     * The receiver most recently registered; unregisterGuideReceiver unregisters it but leaves the
     * field set.
     */
    private BroadcastReceiver guideReceiver;

    private GuideManager() {
    }

    public static GuideManager getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            return (GuideManager) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/collection/common/a;",new Object[0]);
        }
        return instance;
    }

    public void showGuideIfNeeded(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
            return;
        }

        // The default of true means a missing key counts as "guide not yet seen", so a fresh
        // install registers the receiver.
        boolean isFirstGuide = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getApplication()).getBoolean("sp_key_collection_guide",true);
        if (isFirstGuide){
            registerGuideReceiver();
        }
    }

    /**
     * Each call unregisters any earlier receiver, then builds a new one and stores it in
     * guideReceiver, so at most one receiver is registered at a time.
     */
    public void registerGuideReceiver(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("c.()V",new Object[]{this});
            return;
        }

        unregisterGuideReceiver();
        guideReceiver = new BroadcastReceiver() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onReceive(final Context context, Intent intent) {
                IpChange ipChange = $ipChange;
                if (ipChange!=null){
                    ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",new Object[]{this,context,intent});
                    return;
                }

                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View deleteView = layoutInflater.inflate(R.layout.dg_collection_guide,null);
                ImageView guideView = deleteView.findViewById(R.id.iv_collection);
                // Worked example: on a 1080 px wide screen where 80 dp is 240 px, width is 840 px,
                // height is 840/2 plus 25 dp (75 px), giving 495 px, and topMargin is 60 px.
                int width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,80.0F);
                int height = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,80.0F))/2 + DensityUtils.dpToPx(context,25.0F);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.topMargin = DensityUtils.dpToPx(context,20.0F);
                guideView.setLayoutParams(layoutParams);
                guideView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The dialog is attached to the activity PageTracker2 reports as current rather
                // than the receiver's context; with setCancelable(false) the button is the
                // intended way to close it.
                new CustomDialog.Builder(PageTracker2.getInstance().getCurrentActivity()).setCancelable(false)
                        .setContentView(deleteView)
                        .setShowListener(new DialogViewCallback() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void onShow(final Dialog dialog, View view) {
                                IpChange ipChange = $ipChange;
                                if (ipChange!=null){
                                    ipChange.ipc$dispatch("a.(Landroid/app/Dialog;Landroid/view/View;)V",new Object[]{this,dialog,view});
                                    return;
                                }
                                view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                                    public transient static volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(View v) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange!=null){
                                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                                            return;
                                        }

                                        // The flag is cleared only here, so if the dialog goes
                                        // away without this tap the next showGuideIfNeeded call
                                        // registers the receiver again.
                                        dialog.dismiss();
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getApplication()).edit();
                                        editor.putBoolean("sp_key_collection_guide",false);
                                        // commit writes synchronously, so the false flag is stored
                                        // before onClick returns.
                                        editor.commit();
                                    }
                                });
                                // Unregistering as soon as the dialog shows keeps further select
                                // broadcasts from opening more dialogs while this one is up.
                                unregisterGuideReceiver();
                            }
                        }).create().show();
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent inside this process, so only in-app
        // sends of this action trigger the guide.
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).registerReceiver(guideReceiver,new IntentFilter("action_collection_select"));
    }

    public void unregisterGuideReceiver(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("d.()V",new Object[]{this});
            return;
        }

        // The null check makes a call before any registration do nothing.
        if (guideReceiver!=null){
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).unregisterReceiver(guideReceiver);
        }
    }
}
