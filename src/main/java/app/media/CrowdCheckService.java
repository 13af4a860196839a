package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the crowd service: which of the operators' named crowds the signed-in user is in. The crowd
 * server is not reached in this build, so each check is answered, on the main thread, as made
 * without an answer.
 */
public class CrowdCheckService {

    private static final CrowdCheckService instance = new CrowdCheckService();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Context context;

    public static CrowdCheckService getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void checkCrowd(List<String> crowds, final CrowdCheckCallback callback, String tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckResult(false);
                callback.onCrowdResult(null);
            }
        });
    }
}
