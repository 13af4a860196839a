// Stand-in for the short name (h) under which the code uses the served android.arch.lifecycle MutableLiveData; b posts a value.
package android.arch.lifecycle;

public class h<T> extends MutableLiveData<T> {
    /** Posts the value to the observers on the main thread; callable from any thread. */
    public void b(T value) {
        postValue(value);
    }

    /** Sets the value on the main thread. */
    public void a(T value) {
        setValue(value);
    }

    /** The current value. */
    public T a() {
        return getValue();
    }
}
