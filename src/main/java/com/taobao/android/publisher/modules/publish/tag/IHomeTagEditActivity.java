/*
 * Screen for editing tags that wires TagModel, TagUI and TagPresenter together through
 * BaseMVPActivity, which takes its content layout from getLayoutId. Each overridden method first
 * reads the static $ipChange hook. When the hook is set, the call is forwarded to ipc$dispatch
 * together with a signature string; otherwise the local body runs. ipc$super lets a forwarded
 * onCreate still reach the parent implementation.
 */
package com.taobao.android.publisher.modules.publish.tag;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class IHomeTagEditActivity extends BaseMVPActivity<TagModel, TagUI, TagPresenter> {

    public static transient volatile IpChange $ipChange;
    public static final String INTENT_KEY_USE_IMAGECOVER_REC = "intent_key_use_imagecover_rec";
    public static final String PAGE_NAME = "Page_Tag";

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return R.layout.activity_tag;
        }
        return ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate runs first, so setValues is called only after the base activity has
        // finished its own setup.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            setValues(PAGE_NAME, "a212qk.25976175");
        } else {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    public static Object ipc$super(IHomeTagEditActivity activity, String s, Object... os) throws InstantReloadException {
        // -641568046 is the hash code of "onCreate.(Landroid/os/Bundle;)V"
        if (s.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/publisher/modules/publish/tag/IHomeTagEditActivity"));
        }
        // Code outside this class cannot call the parent onCreate on this instance directly, so
        // the private super$onCreate wrapper gives that path. Every accepted call returns null.
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
