/*
 * Implements every TextWatcher callback as a no-op, so a subclass can override only the callbacks
 * it needs. Each method reads the static $ipChange once into a local. When it is set, the call
 * goes to it through ipc$dispatch with a method descriptor string and an argument array that
 * starts with this and boxes the ints. Otherwise nothing happens.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.alibaba.ip.runtime.IpChange;

public class EmptyTextWatcher implements TextWatcher {

    public static transient volatile IpChange $ipChange;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V",new Object[]{this,charSequence,new Integer(start),new Integer(count),new Integer(after)});
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V",new Object[]{this,charSequence,new Integer(start),new Integer(before),new Integer(count)});
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V",new Object[]{this,editable});
        }
    }
}
