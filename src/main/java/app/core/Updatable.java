/*
 * Receives a value of type T together with a Status2 describing the update.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public interface Updatable<T> {

    public void update(T k, Status2 s);

    public static class Status2 {

       public static transient volatile IpChange $ipChange;

        /**
         * Codes 0, 1 and 2, each with an empty label.
         */
        public static Status2 ZERO = new Status2(0, "");
        public static Status2 ONE = new Status2(1, "");
        public static Status2 TWO = new Status2(2, "");

        /**
         * Private, so other classes compare statuses through sameCode.
         */
        private final int code;
        public final String label;

        private Status2(int code, String label){
            this.code = code;
            this.label = label;
        }

        public final Status2 withLabel(String label){
            IpChange change = $ipChange;
            if (change != null) {
                return (Status2) change.ipc$dispatch("a.(Ljava/lang/String;)Ltb/ciz$a;", new Object[]{this, label});
            }

            return this;
        }

        public final boolean sameCode(Status2 s){
            IpChange change = $ipChange;
            if (change != null) {
                return (Boolean) change.ipc$dispatch("a.(Ltb/ciz$a;)Z", new Object[]{this, s});
            }

            // Compares codes only: labels are ignored and a null argument gives false, so ZERO
            // matches any other Status2 whose code is 0.
            return (s != null && s.code == code);
        }
    }

}
