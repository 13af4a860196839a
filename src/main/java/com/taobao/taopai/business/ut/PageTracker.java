/*
 * Page-level analytics tracker built on GenericPageTracker, using the page name and SPM value
 * given to its constructor. enterPage renames the activity's page and sets its properties from
 * TaopaiParams, the user id and "spm-cnt". markNextPage passes this page's SPM to the next page as
 * "spm-url". The click methods build control hits named "<CT name>-<arg>" carrying the same
 * business properties and send them through the default UT tracker. updateProperties is a hook
 * that subclasses override to add page properties before they are sent.
 */
package com.taobao.taopai.business.ut;

import android.app.Activity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.CT;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.media.ServiceLocator2;

public class PageTracker extends GenericPageTracker {
    public static transient volatile IpChange $ipChange;

    /**
     * The superclass stores pageName and spm; the subclasses in this package pass fixed values
     * such as "Page_VideoImportCut".
     */
    public PageTracker(String pageName, String spm) {
        super(pageName, spm);
    }

    /**
     * 防止新建 hit 的时候使用错pageName
     */
    @Override
    public final UTHitBuilders.UTHitBuilder newCustomHit(String arg) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (UTHitBuilders.UTHitBuilder)change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/ut/mini/UTHitBuilders$UTHitBuilder;",new Object[]{this,arg});
        }
        // Prefixes the page name so custom hits carry this page's name. With pageName
        // "Page_TaoAlbumEdit" and arg "Save", the hit name becomes "Page_TaoAlbumEdit_Save".
        // Because the method is final, subclasses cannot drop the prefix.
        return super.newCustomHit(pageName + "_" + arg);
    }

    public void enterPage(Activity activity, TaopaiParams taopaiParams){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V",new Object[]{this,activity,taopaiParams});
             return;
        }
        // The page name is updated before the properties so that they attach to the renamed page.
        tracker.updatePageName(activity, pageName);
        Map<String, String> map = null ;
        if(taopaiParams!=null){
            // Keys are put into the map returned by getParameters, or into a fresh map when that
            // returns null. With null taopaiParams, only userId and "spm-cnt" are set.
            map = taopaiParams.getParameters();
            if(map==null){
                map = new HashMap<>();
            }
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            map.put("umiPubSession",taopaiParams.umiMissionId);
            map.put("missionID",taopaiParams.missionId);
        } else {
            map = new HashMap<>();
        }
        // userId is added only when a name supplier is registered in ServiceLocator2.
        if(ServiceLocator2.nameSupplier !=null){
            map.put("userId", ServiceLocator2.nameSupplier.getName());
        }
        map.put("spm-cnt", spm);
        // The subclass hook runs after the fixed keys are set, so it can read or overwrite them
        // before they reach the tracker.
        updateProperties(map);
        tracker.updatePageProperties(activity,map);
    }
    public void markNextPage(Activity context){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("a.(Landroid/app/Activity;)V",new Object[]{this,context});
            return;
        }
        HashMap<String,String> map=new HashMap<>();
        // The next page receives this page's SPM as its "spm-url", which links the two pages.
        map.put("spm-url", this.spm);
        tracker.updateNextPageProperties(map);
    }

    public static Object ipc$super(PageTracker tracker, String s, Object... os) throws InstantReloadException {
        // Accepts one name hash and routes it to superNewCustomHit, which skips the page-name
        // prefix. Any other name throws InstantReloadException.
        if (s.hashCode() != -1416392770) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/ut/a"));
        }
        return tracker.superNewCustomHit((String) os[0]);
    }

    /**
     * 子类可覆盖以补充页面属性
     */
    public void updateProperties(Map<String,String> properties){
       // Does nothing by default apart from the hook check. enterPage calls it with the map it is
       // about to send.
       IpChange change = $ipChange;
       if (change!=null&&change instanceof IpChange){
           change.ipc$dispatch("a.(Ljava/util/Map;)V",new Object[]{this,properties});
       }
    }
    
    /**
     * Calls GenericPageTracker.newCustomHit directly, without the prefix the override adds.
     */
    private UTHitBuilders.UTHitBuilder superNewCustomHit(String arg) {
        return super.newCustomHit(arg);
    }
    /**
     * 点击事件埋点
     *
     * @see CT
     */
    public void trackClick(String args,TaopaiParams taopaiParams){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V",new Object[]{this,args,taopaiParams});
            return;
        }
        // The hit is built and sent at once through the default UT tracker.
        UTAnalytics.getInstance().getDefaultTracker().send(buildControlHit(CT.Button, args, taopaiParams).build());
    }

    /**
     * 点击事件埋点
     *
     * @see CT
     */
    public void trackClickWithExtras(String args, TaopaiParams params,Map<String,String> trackParam) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/util/Map;)V",new Object[]{this,args,params,trackParam});
            return;
        }
        // trackParam must be non-null, because buildControlHitWithExtras iterates its entries.
        UTAnalytics.getInstance().getDefaultTracker().send(buildControlHitWithExtras(CT.Button, args, params,trackParam).build());
    }

    public UTHitBuilders.UTHitBuilder buildControlHit(CT ct,String arg,TaopaiParams taopaiParams){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (UTHitBuilders.UTHitBuilder)change.ipc$dispatch("a.(Lcom/taobao/statistic/CT;Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/ut/mini/UTHitBuilders$UTHitBuilder;",new Object[]{this,ct,arg,taopaiParams});
        }
        Map<String, String> map = null ;
        if(taopaiParams!=null){
            map = taopaiParams.getParameters();
            if(map==null){
                map = new HashMap<>();
            }
            // The fixed business keys go in first, then the entries of trackParams, which replace
            // any earlier value under the same key.
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            map.put("umiPubSession",taopaiParams.umiMissionId);
            map.put("missionID",taopaiParams.missionId);
            if(taopaiParams.trackParams!=null&&taopaiParams.trackParams.size()>0){
                for(int i=0;i<taopaiParams.trackParams.size();i++){
                    Set<String>  set=taopaiParams.trackParams.keySet();
                    for(String key:set){
                        map.put(key,taopaiParams.trackParams.get(key));
                    }
                }
            }
        }
        // The hit name joins the CT constant name and arg. For example, CT.Button with
        // "VideoImportCut_Sure" gives "Button-VideoImportCut_Sure".
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, ct.name() + "-" + arg);
        builder.setProperty("spm-cnt", spm);
        // With null taopaiParams the map stays null and the hit carries only "spm-cnt".
        if (map != null) {
            builder.setProperties(map);
        }
        return builder;
    }

    public UTHitBuilders.UTHitBuilder buildControlHitWithExtras(CT ct, String arg, TaopaiParams taopaiParams,Map<String,String> trackParam){
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (UTHitBuilders.UTHitBuilder)change.ipc$dispatch("a.(Lcom/taobao/statistic/CT;Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/util/Map;)Lcom/ut/mini/UTHitBuilders$UTHitBuilder;",new Object[]{this,ct,arg,taopaiParams,trackParam});
        }
        Map<String,String> map=null ;
        if(taopaiParams!=null){
            map = taopaiParams.getParameters();
            if(map==null){
                map = new HashMap<>();
            }
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            map.put("umiPubSession",taopaiParams.umiMissionId);
            map.put("missionID",taopaiParams.missionId);
            if(taopaiParams.trackParams!=null&&taopaiParams.trackParams.size()>0){
                for(int i=0;i<taopaiParams.trackParams.size();i++){
                    Set<String>  set=taopaiParams.trackParams.keySet();
                    for(String key:set){
                        map.put(key,taopaiParams.trackParams.get(key));
                    }
                }
            }
        }
        // Unlike buildControlHit, a map always exists here, since trackParam entries are added
        // even without TaopaiParams.
        if(map==null){
            map = new HashMap<>();
        }
        // Caller extras go in last and override any key already set. For example, a "biz_type" in
        // trackParam replaces the value taken from TaopaiParams.
        Iterator<Map.Entry<String,String>> em=trackParam.entrySet().iterator();
        while (em.hasNext()) {
            Map.Entry<String,String> entry = em.next();
            map.put(entry.getKey(), entry.getValue());
        }
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, ct.name() + "-" + arg);
        builder.setProperty("spm-cnt", spm);
        if (map != null) {
            builder.setProperties(map);
        }
        return builder;
    }
}
