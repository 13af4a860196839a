// Stand-in for android.databinding.ObservableShort (data binding's library AAR, which the registry does not serve): a short value that tells its callbacks when it is set to another value
package android.databinding;

public class ObservableShort extends BaseObservable {
    private short mValue;

    public ObservableShort(short value) {
        mValue = value;
    }

    public ObservableShort() {
    }

    public short get() {
        return mValue;
    }

    public void set(short value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
