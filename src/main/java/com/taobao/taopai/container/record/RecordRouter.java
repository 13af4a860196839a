/*
 * Routes record-screen requests to a RecordCustomizer. State and completion events, module release
 * and activity results are passed straight through. showModule swaps a module's fragments into the
 * activity content area and the hub container, then binds the module. Every method does nothing
 * when the customizer is null.
 */
package com.taobao.taopai.container.record;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taobao.homeai.R;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.container.record.module.RecordModule;
import com.taobao.taopai.custom.api.record.RecordCustomizer;

import app.core.MediaJoinBuilder;

public final class RecordRouter
{
    private final RecordCustomizer api;

    private final FragmentManager fragmentManager;

    public RecordRouter(RecordCustomizer api, FragmentManager fragmentManager)
    {
        this.api = api;
        this.fragmentManager = fragmentManager;
    }

    public final void sendExtra(String key, Object value)
    {
        if (null != api)
        {
            api.dispatchState(key, value);
        }
    }

    public final void sendEvent(MediaJoinBuilder event)
    {
        if (null != api)
        {
            api.dispatchComplete(event);
        }
    }

    public final void showModule(String id)
    {
        if (null != api)
        {
            RecordModule module = api.getModule(id);
            if (null != module)
            {
                // A transaction is begun even when neither fragment exists; in that case it is
                // left uncommitted.
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                MediaCaptureToolFragment primaryFragment = module.getPrimaryFragment();
                if (null != primaryFragment)
                {
                    // The primary fragment replaces whatever currently fills the activity's
                    // content view.
                    transaction.replace(android.R.id.content, primaryFragment);
                }

                MediaCaptureToolFragment secondaryFragment = module.getSecondaryFragment();
                if (null != secondaryFragment)
                {
                    // The secondary fragment goes into the separate hub container, so both
                    // fragments can show at once.
                    transaction.replace(R.id.taopai_before_hub_container, secondaryFragment);
                }
                // commit only when there is something to show
                if (null != secondaryFragment || null != primaryFragment)
                    transaction.commit();

                // Binds the module after the fragment swap is committed, and also when no swap was
                // needed.
                api.bindModule(module);
            }
        }
    }

    public final void closeModule(String id)
    {
        if (null != api)
        {
            // Release works by id only; no fragment transaction is made here.
            api.releaseModule(id);
        }
    }

    public final void forwardActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (null != api)
        {
            api.forwardActivityResult(requestCode, resultCode, data);
        }
    }
}
