/*
 * Wires BusinessComponent by hand. The Builder collects a non-null Activity, TaopaiParams and
 * Session, and build() checks that all three were set. The constructor then stores the session and
 * calls initialize, which chains providers: the activity feeds the material file source, and that
 * source, the data service and the params feed BeautyFilterFactory. beautyFilter() reads the
 * resulting cached provider, and session() returns the bound instance. Each method defers to the
 * static $ipChange hook when it is set.
 */
package com.taobao.taopai.business;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.DataServiceFactory;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.download.MaterialFileSource;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class BusinessComponentImpl implements BusinessComponent {
    public static volatile transient IpChange $ipChange;
    /**
     * initialize assigns these providers in dependency order, because later providers are built
     * from earlier ones.
     */
    private Provider<Activity> activityProvider;
    private Provider<DataService> dataServiceProvider;
    private Provider<MaterialFileSource> dlcLoaderProvider;
    private Provider<TaopaiParams> paramsProvider;
    private Provider<BeautyFilterManager2> beautyFilterProvider;
    /**
     * The session is stored directly rather than as a provider, so session() returns the exact
     * object bound on the builder.
     */
    private final Session session;

    private BusinessComponentImpl(final Activity activity, final TaopaiParams params,
                                  final Session session) {
        this.session = session;
        // initialize runs after session is assigned, and it builds its providers from the raw
        // arguments rather than from fields.
        this.initialize(activity, params, session);
    }

    /**
     * Callers chain the three bind methods on the returned builder and then call build().
     */
    public static BusinessComponent.Builder builder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BusinessComponent.Builder) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/n$a;"
                    , new Object[0]);
        }
        return new Builder();
    }

    private void initialize(final Activity activity, final TaopaiParams params,
                            final Session session) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "a.(Landroid/app/Activity;Lcom/taobao/taopai/business/common/model/TaopaiParams;Lcom/taobao/taopai/business/session/ae;)V",
                    new Object[] { this, activity, params, session });
            return;
        }
        // InstanceFactory wraps the activity that is already known, so every get() returns that
        // same object.
        this.activityProvider = InstanceFactory.create(activity);
        // SingleCheck keeps the first DataService it obtains, so this component uses a single
        // instance.
        this.dataServiceProvider = SingleCheck.provider(DataServiceFactory.getInstance());
        // This provider is not wrapped in DoubleCheck or SingleCheck here.
        this.dlcLoaderProvider = DlcCacheFactory.create((Provider) activityProvider);
        this.paramsProvider = InstanceFactory.create(params);
        // The raw cast lets Provider<Activity> stand in for Provider<Context>; generics would
        // reject it even though an Activity is a Context. This line must come after the four
        // providers it consumes are assigned. DoubleCheck then builds the manager lazily on first
        // use and returns the same instance afterwards.
        this.beautyFilterProvider = DoubleCheck.provider(
                BeautyFilterFactory.create((Provider) activityProvider, dataServiceProvider, dlcLoaderProvider
                        , paramsProvider));
    }

    @Override
    public BeautyFilterManager2 beautyFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BeautyFilterManager2) ipChange.ipc$dispatch(
                    "b.()Lcom/taobao/taopai/business/beautyfilter/h;", new Object[] { this });
        }
        // The first call builds the manager through BeautyFilterFactory.provide, and later calls
        // return the cached instance.
        return this.beautyFilterProvider.get();
    }

    @Override
    public Session session() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Session) ipChange.ipc$dispatch(
                    "c.()Lcom/taobao/taopai/business/session/ae;", new Object[] { this });
        }
        return session;
    }

    /**
     * Collects the three bound instances. Each bind method implements the interface by forwarding
     * to its set method, which rejects null immediately.
     */
    public static final class Builder implements BusinessComponent.Builder {
        public static volatile transient IpChange $ipChange;
        private Activity activity;
        private TaopaiParams params;
        private Session session;

        private Builder() {
        }

        @Override
        public BusinessComponent.Builder bindActivity(Activity activity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (BusinessComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Landroid/app/Activity;)Lcom/taobao/taopai/business/n$a;"
                        , new Object[] { this, activity });
            }
            return this.setActivity(activity);
        }

        @Override
        public BusinessComponent.Builder bindParams(TaopaiParams params) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (BusinessComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/taobao/taopai/business/n$a;"
                        , new Object[] { this, params });
            }
            return this.setParams(params);
        }

        @Override
        public BusinessComponent.Builder bindSession(Session session) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (BusinessComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/business/n$a;"
                        , new Object[] { this, session });
            }
            return this.setSession(session);
        }

        public Builder setActivity(final Activity activity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Landroid/app/Activity;)Lcom/taobao/taopai/business/l$a;",
                        new Object[] { this, activity });
            }
            // checkNotNull throws NullPointerException at once, so a null activity fails here
            // rather than later in build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public Builder setParams(final TaopaiParams params) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/taobao/taopai/business/l$a;",
                        new Object[] { this, params });
            }
            this.params = Preconditions.checkNotNull(params);
            return this;
        }

        public Builder setSession(final Session session) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/business/l$a;",
                        new Object[] { this, session });
            }
            this.session = Preconditions.checkNotNull(session);
            return this;
        }

        @Override
        public BusinessComponent build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (BusinessComponent) ipChange.ipc$dispatch(
                        "a.()Lcom/taobao/taopai/business/n;", new Object[] { this });
            }
            // checkBuilderRequirement throws IllegalStateException naming the class of any binding
            // whose setter was never called. The order of these checks decides which missing
            // binding is reported first.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.params, TaopaiParams.class);
            Preconditions.checkBuilderRequirement(this.session, Session.class);
            // Each build() creates a separate component with its own cached providers, although
            // the bound instances are shared between them.
            return new BusinessComponentImpl(this.activity, this.params, this.session);
        }
    }
}
