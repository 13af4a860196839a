// Stand-in for android.databinding.ObservableField (data binding's library AAR, which the registry does not serve): a value that tells its callbacks when it is set to another value
package android.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField(T value) {
        mValue = value;
    }

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
