/*
 * Collects the services and settings that a host supplies, filled in through the nested Builder,
 * whose setters write straight into the single PhaEnvironment instance that build returns. Getters
 * return what the builder set. The host helper, HTTP client, navigator, pull-refresh factory and
 * JS bridge factory fall back to defaults kept in static fields and shared by every instance when
 * unset. The page router and state store are instead created lazily per instance. Apart from the
 * Builder constructor, each method first checks an $ipChange hook and, when one is set, forwards
 * the call to it instead of running its own body.
 */
package com.taobao.pha.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.media.ContainerFactory;
import app.media.DefaultImageLoader;
import app.media.DefaultJsBridgeFactory;
import app.media.HttpClient;
import app.media.Navigator;
import app.media.PageRoute;
import app.media.PageRouteFactory;
import app.media.PageRouter;
import app.media.PhaMonitor;
import app.media.ResourceLoader2;
import app.media.SessionManager3;
import app.media.ThreadHandler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.controller.PageController;
import com.taobao.pha.core.jsbridge.JsBridgeFactory;
import com.taobao.pha.core.model.PageModel;
import com.taobao.pha.core.model.TabBarModel;
import com.taobao.pha.core.model.TabHeaderModel;
import com.taobao.pha.core.phacontainer.ContainerConfig;
import com.taobao.pha.core.phacontainer.pullrefresh.DefaultPullRefreshLayout;
import com.taobao.pha.core.phacontainer.pullrefresh.IPullRefreshLayout;
import com.taobao.pha.core.tabcontainer.TabContainerFactory;
import com.taobao.pha.core.tabcontainer.TabController;

import java.util.Map;

/**
 * PHA 启动参数
 */
public class PhaEnvironment {
  /**
   * Hook consulted at the top of each outer-class method; while it is null every method runs its
   * own body.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Shared by every environment that sets no bridge factory; volatile and only written inside the
   * synchronized block in getBridgeFactory, so at most one default factory is created.
   */
  private static volatile JsBridgeFactory defaultBridgeFactory;

  private PageRouter pageRouter;
  private IPullRefreshLayout.PullRefreshFactory pullRefreshFactory;
  private HostHelper hostHelper;
  private HttpClient config;
  private SessionManager3 sessionManager;
  private ResourceLoader2 resourceLoader;
  /**
   * Optional PageRouter asked first by the router from getPageRouter; a null route from it means
   * the built-in choice of route type is used instead.
   */
  private PageRouter tabFactory;
  private ThreadHandler webViewFactory;
  private PhaRouter pageMonitor;
  private ContainerConfig containerConfig;
  private TabContainerFactory tabContainerFactory;
  private JsBridgeFactory bridgeFactory;
  private UiFactory uiFactory;

  private Map<String, String> settings;

  private PhaMonitor pluginLoader;

  private PhaLogger hostDelegate;
  private IImageLoader imageLoader;

  /**
   * Tab Controller
   */
  private TabController tabController;

  /**
   * Container Factory
   */
  private ContainerFactory containerFactory;

  /**
   * Navigator
   */
  private Navigator navigator;

  /**
   * Created on the first getStateStore call and owned by this environment alone, unlike the static
   * fallbacks below.
   */
  private StateStore stateStore;

  /**
   * Static fallbacks for getHostHelper, getNavigator, getPullRefreshFactory and getConfig; being
   * static, one object is reused by all environments that leave the matching field unset.
   */
  private static HostHelper defaultHostHelper;

  private static Navigator defaultNavigator;

  private static IPullRefreshLayout.PullRefreshFactory defaultPullRefreshFactory;

  private static HttpClient defaultConfig;

