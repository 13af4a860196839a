/*
 * Builds description view models from component models, keyed by the model's key string rather
 * than its type. create forwards to createDesc, which converts the key to an int id with
 * ComponentTypes.getTypeId and switches over it. Each matching case constructs one view model from
 * the model alone. A null model, an empty key or an id with no case gives null, so callers must
 * check the result.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.desc.BrandDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35001DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35002DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35003DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35008DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35009DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35010DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35011DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35012DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35013DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35016DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35017DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35019DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35021DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35022DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35023DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35027DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35031DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35033DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35034DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35035DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35040DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.Key35041DescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.PackingDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.PicListBannerDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.PicListTitleDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.QualityViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.RecommendDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.ServiceDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.ShopDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.SkuBarDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.TitleDescViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.VirtualDescViewModel;
import com.taobao.android.detail.sdk.vmodel.main.GuessLikeViewModel;

/**
 * create is declared to return DescViewModel, so every view model built below must be assignable
 * to it, including GuessLikeViewModel from the main package.
 */
public class KeyDescViewModelFactory implements DescViewModelFactory2 {
    /**
     * Static hook: while it is non-null, createDesc hands the call to it through ipc$dispatch
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public DescViewModel create(ComponentModel model, NodeBundle viewContext) {
        // Plain delegation, so the interface method and createDesc share one code path and one
        // hook check.
        return createDesc(model, viewContext);
    }

    public DescViewModel createDesc(ComponentModel model, NodeBundle viewContext) {
        // Reads the volatile field once into a local, so the null check and the dispatch use the
        // same hook.
        IpChange change = $ipChange;
        if (change != null) {
            return (DescViewModel) change.ipc$dispatch("b.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/desc/e;",
                    new Object[]{this, model, viewContext});
        }
        // Only the model and its key are checked; viewContext is passed to no constructor here, so
        // a null bundle still yields a view model.
        if (model != null && !TextUtils.isEmpty(model.key)) {

            // Unlike ComponentBizFactory, the lookup uses model.key, not model.type; for example,
            // a key that getTypeId maps to 35014 yields a TitleDescViewModel.
            int id = ComponentTypes.getTypeId(model.key);
            // The ids mostly span 35001 to 35041 with gaps: 35005, 35006, 35025, 35030, 35036,
            // 35038 and 35039 have no case and fall through to null.
            switch (id) {
                case 35001:
                    return new Key35001DescViewModel(model);
                case 35002:
                    return new Key35002DescViewModel(model);
                case 35003:
                    return new Key35003DescViewModel(model);
                case 35004:
                    // Not every id maps to a class named after its number; 35004 builds a
                    // SkuBarDescViewModel.
                    return new SkuBarDescViewModel(model);
                case 35007:
                    return new RecommendDescViewModel(model);
                case 35008:
                    return new Key35008DescViewModel(model);
                case 35009:
                    return new Key35009DescViewModel(model);
                case 35010:
                    return new Key35010DescViewModel(model);
                case 35011:
                    return new Key35011DescViewModel(model);
                case 35012:
                    return new Key35012DescViewModel(model);
                case 35013:
                    return new Key35013DescViewModel(model);
                case 35014:
                    return new TitleDescViewModel(model);
                case 35015:
                    return new PicListBannerDescViewModel(model);
                case 35016:
                    return new Key35016DescViewModel(model);
                case 35017:
                    return new Key35017DescViewModel(model);
                case 35018:
                    return new BrandDescViewModel(model);
                case 35019:
                    return new Key35019DescViewModel(model);
                case 35020:
                    return new ServiceDescViewModel(model);
                case 35021:
                    return new Key35021DescViewModel(model);
                case 35022:
                    return new Key35022DescViewModel(model);
                case 35023:
                    return new Key35023DescViewModel(model);
                case 35024:
                    return new VirtualDescViewModel(model);
                case 35026:
                    return new QualityViewModel(model);
                case 35027:
                    return new Key35027DescViewModel(model);
                case 35028:
                    return new PicListTitleDescViewModel(model);
                case 35029:
                    // SnsViewModel is not imported, so it resolves to the class of that name in
                    // app.core.
                    return new SnsViewModel(model);
                case 35031:
                    return new Key35031DescViewModel(model);
                case 35032:
                    return new ShopDescViewModel(model);
                case 35033:
                    return new Key35033DescViewModel(model);
                // This 35034 is reached by key; ComponentBizFactory also has a 35034 case, but
                // reaches it by type and builds BackViewModel there.
                case 35034:
                    return new Key35034DescViewModel(model);
                case 35035:
                    return new Key35035DescViewModel(model);
                case 35037:
                    return new PackingDescViewModel(model);
                case 35040:
                    return new Key35040DescViewModel(model);
                case 35041:
                    return new Key35041DescViewModel(model);

                // The only id outside the 35000 range; it produces GuessLikeViewModel from the
                // main view model package.
                case 90001:
                    return new GuessLikeViewModel(model);
            }
        }

        // Returned for a null model, an empty key, or any id not listed above.
        return null;
    }
}
