// Stand-in for anet.channel.strategy: the network SDK's route strategy center; one instance, logs its start
package anet.channel.strategy;

import android.content.Context;
import android.util.Log;

public class i {

    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public void a(Context context) {
        Log.d("strategy", "init " + context.getPackageName());
    }
}
