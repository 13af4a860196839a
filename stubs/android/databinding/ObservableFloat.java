// Stand-in for android.databinding.ObservableFloat (data binding's library AAR, which the registry does not serve): a float value that tells its callbacks when it is set to another value
package android.databinding;

public class ObservableFloat extends BaseObservable {
    private float mValue;

    public ObservableFloat(float value) {
        mValue = value;
    }

    public ObservableFloat() {
    }

    public float get() {
        return mValue;
    }

    public void set(float value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
