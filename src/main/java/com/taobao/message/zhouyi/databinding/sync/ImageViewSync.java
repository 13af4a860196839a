package com.taobao.message.zhouyi.databinding.sync;

import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.MVVM;
import com.taobao.message.zhouyi.databinding.binding.ISyncToView;
import com.taobao.message.zhouyi.databinding.event.AttributeEvent;
import com.taobao.message.zhouyi.databinding.support.BindContext;
import com.taobao.message.zhouyi.databinding.support.ViewModel;
import com.taobao.message.zhouyi.databinding.util.StringUtil;
import com.taobao.message.zhouyi.databinding.view.ImageModel;
import com.taobao.phenix.request.d;
import com.taobao.tao.log.TLog;

import java.util.HashMap;

public class ImageViewSync extends ViewSync {
    public transient static volatile IpChange $ipChange;
    private static final String TAG = ImageViewSync.class.getSimpleName();

    /**
     * Prefix lists that StringUtil.containHost checks against the url; the internet list is tried
     * before the local one, and the single local entry is also the text stripped before the
     * resource number is parsed.
     */
    private static String[] IMG_INTERNET_HOST = new String[]{"https","http","//","file"};
    private static String[] IMG_LOCAL_HOST = new String[]{"local"};

    @Override
    public void onCreateView(AttributeEvent attributeEvent, BindContext bindCtx) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onCreateView.(Lcom/taobao/message/zhouyi/databinding/event/AttributeEvent;Lcom/taobao/message/zhouyi/databinding/support/BindContext;)V", new Object[]{this, attributeEvent, bindCtx});
            return;
        }

        // A view with id 0, or a model that is not a ViewModel, stores nothing, and the src
        // handler then skips all effect, placeholder and error lookups for it.
        int viewId = attributeEvent.getView().getId();
        if(viewId != 0 && bindCtx.iViewModel != null && bindCtx.iViewModel instanceof ViewModel){
            ImageModel imageModel = new ImageModel();
            imageModel.attributeEvent = attributeEvent;
            imageModel.bindContext = bindCtx;
            ((ViewModel) bindCtx.iViewModel).setLifecycleModel(viewId, imageModel);
        }
    }

    @Override
    public void buildSyncs() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("buildSyncs.()V", new Object[]{this});
            return;
        }

        // Inherited ViewSync bindings are registered before the src handler.
        super.buildSyncs();
        bind("src", new ISyncToView(){
            public transient static volatile IpChange $ipChange;
            @Override
            public void syncToView(View view, String xPath, IViewModel model, Object param) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("syncToView.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/IViewModel;Ljava/lang/Object;)V", new Object[]{this, view, xPath, model, param});
                    return;
                }

                // A null value at the bound path leaves the image as it is.
                Object value = AttributeUtil.getAttrValue(xPath, model);
                if(value != null){
                    ImageView imageView = (ImageView)view;
                    // Defaults used when no lifecycle model is read: -1 for placeholder and error,
                    // and effect 0, which selects the plain bindImage call.
                    int localImg =  -1;
                    int errorImg = -1;
                    int phenixEffectInt = 0;
                    HashMap<String, String> phenixEffectsParams = null;
                    String url = value.toString();
                    int viewId = view.getId();
                    if(viewId != 0 && model instanceof ViewModel){
                        // Expects the ImageModel that onCreateView stored for this view id; the
                        // attribute event saved there supplies the extra attributes, which are
                        // read by name through its value paths.
                        ImageModel imageModel = (ImageModel) ((ViewModel)model).getLifecycleModel(viewId);
                        AttributeEvent attributeEvent = imageModel.attributeEvent;
                        Object phenixEffects = AttributeUtil.getAttrValue("phenixEffects", attributeEvent, model);
                        if(phenixEffects != null){
                            // The effect is parsed from its string form, so a non-numeric value
                            // throws NumberFormatException here, outside the later try block.
                            phenixEffectInt = Integer.parseInt(phenixEffects.toString());
                            if(phenixEffectInt != 0){
                                phenixEffectsParams = new HashMap<>();
                                // Code 1 collects phenixRadius and phenixMargin, 2 collects
                                // phenixStrockRatio and phenixStrockColor, and 3 collects
                                // phenixBlurRadius, each stored as a string and only when present;
                                // any other nonzero code keeps an empty map but is still passed
                                // on.
                                switch (phenixEffectInt){
                                    case 1:
                                        //圆角
                                        Object phenixRadius = AttributeUtil.getAttrValue("phenixRadius", attributeEvent, model);
                                        if(phenixRadius != null){
                                            phenixEffectsParams.put("phenixRadius", String.valueOf(phenixRadius));
                                        }

                                        Object phenixMargin = AttributeUtil.getAttrValue("phenixMargin", attributeEvent, model);
                                        if(phenixMargin != null){
                                            phenixEffectsParams.put("phenixMargin", String.valueOf(phenixMargin));
                                        }

                                        break;
                                    case 2:
                                        Object phenixStrockRatio = AttributeUtil.getAttrValue("phenixStrockRatio", attributeEvent, model);
                                        if(phenixStrockRatio != null){
                                            phenixEffectsParams.put("phenixStrockRatio", String.valueOf(phenixStrockRatio));
                                        }

                                        Object phenixStrockColor = AttributeUtil.getAttrValue("phenixStrockColor", attributeEvent, model);
                                        if(phenixStrockColor != null){
                                            phenixEffectsParams.put("phenixStrockColor", String.valueOf(phenixStrockColor));
                                        }

                                        break;
                                    case 3:
                                        Object phenixBlurRadius = AttributeUtil.getAttrValue("phenixBlurRadius", attributeEvent, model);
                                        if(phenixBlurRadius != null){
                                            phenixEffectsParams.put("phenixBlurRadius", String.valueOf(phenixBlurRadius));
                                        }

                                        break;
                                }
                            }
                        }

                        // Placeholder and error must hold integer text, parsed the same way; when
                        // an attribute is absent it keeps -1, which is passed to the adapter
                        // unchanged.
                        Object phenixPlaceHold = AttributeUtil.getAttrValue("phenixPlaceHold", attributeEvent, model);
                        if(phenixPlaceHold != null){
                            localImg = Integer.parseInt(String.valueOf(phenixPlaceHold));
                        }else{
                            localImg = -1;
                        }


                        Object phenixError = AttributeUtil.getAttrValue("phenixError", attributeEvent, model);
                        if(phenixError != null){
                            errorImg = Integer.parseInt(String.valueOf(phenixError));
                        }else{
                            errorImg = -1;
                        }
                    }


                    // Effect 0 uses the four-argument bindImage, and any other code also passes
                    // the effect and its parameter map.
                    if(StringUtil.containHost(url, IMG_INTERNET_HOST)){
                        if(phenixEffectInt == 0){
                            MVVM.instance().getImageAdapter().bindImage(imageView, url, localImg, errorImg);
                        }else{
                            MVVM.instance().getImageAdapter().bindImage(imageView, url, localImg, errorImg, phenixEffectInt, phenixEffectsParams);
                        }
                    }else if(StringUtil.containHost(url, IMG_LOCAL_HOST)){
                        // Any exception raised while parsing or binding in this block, including
                        // NumberFormatException for a non-numeric remainder, is logged under TAG
                        // and not rethrown.
                        try{
                            int local = Integer.parseInt(url.replace(IMG_LOCAL_HOST[0], ""));
                            String url1 =  "res://"+ imageView.getContext().getPackageName() +"/" + local;
                            if(phenixEffectInt == 0){
                                MVVM.instance().getImageAdapter().bindImage(imageView, d.a(url1), localImg,errorImg);
                            }else{
                                MVVM.instance().getImageAdapter().bindImage(imageView, d.a(url1), localImg,errorImg, phenixEffectInt, phenixEffectsParams);
                            }
                        }catch (NumberFormatException e){
                            TLog.loge(TAG,"you have set a unformatable value to bind a local image", e);
                        }catch (Exception e1){
                            TLog.loge(TAG,"you have set a unformatable value to bind a local image", e1);
                        }
                    }else if(value instanceof Integer){
                        imageView.setImageResource((Integer) value);
                    }
                }
            }
        });
    }

    // Hot-patch entry that lets a patched class call the superclass implementation
    public static Object ipc$super(ImageViewSync sync, String methodSignature, Object... args) throws InstantReloadException {
        // The known hash runs ViewSync.buildSyncs, and any other signature throws
        // InstantReloadException.
        switch (methodSignature.hashCode()) {
            case 1941378801:
                sync.super$buildSyncs();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/message/zhouyi/databinding/sync/ImageViewSync"));
        }
    }

    private void super$buildSyncs() {
        super.buildSyncs();
    }
}
