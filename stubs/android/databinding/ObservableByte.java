// Stand-in for android.databinding.ObservableByte (data binding's library AAR, which the registry does not serve): a byte value that tells its callbacks when it is set to another value
package android.databinding;

public class ObservableByte extends BaseObservable {
    private byte mValue;

    public ObservableByte(byte value) {
        mValue = value;
    }

    public ObservableByte() {
    }

    public byte get() {
        return mValue;
    }

    public void set(byte value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