  /**
   * The hook is read once into a local so the instanceof check and the dispatch see the same
   * object; when it is non-null, the call goes to ipc$dispatch with a method key and the receiver,
   * and its result is cast and returned in place of the field.
   */
  public ThreadHandler getWebViewFactory() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ThreadHandler) ipChange.ipc$dispatch("a.()Ltb/eiu;",
              new Object[]{this});
    }

    return webViewFactory;
  }

  public ContainerFactory getContainerFactory() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ContainerFactory) ipChange.ipc$dispatch("b.()Ltb/ejx;",
              new Object[]{this});
    }

    return containerFactory;
  }

  public PageRouter getPageRouter() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (PageRouter) ipChange.ipc$dispatch("c.()Ltb/ejw;",
              new Object[]{this});
    }

    // Built on first call and cached in this instance without locking; the router reads tabFactory
    // on every createRoute call, so it sees whatever value the field holds at that moment.
    if (pageRouter == null) {
      pageRouter = new PageRouter() {
        // This per-instance hook starts out null, so createRoute runs its own body unless
        // something assigns it.
        public transient volatile IpChange $ipChange = null;

        @Override
        public PageRoute createRoute(@NonNull PageController pageController, @NonNull PageModel pageModel, @Nullable String pageType) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            return (PageRoute) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/controller/a;Lcom/taobao/pha/core/model/PageModel;Ljava/lang/String;)Ltb/ejv;",
                    new Object[]{this, pageController, pageModel, pageType});
          }

          // a custom router gets the first chance to build the route
          if (tabFactory != null) {
            PageRoute route = tabFactory.createRoute(pageController, pageModel, pageType);
            if (route != null) {
              return route;
            }
          }

          // A TabHeaderModel gives "header", a TabBarModel gives "tab", and any other model,
          // including null, gives "main". For example, a TabBarModel with no tabFactory, or whose
          // tabFactory returns null, is routed as "tab".
          String type = "main";
          if (pageModel instanceof TabHeaderModel) {
            type = "header";
          } else if (pageModel instanceof TabBarModel) {
            type = "tab";
          }
          return PageRouteFactory.createRoute(pageController, pageModel, type);
        }
      };
    }

    return pageRouter;
  }

  public ContainerConfig getContainerConfig() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ContainerConfig) ipChange.ipc$dispatch("d.()Lcom/taobao/pha/core/phacontainer/b;",
              new Object[]{this});
    }

    // No fallback applies here or in the other plain getters below, so each returns null until its
    // builder setter is called with a value.
    return containerConfig;
  }

  public ResourceLoader2 getResourceLoader() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ResourceLoader2) ipChange.ipc$dispatch("e.()Ltb/ejr;",
              new Object[]{this});
    }

    return resourceLoader;
  }

  public PhaRouter getPageMonitor() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (PhaRouter) ipChange.ipc$dispatch("f.()Lcom/taobao/pha/core/k;",
              new Object[]{this});
    }

    return pageMonitor;
  }

  public HostHelper getHostHelper() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (HostHelper) ipChange.ipc$dispatch("g.()Lcom/taobao/pha/core/c;",
              new Object[]{this});
    }

    // Uses this instance's helper when one is set; otherwise a HostHelper created on demand and
    // kept statically, shared by every environment without its own helper until setHostHelper
    // clears it.
    HostHelper res = hostHelper;
    if (res == null) {
      if (defaultHostHelper == null) {
        defaultHostHelper = new HostHelper();
      }
      res = defaultHostHelper;
    }

    return res;
  }

  public HttpClient getConfig() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (HttpClient) ipChange.ipc$dispatch("h.()Ltb/ejc;",
              new Object[]{this});
    }

    // Same fallback shape as getHostHelper, with an HttpClient.UrlHttpClient as the shared
    // default; setConfig does not clear this default, so once created it stays for all later
    // environments that set no client.
    HttpClient res = config;
    if (res == null) {
      if (defaultConfig == null) {
        defaultConfig = new HttpClient.UrlHttpClient();
      }
      res = defaultConfig;
    }

    return res;
  }

  public SessionManager3 getSessionManager() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (SessionManager3) ipChange.ipc$dispatch("i.()Ltb/ekd;",
              new Object[]{this});
    }

    return sessionManager;
  }

  @NonNull
  public IPullRefreshLayout.PullRefreshFactory getPullRefreshFactory() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (IPullRefreshLayout.PullRefreshFactory) ipChange.ipc$dispatch("j.()Lcom/taobao/pha/core/phacontainer/pullrefresh/IPullRefreshLayout$a;",
              new Object[]{this});
    }

    // Returns non-null on the normal path: a missing factory is replaced by a shared default whose
    // layouts are DefaultPullRefreshLayout instances.
    IPullRefreshLayout.PullRefreshFactory res = pullRefreshFactory;
    if (res == null) {
      if (defaultPullRefreshFactory == null) {
        defaultPullRefreshFactory = new IPullRefreshLayout.PullRefreshFactory() {
          public transient volatile IpChange $ipChange = null;

          @Override
          public IPullRefreshLayout createLayout(Context context, PageModel pageModel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
              return (IPullRefreshLayout) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/pha/core/model/PageModel;)Lcom/taobao/pha/core/phacontainer/pullrefresh/IPullRefreshLayout;",
                      new Object[]{this, context, pageModel});
            }

            // Each call builds a new layout from the context alone; the page model is not
            // consulted.
            return new DefaultPullRefreshLayout(context);
          }
        };
      }
      res = defaultPullRefreshFactory;
    }

    return res;
  }

  @NonNull
  public JsBridgeFactory getBridgeFactory() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (JsBridgeFactory) ipChange.ipc$dispatch("k.()Lcom/taobao/pha/core/jsbridge/a;",
              new Object[]{this});
    }

    // Unlike the other shared defaults, this one is created under a lock. The null check runs
    // inside a block synchronized on DefaultJsBridgeFactory.class, so concurrent first calls still
    // produce one DefaultJsBridgeFactory.
    JsBridgeFactory res = bridgeFactory;
    if (res == null) {
      synchronized (DefaultJsBridgeFactory.class) {
        if (defaultBridgeFactory == null) {
          defaultBridgeFactory = new DefaultJsBridgeFactory();
        }
      }
      res = defaultBridgeFactory;
    }

    return res;
  }

  public UiFactory getUiFactory() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (UiFactory) ipChange.ipc$dispatch("l.()Lcom/taobao/pha/core/f;",
              new Object[]{this});
    }

    return uiFactory;
  }

  public Map<String, String> getSettings() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Map<String, String>) ipChange.ipc$dispatch("m.()Ljava/util/Map;",
              new Object[]{this});
    }

    return settings;
  }

  /**
   * Returns the object passed to Builder.setHostDelegate, or null if none was given.
   */
  public PhaLogger getLogHandler() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (PhaLogger) ipChange.ipc$dispatch("n.()Lcom/taobao/pha/core/j;",
              new Object[]{this});
    }

    return hostDelegate;
  }

  public PhaMonitor getPluginLoader() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (PhaMonitor) ipChange.ipc$dispatch("o.()Ltb/eiz;",
              new Object[]{this});
    }

    return pluginLoader;
  }

  public IImageLoader getImageLoader() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (IImageLoader) ipChange.ipc$dispatch("p.()Lcom/taobao/pha/core/IImageLoader;",
              new Object[]{this});
    }

    return imageLoader;
  }

  public TabController getTabController() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (TabController) ipChange.ipc$dispatch("q.()Lcom/taobao/pha/core/tabcontainer/c;",
              new Object[]{this});
    }

    return tabController;
  }

  public Navigator getNavigator() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Navigator) ipChange.ipc$dispatch("r.()Lcom/taobao/pha/core/g;",
              new Object[]{this});
    }

    // Falls back to one DefaultNavigator created on demand and shared statically by all
    // environments whose navigator field is null.
    Navigator res = navigator;
    if (res == null) {
      if (defaultNavigator == null) {
        defaultNavigator = new DefaultNavigator();
      }
      res = defaultNavigator;
    }

    return res;
  }

  public StateStore getStateStore() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (StateStore) ipChange.ipc$dispatch("s.()Ltb/eiw;",
              new Object[]{this});
    }

    // Per-instance and lazily created, so two environments never share a StateStore.
    if (stateStore == null) {
      stateStore = new StateStore();
    }
    return stateStore;
  }

  public static class Builder {
    public transient static volatile IpChange $ipChange = null;

    /**
     * Each Builder owns one environment from construction, and build hands out that same object.
     * Setter calls made after build therefore still change an environment already in use, and
     * calling build twice gives the same instance.
     */
    private final PhaEnvironment environment = new PhaEnvironment();

    /**
     * Presetting the image loader means getImageLoader returns a DefaultImageLoader unless
     * setImageLoader later replaces it, including with null.
     */
    public Builder() {
      // add default settings
      setImageLoader(new DefaultImageLoader());
    }

    public Builder setHostHelper(HostHelper hostHelper) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/c;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, hostHelper});
      }

      environment.hostHelper = hostHelper;
      // Clearing the shared default means any environment without its own helper gets a newly
      // created HostHelper on its next getHostHelper call, not the one handed out before.
      defaultHostHelper = null;
      return this;
    }

    public Builder setSettings(Map<String, String> settings) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, settings});
      }

      // Only the reference is stored, so later changes the caller makes to the map show through
      // getSettings.
      environment.settings = settings;
      return this;
    }

    public Builder setHostDelegate(PhaLogger hostDelegate) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/j;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, hostDelegate});
      }

      environment.hostDelegate = hostDelegate;
      return this;
    }

    public Builder setImageLoader(IImageLoader loader) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/IImageLoader;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, loader});
      }

      // Also called from the constructor; a later call simply overwrites the preset
      // DefaultImageLoader.
      environment.imageLoader = loader;
      return this;
    }

    public Builder setSessionManager(SessionManager3 sessionManager) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Ltb/ekd;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, sessionManager});
      }

      environment.sessionManager = sessionManager;
      return this;
    }

    public Builder setContainerConfig(ContainerConfig containerConfig) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/phacontainer/b;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, containerConfig});
      }

      environment.containerConfig = containerConfig;
      return this;
    }

    public Builder setPullRefreshFactory(IPullRefreshLayout.PullRefreshFactory pullRefreshFactory) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/phacontainer/pullrefresh/IPullRefreshLayout$a;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, pullRefreshFactory});
      }

      environment.pullRefreshFactory = pullRefreshFactory;
      // As in setHostHelper, dropping the shared default makes environments without their own
      // factory build a fresh default factory on their next getPullRefreshFactory call.
      defaultPullRefreshFactory = null;
      return this;
    }

    public Builder setConfig(HttpClient config) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Ltb/ejc;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, config});
      }

      // Passing null here makes getConfig fall back to the shared UrlHttpClient default.
      environment.config = config;
      return this;
    }

    public Builder setResourceLoader(ResourceLoader2 resourceLoader) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Ltb/ejr;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, resourceLoader});
      }

      environment.resourceLoader = resourceLoader;
      return this;
    }

    public Builder setTabContainerFactory(TabContainerFactory tabContainerFactory) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/tabcontainer/a;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, tabContainerFactory});
      }

      environment.tabContainerFactory = tabContainerFactory;
      return this;
    }

    public Builder setPageMonitor(PhaRouter pageMonitor) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/k;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, pageMonitor});
      }

      environment.pageMonitor = pageMonitor;
      return this;
    }

    public Builder setTabFactory(PageRouter tabFactory) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Ltb/ejw;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, tabFactory});
      }

      // Because the router from getPageRouter reads this field on each request, setting it even
      // after build changes routing for this environment.
      environment.tabFactory = tabFactory;
      return this;
    }

    public Builder setWebViewFactory(ThreadHandler webViewFactory) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Ltb/eiu;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, webViewFactory});
      }

      environment.webViewFactory = webViewFactory;
      return this;
    }

    public PhaEnvironment build() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (PhaEnvironment) ipChange.ipc$dispatch("a.()Lcom/taobao/pha/core/m;",
                new Object[]{this});
      }

      // Nothing is validated or copied: the environment is returned as the setters left it, and
      // defaults are resolved only later by the getters.
      return environment;
    }

    public Builder setPluginLoader(PhaMonitor pluginLoader) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Ltb/eiz;)Lcom/taobao/pha/core/m$a;",
                new Object[]{this, pluginLoader});
      }

      // Stored as given with no fallback, so getPluginLoader returns null if this is never called.
      environment.pluginLoader = pluginLoader;
      return this;
    }
  }
}
