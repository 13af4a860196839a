/*
 * Base for screens built from a model, a UI and a presenter whose classes are the three generic
 * type arguments of the concrete subclass. onCreate sets the layout, then builds the three
 * objects, each either from an overridable factory method or by reflection on those type
 * arguments. It then hands the presenter to the UI and lets both restore state. Later lifecycle
 * callbacks run the superclass first and then forward to the UI before the presenter, using all
 * three without null checks, which is why creation throws if any of them is missing.
 */
package com.taobao.android.publisher.base;

import android.content.Intent;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMVPActivity<M extends BaseModel, V extends BaseUI, P extends BasePresenter> extends BaseActivity {

    public transient static volatile IpChange $ipChange;

    private M model;
    private V ui;
    private P presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout is set before initMvp, so the model, UI and presenter constructors run with
        // the content view already in place.
        setContentView(getLayoutId());
        initMvp();

    }

    public abstract int getLayoutId();

    // builds model, ui and presenter from the subclass's generic type arguments unless supplied by the factory methods
    private void initMvp() {
        try {
            // The type arguments come from the direct superclass, so the concrete class must
            // extend BaseMVPActivity<M, V, P> itself. A raw superclass throws a RuntimeException
            // here, which is not among the caught types and escapes onCreate.
            Type type = getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType))
                throw new RuntimeException("no ");
            ParameterizedType pt = (ParameterizedType) type;
            Type[] vals = pt.getActualTypeArguments();
            model = createModel();
            if (model == null) {
                // The reflective fallback needs a public constructor taking exactly (BaseActivity,
                // UgcPost); ugcPost has already been set by super.onCreate.
                model = ((Class<M>) vals[0]).getConstructor(BaseActivity.class, UgcPost.class).newInstance(BaseMVPActivity.this, this.ugcPost);
            }

            ui = createUi();
            if (ui == null) {
                // The fallback needs a public constructor taking exactly (BaseActivity).
                ui = ((Class<V>) vals[1]).getConstructor(BaseActivity.class).newInstance(BaseMVPActivity.this);
            }

            presenter = createPresenter(model, ui);
            if (presenter == null) {
                // Looks up a public constructor declared with exactly (BaseActivity, V's class,
                // M's class) in that order, matching the ui and model passed in.
                presenter = ((Class<P>) vals[2]).getConstructor(BaseActivity.class, (Class<V>) vals[1], (Class<M>) vals[0]).newInstance(BaseMVPActivity.this, ui, model);
            }
            ui.setPresenter(presenter);

        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reflection errors above are only printed; any object still null at this point aborts
        // creation.
        if (model == null || ui == null || presenter == null) {
            throw new RuntimeException("param missing");
        }
        // Both receive null, because no saved instance state is passed on.
        ui.restoreState(null);
        presenter.restoreState(null);

    }

    public P getPresenter() {
        IpChange change = $ipChange;
        if (change != null) {
            return (P) change.ipc$dispatch("n.()Lcom/taobao/android/publisher/base/BasePresenter;", new Object[]{this});
        }
        return presenter;
    }

    public V getUi() {
        IpChange change = $ipChange;
        if (change != null) {
            return (V) change.ipc$dispatch("o.()Lcom/taobao/android/publisher/base/BaseUI;", new Object[]{this});
        }
        return ui;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        ui.handleActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // super runs first, so BaseActivity may already have reset the shared config and session
        // before the UI and presenter are torn down.
        super.onDestroy();
        ui.onDestroy();
        presenter.onDestroy();

    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        ui.onResume();
        presenter.onResume2();

    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        ui.onPause();
        presenter.onPause2();

    }

    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        presenter.onStart2();

    }

    @Override
    public void onStop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();

    }

    /**
     * Returning null, the default, makes initMvp build the presenter by reflection. It is called
     * after the model and UI exist and receives both.
     */
    public P createPresenter(M model, V ui) {
        IpChange change = $ipChange;
        if (change != null) {
            return (P) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/BaseModel;Lcom/taobao/android/publisher/base/BaseUI;)Lcom/taobao/android/publisher/base/BasePresenter;", new Object[]{this, model, ui});
        }
        return null;
    }

    /**
     * Returning null makes initMvp use V's (BaseActivity) constructor; it is called after the
     * model is built.
     */
    public V createUi() {
        IpChange change = $ipChange;
        if (change != null) {
            return (V) change.ipc$dispatch("p.()Lcom/taobao/android/publisher/base/BaseUI;", new Object[]{this});
        }
        return null;
    }

    /**
     * Called first in initMvp; returning null makes initMvp use M's (BaseActivity, UgcPost)
     * constructor.
     */
    public M createModel() {
        IpChange change = $ipChange;
        if (change != null) {
            return (M) change.ipc$dispatch("q.()Lcom/taobao/android/publisher/base/BaseModel;", new Object[]{this});
        }
        return null;
    }


}
