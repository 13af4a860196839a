/*
 * Collects the editor's current filter, beauty, face-shape and sticker choices into an
 * ImageEditSession.Builder. buildConfig reads the first item of each effect type from the view
 * model's two modules. It leaves bitmap, sizes, mode and flags at the builder's defaults, so the
 * caller must still set a bitmap before build, or applyEffects renders nothing.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.tixel.dom.v1.StickerTrack;

import java.util.List;

public class EditConfigFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * Each lookup yields null when its list is null or empty, and items after the first are
     * ignored. When $ipChange is set, the call goes to its ipc$dispatch instead and that result is
     * returned.
     */
    public static ImageEditSession.Builder buildConfig(EditorViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            EffectListModel effectListModel = viewModel.getVolumeModule();
            OverlayTrackController trackController = viewModel.getExternalModule();
            List items = effectListModel.getItems("type_filter");
            FilterRes1 filterRes1 = (items == null || items.size() <= 0) ? null : (FilterRes1) ((EffectListModel.EffectItem) items.get(0)).data;
            List items2 = effectListModel.getItems("type_beauty");
            BeautyData beautyData = (items2 == null || items2.size() <= 0) ? null : (BeautyData) ((EffectListModel.EffectItem) items2.get(0)).data;
            List items3 = effectListModel.getItems("type_beautyshape");
            ShapeData shapeData = (items3 == null || items3.size() <= 0) ? null : (ShapeData) ((EffectListModel.EffectItem) items3.get(0)).data;
            List items4 = trackController.listItems("type_paster");
            // The builder gets the result of cloneNode(true), not the listed track itself;
            // applyEffects later appends whatever sticker it receives to the project's sticker
            // group.
            StickerTrack stickerTrack = (items4 == null || items4.size() <= 0) ? null : (StickerTrack) ((OverlayTrackController.TrackItem) items4.get(0)).track.cloneNode(true);
            ImageEditSession.Builder builder = new ImageEditSession.Builder();
            return builder.setFilter(filterRes1).setBeauty(beautyData).setShape(shapeData).setSticker(stickerTrack);
        }
        return (ImageEditSession.Builder) ipChange.ipc$dispatch("a.(Ltb/fmx;)Ltb/fjk$a;", new Object[]{viewModel});
    }
}
