// Stand-in for android.databinding.ObservableLong (data binding's library AAR, which the registry does not serve): a long value that tells its callbacks when it is set to another value
package android.databinding;

public class ObservableLong extends BaseObservable {
    private long mValue;

    public ObservableLong(long value) {
        mValue = value;
    }

    public ObservableLong() {
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
