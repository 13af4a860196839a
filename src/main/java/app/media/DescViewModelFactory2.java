/*
 * Builds the view model for one description component. createMainViewModel forwards to
 * createDescViewModel, which reads componentModel.key and maps it to an int id with
 * ModuleTypes.getTypeId. It then constructs the matching BaseDesc subtype from the component
 * model. A null model, an empty key or an id with no case gives null. Both methods first check the
 * static $ipChange hook and, when it is set, return whatever its ipc$dispatch produces instead of
 * running their own body.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.desc.QualityViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.BasePublishController;
import com.taobao.android.detail.sdk.vmodel.desc.PromoCardModel;
import com.taobao.android.detail.sdk.vmodel.desc.ThreeDModel;
import com.taobao.android.detail.sdk.vmodel.desc.VideoCardModel;
import com.taobao.android.detail.sdk.vmodel.desc.WebComponentModel;
import com.taobao.android.detail.sdk.vmodel.desc.EmptyModel;
import com.taobao.android.detail.sdk.vmodel.desc.VideoPicModel;
import com.taobao.android.detail.sdk.vmodel.desc.ExtraDataModel;
import com.taobao.android.detail.sdk.vmodel.desc.TipModel;
import com.taobao.android.detail.sdk.vmodel.desc.CouponDesc;
import com.taobao.android.detail.sdk.vmodel.desc.BannerDesc;
import com.taobao.android.detail.sdk.vmodel.desc.BaseDesc;
import com.taobao.android.detail.sdk.vmodel.desc.DescContent;
import com.taobao.android.detail.sdk.vmodel.desc.TextDesc;
import com.taobao.android.detail.sdk.vmodel.desc.ItemDesc;
import com.taobao.android.detail.sdk.vmodel.desc.GridDesc;
import com.taobao.android.detail.sdk.vmodel.desc.ButtonDesc;
import com.taobao.android.detail.sdk.vmodel.desc.ImageUrlDesc;
import com.taobao.android.detail.sdk.vmodel.desc.ListDesc;
import com.taobao.android.detail.sdk.vmodel.desc.PicListDesc;
import com.taobao.android.detail.sdk.vmodel.desc.VideoDesc;
import com.taobao.android.detail.sdk.vmodel.desc.ParagraphDesc;
import com.taobao.android.detail.sdk.vmodel.desc.PicDesc;
import com.taobao.android.detail.sdk.vmodel.desc.TitlePicDesc;
import com.taobao.android.detail.sdk.vmodel.desc.ActPicDesc;
import com.taobao.android.detail.sdk.vmodel.desc.PlainViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.TabDesc;
import com.taobao.android.detail.sdk.vmodel.desc.ExtraTextViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.IconLinkViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.SizeChartViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.PathPositionViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.BasicViewModel;
import com.taobao.android.detail.sdk.vmodel.desc.LinkDesc;
import com.taobao.android.detail.sdk.vmodel.main.ExtraMainViewModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;

public class DescViewModelFactory2 implements DescFactory {

    /**
     * Static hook shared by all instances; while it is null, both factory methods run their own
     * code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Satisfies the DescFactory contract by returning the BaseDesc from createDescViewModel as the
     * MainViewModel, so it gives null in exactly the same cases.
     */
    @Override
    public MainViewModel createMainViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainViewModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/main/MainViewModel;", new Object[]{this, componentModel, nodeBundle});
        } else {
            return createDescViewModel(componentModel, nodeBundle);
        }
    }

    /**
     * Public, so a caller can also get the result typed as BaseDesc without a cast. Each call
     * constructs a new object; nothing is cached between calls.
     */
    public BaseDesc createDescViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BaseDesc) ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/desc/e;", new Object[]{this, componentModel, nodeBundle});
        } else if (componentModel == null) {
            return null;
        } else {
            String str = componentModel.key;
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // Three ids leave the plain case-and-return pattern. 35037 skips the switch entirely
            // for BasePublishController, 90001 breaks out to ExtraMainViewModel, and 35033 is
            // handled inside the default branch.
            int typeId = ModuleTypes.getTypeId(str);
            if (typeId != 35037) {
                switch (typeId) {
                    case 35003:
                        return new BasicViewModel(componentModel);
                    case 35023:
                        return new TextDesc(componentModel);
                    case 35017:
                        return new PicDesc(componentModel);
                    case 35013:
                        return new ItemDesc(componentModel);
                    // Breaking here, rather than returning, lands on the ExtraMainViewModel return
                    // after the switch; no other case leaves the switch this way.
                    case 90001:
                        break;
                    case 35009:
                        return new DescContent(componentModel);
                    case 35010:
                        return new PathPositionViewModel(componentModel);
                    case 35018:
                        return new ParagraphDesc(componentModel);
                    case 35022:
                        return new BannerDesc(componentModel);
                    case 35002:
                        return new ExtraTextViewModel(componentModel);
                    case 35028:
                        return new LinkDesc(componentModel);
                    // Id 35034 gives ExtraDataModel here, while MainViewModelFactory maps the same
                    // id to ExtraDataViewModel, so the result depends on which factory is asked.
                    case 35034:
                        return new ExtraDataModel(componentModel);
                    case 35026:
                        return new QualityViewModel(componentModel);
                    case 35012:
                        return new ButtonDesc(componentModel);
                    case 35004:
                        return new TipModel(componentModel);
                    case 35040:
                        return new EmptyModel(componentModel);
                    case 35020:
                        return new ListDesc(componentModel);
                    case 35019:
                        return new GridDesc(componentModel);
                    case 35014:
                        return new SizeChartViewModel(componentModel);
                    case 35035:
                        return new WebComponentModel(componentModel);
                    case 35041:
                        return new VideoPicModel(componentModel);
                    case 35031:
                        return new VideoCardModel(componentModel);
                    // DesignDesc is not imported, so it resolves to a class in this package rather
                    // than the SDK's vmodel.desc package.
                    case 35029:
                        return new DesignDesc(componentModel);
                    case 35032:
                        return new PromoCardModel(componentModel);
                    case 35021:
                        return new IconLinkViewModel(componentModel);
                    case 35015:
                        return new TabDesc(componentModel);
                    case 35024:
                        return new VideoDesc(componentModel);
                    case 35008:
                        return new CouponDesc(componentModel);
                    case 35027:
                        return new PlainViewModel(componentModel);
                    case 35011:
                        return new ActPicDesc(componentModel);
                    case 35016:
                        return new TitlePicDesc(componentModel);
                    case 35007:
                        return new ImageUrlDesc(componentModel);
                    case 35001:
                        return new PicListDesc(componentModel);
                    // Ids not listed above get a second lookup where only 35033 matches, producing
                    // ThreeDModel. Any other id, for example 99999, ends at return null.
                    default:
                        switch (typeId) {
                            case 35033:
                                return new ThreeDModel(componentModel);
                        }
                        return null;
                }
                // Reached only through the 90001 break above.
                return new ExtraMainViewModel(componentModel);
            }
            // Reached only when the id is 35037.
            return new BasePublishController(componentModel);
        }
    }
}
