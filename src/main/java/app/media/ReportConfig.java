/*
 * A mutable pair of a name and an Android Context, handed to ReportFileProvider for both of its
 * operations. The no-argument constructor leaves both fields null until the setters run, while the
 * two-argument constructor sets both at once. Each accessor forwards to the $ipChange hook when it
 * is set.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class ReportConfig {
    public static transient volatile IpChange $ipChange;
    private String name;
    private Context context;


    public ReportConfig() {
    }

    public ReportConfig(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("b.()Landroid/content/Context;", new Object[]{this});
        }
        return context;
    }

    public void setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        this.context = context;
    }
}
