// Stand-in for android.databinding.ObservableBoolean (data binding's library AAR, which the registry does not serve): a boolean value that tells its callbacks when it is set to another value
package android.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
