/*
 * Builds fragments with a prepared argument Bundle. A subclass supplies the instance through
 * newFragment, and both create methods fill the arguments through addExtras before attaching them.
 * createForResult stores the request code under "request-code" so the result can reach the host
 * activity. createForTargetFragment records the code on the target fragment instead. Subclasses
 * extend addExtras with their own keys and call the base version first.
 */
package com.taobao.taopai.business.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Fragment 参数配置器
 */

public abstract class FragmentBuilder<F extends Fragment> {
    /**
     * When this IpChange hook is non-null, each method hands its call and arguments to
     * ipc$dispatch and returns that result, skipping the body below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Optional bundle that, when non-null, is nested under "extras" in the fragment arguments. The
     * response fragments read it back there and merge it into the result Intent.
     */
    private Bundle extras;

    /**
     * 添加额外参数
     */
    public void addExtras(Bundle extras){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("a.(Landroid/os/Bundle;)V",new Object[]{this,extras});
            return;
        }
        Bundle bundle = this.extras;
        if (bundle != null) {
            extras.putBundle("extras", bundle);
        }
    }

    /**
     * 生成新的 fragment
     */
    public abstract F newFragment();

    /**
     * @param callback    返回结果监听
     * @param requestCode 请求码
     */
    public F createForResult(ActivityResultCallback callback, int requestCode) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (F)change.ipc$dispatch("a.(Lcom/taobao/taopai/business/ui/common/b;I)Landroid/support/v4/app/Fragment;",new Object[]{this,callback,new Integer(requestCode)});
        }
        Bundle args = new Bundle();
        // addExtras runs before the request code is written, so a "request-code" key set by an
        // override is replaced by the real code.
        addExtras(args);

        args.putInt("request-code", requestCode);

        F fragment = newFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据请求 fragment 获得
     *
     * @param target      请求的 fragment
     * @param requestCode 请求码
     */
    public F createForTargetFragment(Fragment target, int requestCode) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (F)change.ipc$dispatch("a.(Landroid/support/v4/app/Fragment;I)Landroid/support/v4/app/Fragment;",new Object[]{this,target,new Integer(requestCode)});
        }
        Bundle args = new Bundle();
        addExtras(args);

        F fragment = newFragment();
        fragment.setArguments(args);

        // Here the request code travels with the target rather than the arguments, and the
        // response fragments return it through getTargetRequestCode.
        fragment.setTargetFragment(target, requestCode);
        return fragment;
    }
}
