/*
 * Holds one PrimaryModel and one SecondaryModel and returns them through getters. Each getter
 * returns the stored reference, which is null until the field is assigned, unless the $ipChange
 * hook answers instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ModelHolder {

    public static transient volatile IpChange $ipChange;
    private PrimaryModel primary;
    private SecondaryModel secondary;

    public PrimaryModel getPrimary() {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PrimaryModel) ipChange.ipc$dispatch("a.()Ltb/bwv;", new Object[]{this});
        }
        return this.primary;
    }

    public SecondaryModel getSecondary() {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SecondaryModel) ipChange.ipc$dispatch("b.()Ltb/bwu;", new Object[]{this});
        }
        return this.secondary;
    }
}
