/*
 * Shows a one-time guide dialog about collecting. showGuideIfNeeded reads the
 * "sp_key_collection_guide" flag from the default SharedPreferences and, while it is still true,
 * registers a local receiver for "action_collection_select". When that broadcast arrives, the
 * receiver inflates the guide layout, sizes its image to the screen and shows a dialog on the top
 * activity. Showing the dialog unregisters the receiver, and tapping its button writes the flag as
 * false, so later calls register nothing. The single shared instance holds the receiver in a
 * field.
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

import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.view.dialog.CustomDialog;
import com.taobao.homeai.view.dialog.DialogViewCallback;

import app.core.DensityUtils5;

public class CollectionGuide {
    static {
        // the collection bundle's first class used (InitIHomeApp asks for the guide): starts its Application
        com.android.tools.ir.runtime.b.a("com.taobao.homeai.collection").a("com.taobao.homeai.collection.CollectionApplication", null);
    }

    private CollectionGuide() {
    }

    /**
     * Created eagerly with the class, so getInstance never returns null and every caller shares
     * the same receiver field.
     */
    private static CollectionGuide instance = new CollectionGuide();

    public static CollectionGuide getInstance() {
        return instance;
    }

    /**
     * 检查并显示引导
     */
    public void showGuideIfNeeded() {
        SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext());
        // The default of true means a missing key counts as "guide not yet seen".
        if (sp.getBoolean("sp_key_collection_guide", true)) {
            registerGuideReceiver();
        }

    }

    /**
     * Holds the most recently registered receiver. Unregistering does not clear it, so after the
     * first registration it stays non-null.
     */
    private BroadcastReceiver receiver;

    /**
     * 收到消息，弹出收藏引导
     */
    public void registerGuideReceiver() {
        // Each call unregisters the previous receiver before replacing this field, so at most one
        // receiver stays registered.
        unregisterReceiver2();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View collectionGuide = inflater.inflate(R.layout.dg_collection_guide, null);
                ImageView imageView = (ImageView) collectionGuide.findViewById(R.id.iv_collection);
                // The image is 80dp narrower than the screen; at density 3 on a 1080px screen that
                // is 1080 - 240 = 840px.
                int width = DensityUtils5.getScreenWidth(context) - DensityUtils5.dp2px(context, 80f);
                // Half the width (integer division) plus 25dp: 840 / 2 + 75 = 495px in the example
                // above.
                int height =
                        (DensityUtils5.getScreenWidth(context) - DensityUtils5.dp2px(context, 80f)) / 2 + DensityUtils5.dp2px(context, 25f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.topMargin = DensityUtils5.dp2px(context, 20f);
                imageView.setLayoutParams(layoutParams);
                // FIT_XY stretches the image to fill the computed box whatever its own aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // The dialog is built on the current top activity rather than the receiver's
                // context, and it is marked not cancelable, leaving the button as the way to close
                // it.
                new CustomDialog
                        .Builder(IHomeAppEnv.getInstance().getTopActivity())
                        .setCancelable(false)
                        .setContentView(collectionGuide)
                        .setShowListener(new DialogViewCallback() {
                            @Override
                            public void onShow(final Dialog dialog, View view) {
                                view.findViewById(R.id.button)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                SharedPreferences sp =
                                                        PreferenceManager
                                                                .getDefaultSharedPreferences(AppContextProvider.getContext());
                                                SharedPreferences.Editor edit = sp.edit();
                                                edit.putBoolean("sp_key_collection_guide", false);
                                                // commit writes synchronously, so the flag is stored
                                                // by the time the click handler returns.
                                                edit.commit();
                                            }
                                        });
                                // Unregistering once the dialog shows keeps further broadcasts
                                // from opening a second dialog, even before the button is tapped.
                                unregisterReceiver2();
                            }
                        }).create().show();

            }
        };
        // Only broadcasts sent in-process through LocalBroadcastManager with this exact action
        // reach the receiver.
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .registerReceiver(receiver, new IntentFilter("action_collection_select"));
    }

    /**
     * 取消订阅
     */
    public void unregisterReceiver2() {
        // Before the first registration there is nothing to unregister.
        if (receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).unregisterReceiver(receiver);
    }

}
