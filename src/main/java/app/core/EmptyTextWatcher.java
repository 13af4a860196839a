package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.alibaba.ip.runtime.IpChange;

public class EmptyTextWatcher implements TextWatcher {

    public static transient volatile IpChange $ipChange;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V",new Object[]{this,charSequence,new Integer(i),new Integer(i1),new Integer(i2)});
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V",new Object[]{this,charSequence,new Integer(i),new Integer(i1),new Integer(i2)});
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
