/*
 * Dialog fragment that delivers a result Intent to its target fragment or, when none is set, to
 * its host activity, and that takes its dialog style and theme from its arguments. The nested
 * Builder writes style and theme into the arguments through addExtras, and onCreate reads them
 * back under the same two keys. sendResult merges any "extras" bundle from the arguments into the
 * Intent, then tries the target fragment before falling back to the activity. The static ipc$super
 * methods let the IpChange hook reach superclass methods that the overrides here hide.
 */
package com.taobao.taopai.business.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * DialogFragment 版本的{@link ResponseFragment}
 */

public class ResponseDialogFragment extends DialogFragment {
    /**
     * When non-null, every method forwards its call to ipc$dispatch and returns early.
     */
    public static transient volatile IpChange $ipChange;
    public static final String KEY_DIALOG_STYLE = "dialog-style";
    public static final String KEY_DIALOG_THEME = "dialog-theme";
    public void sendResult(int resultCode,Intent intent) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("sendResult.(ILandroid/content/Intent;)V",new Object[]{this,new Integer(resultCode),intent});
            return;
        }
        // Arguments must be set, as the builders do. An "extras" bundle placed there by
        // FragmentBuilder.addExtras is copied into the Intent, and a new Intent is created when
        // the caller passed null so those extras still arrive.
        Bundle extras = getArguments().getBundle("extras");
        if (extras != null) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtras(extras);
        }
        // The target fragment takes precedence, and the activity is notified only when no target
        // was set, so each result reaches exactly one receiver.
        if (!sendResultToFragment(resultCode, intent)) {
            sendResultToActivity(resultCode, intent);
        }
    }

    /**
     * 尝试发送给目标 Fragment
     */
    private boolean sendResultToFragment(int resultCode, Intent intent) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
           return (Boolean)change.ipc$dispatch("sendResultToFragment.(ILandroid/content/Intent;)Z",new Object[]{this,new Integer(resultCode),intent});
        }
        // Returns false without notifying anyone when no target was set, as with a fragment built
        // by createForResult.
        Fragment target = getTargetFragment();
        if (target == null) {
            return false;
        }
        target.onActivityResult(getTargetRequestCode(), resultCode, intent);
        return true;
    }

    private void sendResultToActivity(int resultCode,Intent intent){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("sendResultToActivity.(ILandroid/content/Intent;)V",new Object[]{this,new Integer(resultCode),intent});
            return;
        }
        // Reads the code stored by FragmentBuilder.createForResult. The host activity must
        // implement ActivityResultCallback or the cast throws ClassCastException.
        int requestCode = getArguments().getInt("request-code");
        ActivityResultCallback activity = (ActivityResultCallback) getActivity();
        activity.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both keys are written by Builder.addExtras, and style falls back to STYLE_NORMAL
            // when absent.
            int style = bundle.getInt(KEY_DIALOG_STYLE, STYLE_NORMAL);
            int theme = bundle.getInt(KEY_DIALOG_THEME, 0);
            // Style is applied only together with a non-zero theme. For example, style
            // STYLE_NO_TITLE with theme 0 leaves the default style in place.
            if (theme != 0) {
                setStyle(style, theme);
            }
        }
    }

    public static Object ipc$super(ResponseDialogFragment fragment, String s, Object... os)
            throws InstantReloadException {
        // Accepts exactly one name hash and routes it to superOnCreate. Any other name throws
        // InstantReloadException carrying the name and its hash.
        if (s.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/ui/common/ResponseDialogFragment"));
        }
        fragment.superOnCreate((Bundle) os[0]);
        return null;
    }

    /**
     * Builder for ResponseDialogFragment subclasses that adds the dialog style and theme to the
     * arguments. setStyleAndTheme returns the builder so calls can be chained.
     */
    public static abstract class Builder<T extends ResponseDialogFragment> extends FragmentBuilder<T> {
        public static transient volatile IpChange $ipChange;
        /*** 样式类型 */
        private int style = DialogFragment.STYLE_NORMAL;

        /*** 主题 ID */
        @StyleRes
        private int theme = 0;

        /**
         * 设置样式以及主题 ID
         *
         * @param style 样式
         * @param theme 主题 ID
         */
        public Builder<T> setStyleAndTheme(int style,@StyleRes int theme)
        {
            IpChange change = $ipChange;
            if (change!=null&&change instanceof IpChange){
                return (Builder<T>)change.ipc$dispatch("a.(II)Lcom/taobao/taopai/business/ui/common/ResponseDialogFragment$a;",new Object[]{this,new Integer(style),new Integer(theme)});
            }
            // The values are only stored here and reach the fragment when a create method calls
            // addExtras.
            this.style = style;
            this.theme = theme;
            return this;
        }

        @Override
        public void addExtras(Bundle extras) {
            IpChange change = $ipChange;
            if (change!=null&&change instanceof IpChange){
                change.ipc$dispatch("a.(Landroid/os/Bundle;)V",new Object[]{this,extras});
                return;
            }
            // Base keys go in first, then the two dialog keys that onCreate reads. A theme left at
            // 0 means onCreate will not call setStyle.
            super.addExtras(extras);
            extras.putInt(KEY_DIALOG_STYLE, this.style);
            extras.putInt(KEY_DIALOG_THEME, theme);
        }

        public static Object ipc$super(Builder builder, String s, Object... os) throws InstantReloadException {
            // Accepts one name hash and routes it to superAddExtras; every other name throws
            // InstantReloadException.
            if (s.hashCode() != 1265012588) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/taopai/business/ui/common/ResponseDialogFragment$a"));
            }
            builder.superAddExtras((Bundle) os[0]);
            return null;
        }

        /**
         * Lets ipc$super reach FragmentBuilder.addExtras, which the override above hides.
         */
        private void superAddExtras(Bundle extras) {
            super.addExtras(extras);
        }
    }

    /**
     * Gives ipc$super access to DialogFragment.onCreate, which the override hides.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
