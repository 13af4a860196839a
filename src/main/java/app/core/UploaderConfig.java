/*
 * Bundles the environment, log and f instances that the uploader reads back through c(), a() and
 * b(), and records the app Context in a static field. The shorter constructors chain to the
 * four-argument one and fill in DefaultUploaderEnvironment, TlogUploaderLog and
 * DefaultUploaderComponent for whatever is not passed. Each getter returns its stored instance
 * unless $ipChange is set, in which case the call is forwarded through ipc$dispatch.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.uploader.export.IUploaderEnvironment;
import com.uploader.export.IUploaderLog;
import com.uploader.export.UploaderGlobal;

/**
 * 上传配置
 *
 */
public class UploaderConfig implements com.uploader.export.d {

    public static transient volatile IpChange $ipChange;

    /**
     * 上下文对象
     */
    public static Context appContext;

    /**
     * 上传环境描述
     */
    private IUploaderEnvironment environment;

    /**
     * 上传日志描述
     */
    private IUploaderLog log;

    private com.uploader.export.f config;

    /**
     * 构造方法
     */
    public UploaderConfig() {
        // Passes a null context, so the four-argument constructor takes appContext from
        // UploaderGlobal.a(), and DefaultUploaderEnvironment gets that same Context directly.
        this(null, new DefaultUploaderEnvironment(UploaderGlobal.a()),
                new TlogUploaderLog(), new DefaultUploaderComponent());
    }

    /**
     * 构造方法
     */
    public UploaderConfig(Context context) {
        // The same context reaches both DefaultUploaderEnvironment and appContext; if it is null,
        // each falls back to UploaderGlobal.a() on its own.
        this(context, new DefaultUploaderEnvironment(context),
                new TlogUploaderLog(), new DefaultUploaderComponent());
    }

    /**
     * 构造方法
     */
    public UploaderConfig(Context context, IUploaderEnvironment environment) {
        this(context, environment, new TlogUploaderLog(), new DefaultUploaderComponent());
    }

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param environment 上传环境描述
     * @param log         上传日志描述
     */
    public UploaderConfig(Context context,
                          IUploaderEnvironment environment, IUploaderLog log, com.uploader.export.f config) {
        // appContext is static, so every construction overwrites the value that all other
        // instances and readers see.
        if (context == null) {
            appContext = UploaderGlobal.a();
        } else {
            appContext = context;
        }

        // All three are stored as given with no null check; c() is annotated @NonNull but returns
        // whatever environment was passed here.
        this.environment = environment;
        this.log = log;
        this.config = config;
    }

    @Override
    public IUploaderLog a() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IUploaderLog) ipChange.ipc$dispatch("a.()Lcom/uploader/export/IUploaderLog;", new Object[]{this});
        }
        return log;
    }

    @Override
    public com.uploader.export.f b() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.uploader.export.f) ipChange.ipc$dispatch("b.()Lcom/uploader/export/f;", new Object[]{this});
        }
        return config;
    }

    @Override
    public @NonNull IUploaderEnvironment c() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IUploaderEnvironment) ipChange.ipc$dispatch("c.()Lcom/uploader/export/IUploaderEnvironment;", new Object[]{this});
        }
        return environment;
    }
}
