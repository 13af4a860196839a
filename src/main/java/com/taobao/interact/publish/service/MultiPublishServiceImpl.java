package com.taobao.interact.publish.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.interact.publish.activity.ImageChoiceActivity;
import com.taobao.interact.publish.activity.ImageFilterActivity;
import com.taobao.interact.publish.bean.ImageSnapshot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tb.IntentHelper;
import tb.PublishEnvironment;

/**
 * The picture picker as a service (written from its caller): the config goes to the picker's
 * environment, start opens the choice sheet (camera or album), edit opens the editor on one picture;
 * the picker's result (its IMAGE_RESULT broadcast on the app-local bus) comes back to the callback as
 * Images, and a pick given up ends the wait.
 */
public class MultiPublishServiceImpl implements MultiPublishService {

    protected final Context mContext;
    private IServiceCallBack mCallBack;
    private BroadcastReceiver mReceiver;

    public MultiPublishServiceImpl(Context context, PublishConfig config) {
        mContext = context;
        PublishEnvironment.getInstance().setPublishConfig(config);
    }

    @Override
    public void start() throws RemoteException {
        open(new Intent(mContext, ImageChoiceActivity.class));
    }

    @Override
    public void edit(String imagePath, PublishConfig config) throws RemoteException {
        PublishEnvironment.getInstance().setPublishConfig(config);
        Intent intent = new Intent(mContext, ImageFilterActivity.class);
        intent.setData(Uri.fromFile(new File(imagePath)));
        open(intent);
    }

    @Override
    public void setCallBack(IServiceCallBack callBack) throws RemoteException {
        mCallBack = callBack;
    }

    @Override
    public void destroy() {
        unregister();
        mCallBack = null;
    }

    protected void open(Intent intent) {
        register();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void register() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unregister();
                if (!IntentHelper.ACTION_RESULT.equals(intent.getAction()) || mCallBack == null) {
                    return;
                }
                ArrayList<ImageSnapshot> snapshots = intent.getParcelableArrayListExtra("KEY_IMAGESNAPSHOT");
                List<Image> images = new ArrayList<>();
                if (snapshots != null) {
                    for (ImageSnapshot snapshot : snapshots) {
                        images.add(new Image(snapshot.getPath()));
                    }
                }
                try {
                    mCallBack.onResult(images);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter filter = new IntentFilter(IntentHelper.ACTION_RESULT);
        filter.addAction(IntentHelper.ACTION_CANCEL);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    private void unregister() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
