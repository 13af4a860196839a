/*
 * Wraps an uploader obtained from i.a() and initializes it once in the constructor. The
 * environment type is chosen from the current EnvConfig mode. Each upload call builds a task
 * object g from the file path, business code and params, and passes it to uploadAsync with a
 * listener from newListener and a Handler bound to the main looper. Of the listener's events, only
 * completion and error reach the caller's UploadCallback. The other events do nothing locally.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.uploader.export.b;
import com.uploader.export.c;
import com.uploader.export.e;
import com.uploader.export.g;
import com.uploader.export.h;
import com.uploader.export.i;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class UploadManager {

    public static transient volatile IpChange $ipChange;

    /**
     * Obtained when the object is created. The constructor initializes it, and every upload
     * depends on that having happened first.
     */
    private e uploader = i.a();

    /**
     * Only the completion and error overrides act. The other events are ignored unless dispatched.
     * Each upload gets its own listener, so its results go to its own callback.
     */
    private b newListener(final UploadCallback callback) {
        return new b() {

            public static transient volatile IpChange $ipChange;

            @Override // com.uploader.export.b
            public void a(g session) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;)V", new Object[]{this, session});
                }
            }

            @Override // com.uploader.export.b
            public void b(g session) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/uploader/export/g;)V", new Object[]{this, session});
                }
            }

            @Override // com.uploader.export.b
            public void c(g session) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c.(Lcom/uploader/export/g;)V", new Object[]{this, session});
                }
            }

            @Override // com.uploader.export.b
            public void d(g session) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d.(Lcom/uploader/export/g;)V", new Object[]{this, session});
                }
            }

            @Override // com.uploader.export.b
            public void a(g session, c result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;Lcom/uploader/export/c;)V", new Object[]{this, session, result});
                } else if (result != null && callback != null) {
                    // Hands on the single string from result.b(). A null result or a null callback
                    // drops the event without any notice.
                    callback.onComplete(result.b());
                }
            }

            @Override // com.uploader.export.b
            public void a(g session, h error) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;Lcom/uploader/export/h;)V", new Object[]{this, session, error});
                } else if (error != null && callback != null) {
                    // Passes the error's fields a and c as the two onError strings, in that order.
                    // A null error or null callback is ignored.
                    callback.onError(error.a, error.c);
                }
            }

            @Override // com.uploader.export.b
            public void e(g session) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e.(Lcom/uploader/export/g;)V", new Object[]{this, session});
                }
            }

            @Override // com.uploader.export.b
            public void a(g session, int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;I)V", new Object[]{this, session, Integer.valueOf(progress)});
                }
            }
        };
    }

    /**
     * Receives one upload's outcome: onComplete with one string, or onError with two.
     */
    public interface UploadCallback {
        void onComplete(String str);

        void onError(String str, String str2);
    }

    /**
     * The environment and the config built from it are handed to initialize here, so the uploader
     * is ready before any upload call.
     */
    public UploadManager(Context context) {
        SecureUploaderEnvironment environment = new SecureUploaderEnvironment(context);
        // PREPARE mode selects env type 1. Any other mode, including a null one, selects 0,
        // because PREPARE.equals(null) is false.
        if (EnvModeEnum.PREPARE.equals(EnvConfig.getInstance().getEnvMode())) {
            environment.setEnvType(1);
        } else {
            environment.setEnvType(0);
        }
        this.uploader.initialize(context, new UploaderConfig(context, environment));
    }

    /**
     * Starts the upload and returns at once; the outcome arrives later through the callback.
     */
    public void upload(String filePath, String bizCode, Map<String, String> params, UploadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ltb/eoa$a;)V", new Object[]{this, filePath, bizCode, params, callback});
            return;
        }
        // Each call makes a new task whose getters return the captured arguments. It also gets its
        // own listener, so results go to the callback from the same call.
        this.uploader.uploadAsync(new g() {

            public static transient volatile IpChange $ipChange;

            @Override // com.uploader.export.g
            @NonNull
            public String a() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
                }
                // The same fixed string is returned for every task, whatever the arguments.
                return "open_wuxian";
            }

            @Override // com.uploader.export.g
            @NonNull
            public String b() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
                }
                return filePath;
            }

            @Override // com.uploader.export.g
            @NonNull
            public String c() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
                }
                return bizCode;
            }

            @Override // com.uploader.export.g
            @Nullable
            public Map<String, String> d() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Map) ipChange.ipc$dispatch("d.()Ljava/util/Map;", new Object[]{this});
                }
                // Returned as passed, not copied, and may be null, as the @Nullable marks.
                return params;
            }
        }, newListener(callback), new Handler(Looper.getMainLooper()));
    }
}
