/*
 * Reports page lifecycle and control-click events for a page identified by pageName and spmCnt,
 * adding TaopaiParams business fields to each record. trackPageAppear and trackPageDisappear drive
 * the inherited tracker. The click methods instead build a control hit through buildControlHit or
 * buildControlHitWithProperties and send it on the default tracker of UTAnalytics. Each hit
 * carries spm-cnt, plus biz_type and biz_scene when params are given. As in the other trackers, a
 * non-null $ipChange takes over every method.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.CT;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public class PageTracker3 extends BasePageTracker
{
    public static transient volatile IpChange $ipChange;

    public PageTracker3(String page, String spm) {
        super(page, spm);
    }

    public void trackPageAppear(Activity activity, TaopaiParams params)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[] {
                this, activity, params
            });
        } else
        {
            // The page name is updated before pageAppear is reported, and page properties are
            // attached only after both calls.
            tracker.updatePageName(activity, pageName);
            tracker.pageAppear(activity, pageName);
            Map<String, String> map = null;
            if(null!=params)
            {
                // The map returned by getParameters() is written into directly when it is
                // non-null. A null result is replaced by a fresh HashMap so the business keys
                // always have somewhere to go.
                map = params.getParameters();
                if(null==map) map = new HashMap<String, String>();
                map.put("biz_type", params.bizType);
                map.put("biz_scene", params.bizScene);
            }else map = new HashMap<String, String>();
            // userId is added only when ServiceRegistry.pageTracker is set; otherwise the key is
            // absent.
            if(ServiceRegistry.pageTracker!=null)
                map.put("userId", ServiceRegistry.pageTracker.getUserId());
            map.put("spm-cnt", spmCnt);
            tracker.updatePageProperties(activity, map);
        }
    }

    public void trackControlClick(String s, TaopaiParams taopaiparams)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[] {
                this, s, taopaiparams
            });
        } else
        {
            // Sends on the default tracker from UTAnalytics, not on the inherited tracker field,
            // and does not go through sendHit.
            UTTracker tr = UTAnalytics.getInstance().getDefaultTracker();
            UTHitBuilders.a builder = buildControlHit(CT.Button, s, taopaiparams);
            tr.send(builder.build());
        }
    }

    public void trackControlClickWithProperties(String s, TaopaiParams taopaiparams, Map<String, String> map)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/util/Map;)V", new Object[] {
                this, s, taopaiparams, map
            });
        } else
        {
            UTTracker tr = UTAnalytics.getInstance().getDefaultTracker();
            UTHitBuilders.a builder = buildControlHitWithProperties(CT.Button, s, taopaiparams, map);
            tr.send(builder.build());
        }
    }

    public UTHitBuilders.a buildControlHit(CT ct, String s, TaopaiParams taopaiparams)
    {
        if (null != $ipChange)
            return (UTHitBuilders.a) $ipChange.ipc$dispatch("a.(Lcom/taobao/statistic/CT;Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/ut/mini/UTHitBuilders$a;", new Object[]{
                this, ct, s, taopaiparams
            });
        // map stays null when taopaiparams is null, and in that case spm-cnt is the only property
        // set here.
        Map<String, String> map=null;
        if(null!=taopaiparams)
        {
            map = taopaiparams.getParameters();
            if(null==map) map = new HashMap<String, String>();
            map.put("biz_type", taopaiparams.bizType);
            map.put("biz_scene", taopaiparams.bizScene);
        }
        // The control name joins the enum constant name and s with a dash, e.g. CT.Button and
        // "VideoImportCut_Sure" give "Button-VideoImportCut_Sure".
        UTHitBuilders.a builder = new UTHitBuilders.UTControlHitBuilder(pageName, ct.name() + "-" + s);
        builder.setProperty("spm-cnt", spmCnt);
        if(map!=null)
            builder.setProperties(map);
        return builder;
    }

    public UTHitBuilders.a buildControlHitWithProperties(CT ct, String s, TaopaiParams taopaiparams, Map<String, String> map)
    {
        if (null != $ipChange)
            return (UTHitBuilders.a) $ipChange.ipc$dispatch("a.(Lcom/taobao/statistic/CT;Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/util/Map;)Lcom/ut/mini/UTHitBuilders$a;", new Object[]{
                    this, ct, s, taopaiparams, map
            });
        Map<String, String> map1=null;
        if(null!=taopaiparams)
        {
            map1 = taopaiparams.getParameters();
            if(null==map1) map1 = new HashMap<String, String>();
            map1.put("biz_type", taopaiparams.bizType);
            map1.put("biz_scene", taopaiparams.bizScene);
        }
        // Unlike in buildControlHit, map1 is never left null here, so the caller's entries always
        // have a target even without taopaiparams.
        if(null==map1)
            map1 = new HashMap<String, String>();
        // Caller entries are put after biz_type and biz_scene, so a caller key with the same name
        // replaces the params value. map is iterated without a null check, so callers pass an
        // empty map rather than null.
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            map1.put(entry.getKey(), entry.getValue());
        }
        UTHitBuilders.a builder = new UTHitBuilders.UTControlHitBuilder(pageName, ct.name() + "-" + s);
        builder.setProperty("spm-cnt", spmCnt);
        if(map1!=null)
            builder.setProperties(map1);
        return builder;
    }

    public void trackPageDisappear(Activity activity)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[] {
                this, activity
            });
        } else
        {
            tracker.pageDisAppear(activity);
        }
    }
}
