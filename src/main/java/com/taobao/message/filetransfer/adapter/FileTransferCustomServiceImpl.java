/*
 * Implements IFileTransferCustomService by forwarding page enter and leave events for an Activity
 * to UTWrapper and by reporting locations as online.
 */
package com.taobao.message.filetransfer.adapter;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.mobileim.aop.custom.IFileTransferCustomService;
import com.taobao.message.track.UTWrapper;

public class FileTransferCustomServiceImpl implements IFileTransferCustomService {

    public static volatile transient IpChange $ipChange;





    /**
     * Passes the activity straight to UTWrapper; no null check is done here.
     */
    @Override
    public void enterPage(Activity activity) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("enterPage.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        UTWrapper.enterPage(activity);
    }

    @Override
    public void leavePage(Activity activity) {
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("leavePage.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        UTWrapper.leavePage(activity);
    }


    /**
     * The location argument is ignored; unless the call is redirected through $ipChange, the
     * answer is always true.
     */
    @Override
    public boolean isOnline(String location) {
        if (($ipChange instanceof IpChange)) {
            return (Boolean) $ipChange.ipc$dispatch("isOnline.(Ljava/lang/String;)Z", new Object[]{this, location});
        }
        return true;
    }

}
