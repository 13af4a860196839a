// Stand-in for android.databinding.ObservableChar (data binding's library AAR, which the registry does not serve): a char value that tells its callbacks when it is set to another value
package android.databinding;

public class ObservableChar extends BaseObservable {
    private char mValue;

    public ObservableChar(char value) {
        mValue = value;
    }

    public ObservableChar() {
    }

    public char get() {
        return mValue;
    }

    public void set(char value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
