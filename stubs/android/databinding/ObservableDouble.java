// Stand-in for android.databinding.ObservableDouble (data binding's library AAR, which the registry does not serve): a double value that tells its callbacks when it is set to another value
package android.databinding;

public class ObservableDouble extends BaseObservable {
    private double mValue;

    public ObservableDouble(double value) {
        mValue = value;
    }

    public ObservableDouble() {
    }

    public double get() {
        return mValue;
    }

    public void set(double value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
