/*
 * Generic activity that builds a model, a UI and a presenter for its layout and forwards lifecycle
 * events to them. onCreate sets the layout from getLayoutId before initMvp, so UI code can already
 * find views. initMvp takes each part from an overridable factory, or if that returns null, builds
 * it reflectively from the subclass's type arguments. It then gives the presenter to the UI and
 * runs ui.onCreate and presenter.onCreate. Later callbacks reach the presenter, while back presses
 * and finish reach both the UI and the presenter.
 */
package com.taobao.homeai.totalk.core.framework;

import android.content.Intent;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMVPActivity<M extends BaseModel, V extends BaseUI, P extends BasePresenter> extends BaseActivity {

    public static transient volatile IpChange $ipChange;
    public M model;
    public P presenter;
    public V ui;

    public abstract int getLayoutId();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 绑定布局文件
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        initMvp();
    }

    public void initMvp() {

        try {
            //通过反射生成Model、Ui、Presenter的实例
            Type superclass = getClass().getGenericSuperclass();
            // The concrete class must extend BaseMVPActivity directly with concrete type
            // arguments; otherwise this RuntimeException, which none of the catches below handle,
            // escapes onCreate.
            if (!(superclass instanceof ParameterizedType)) {
                throw new RuntimeException("no ");
            }
            // Arguments come in declaration order: index 0 is M, 1 is V, 2 is P.
            Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();


            this.model = createModel();
            if (this.model == null) {
                // Needs a public constructor taking exactly BaseActivity; without one,
                // NoSuchMethodException is printed and model stays null.
                this.model = ((Class<M>) types[0]).getConstructor(BaseActivity.class).newInstance(this);
            }
           this.ui = createUi();
           if (this.ui == null) {
               this.ui = ((Class<V>) types[1]).getConstructor(BaseActivity.class).newInstance(this);
           }

            // Model and UI must already exist here, since both the factory and the reflective
            // constructor receive them.
            this.presenter = createPresenter(this.model, this.ui);
            if (this.presenter == null) {
                // The constructor is matched on (BaseActivity, V, M) in that order, with the UI
                // before the model, unlike the type argument order.
                this.presenter = ((Class<P>) types[2]).getConstructor(BaseActivity.class, (Class) types[1], (Class) types[0]).newInstance(this, this.ui, this.model);
            }
            this.ui.setPresenter(presenter);



        } catch (InstantiationException e) {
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
        // Every caught failure ends here, with any null part reported as one "param missing"
        // error; the original exception was only printed.
        if (model == null || ui == null || presenter == null) {
            throw new RuntimeException("param missing");
        }



        // UI setup runs before presenter setup, and both get a null bundle whatever
        // savedInstanceState held.
        ui.onCreate(null);
        presenter.onCreate(null);


    }


    public P getPresenter() {
        return this.presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();


    }

    @Override
    public void onBackPressed() {
        // super is not called, so the platform does not close the activity on back; the UI or
        // presenter must call finish if it should close.
        ui.onBackPressed();
        presenter.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        ui.onFinish();
        presenter.onFinish();
    }

    /**
     * Factory hooks: returning non-null skips reflective construction for that part;
     * createPresenter receives the model and UI already built.
     */
    public P createPresenter(M model, V ui) {
        return null;
    }



    public V createUi() {
        return null;
    }

    public M createModel() {
        return null;
    }


}
