/*
 * Converts server material lists into one list of PasterItemBean items tagged with a PasterType,
 * or wraps a list of beans that is already built. The constructors that take source lists start
 * with a fresh empty list, so a null source yields no items rather than a null list. Only the
 * first constructor keeps the caller's list as it is, which may be null. Each static newInstance
 * picks the matching constructor, unless $ipChange is set. In that case the call goes to
 * ipc$dispatch with the method signature and arguments, and the local body does not run.
 */
package com.taobao.taopai.business.request.paster;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.areffects.ArTemplateListModel;
import com.taobao.taopai.business.request.material.data.MaterialDataResultModel;
import com.taobao.taopai.business.request.material.data.MaterialListResultModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PasterData implements Serializable {
    public static transient volatile IpChange $ipChange;

    public PasterType type;
    public List<PasterItemBean> items;
    /**
     * Set only by the AR-template constructor and left null by the others, so a caller can still
     * reach the fields of the source items that were not copied into beans.
     */
    public ArrayList<ArTemplateListModel.ArTemplateItemInfo> module;

    public PasterData(PasterType type, List<PasterItemBean> items) {
        this.type = type;
        this.items = items;
    }

    /**
     * Copies the tid, logo URL (as coverUrl), material type, version, channel code, style and name
     * of each template into a new bean; zipUrl is left unset on these beans.
     */
    public PasterData(PasterType type, ArrayList<ArTemplateListModel.ArTemplateItemInfo> module) {
        items = new ArrayList<>();
        this.type = type;
        this.module = module;
        if (module != null) {
            for (int i = 0; i < module.size(); i++) {
                PasterItemBean bean = new PasterItemBean();
                bean.tid = module.get(i).tid;
                bean.coverUrl = module.get(i).logoUrl;
                bean.materialType = module.get(i).materialType;
                bean.materialVersion = module.get(i).materialVersion;
                bean.channelCode = module.get(i).channelCode;
                bean.style = module.get(i).style;
                bean.name = module.get(i).name;
                items.add(bean);
            }

        }
    }

    /**
     * The type and module fields stay null here, and each bean gets its resource URL as zipUrl and
     * its logo URL as coverUrl.
     */
    public PasterData(ArrayList<MaterialDataResultModel.MaterialDataItemInfo> materialData) {
        items = new ArrayList<>();
        if (materialData != null) {
            PasterItemBean bean;
            for (int i = 0; i < materialData.size(); i++) {
                bean = new PasterItemBean();
                // Concatenating with "" turns the tid into a String, so a tid of 123 becomes
                // "123"; a null value would become the text "null".
                bean.tid = "" + materialData.get(i).getTid();
                bean.coverUrl = materialData.get(i).getLogoUrl();
                bean.materialType = "" + materialData.get(i).getMaterialType();
                bean.name = materialData.get(i).getName();
                bean.zipUrl = materialData.get(i).getResourceUrl();
                items.add(bean);
            }
        }
    }

    /**
     * The int type is stamped onto every bean as a string, so type 3 gives materialType "3" for
     * all items; the PasterType field and module stay null.
     */
    public PasterData(int type, ArrayList<MaterialListResultModel.MaterialItemInfo> materialListResultModels) {
        items = new ArrayList<>();

        if (materialListResultModels != null) {
            PasterItemBean bean;
            for (int i = 0; i < materialListResultModels.size(); i++) {
                bean = new PasterItemBean();
                bean.tid = "" + materialListResultModels.get(i).id;
                bean.coverUrl = materialListResultModels.get(i).logoUrl;
                bean.materialType = "" + type;
                bean.name = materialListResultModels.get(i).name;
                bean.zipUrl = materialListResultModels.get(i).resourceUrl;
                items.add(bean);
            }
        }
    }


    public static PasterData newInstance(PasterType type, List<PasterItemBean> data) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PasterData) ipChange.ipc$dispatch("newInstance.(Lcom/taobao/taopai/business/request/paster/PasterType;Ljava/util/List;)Lcom/taobao/taopai/business/request/paster/PasterData;", new Object[]{type, data}) : new PasterData(type, data);
    }

    public static PasterData newInstance(PasterType type, ArrayList<ArTemplateListModel.ArTemplateItemInfo> data) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PasterData) ipChange.ipc$dispatch("newInstance.(Lcom/taobao/taopai/business/request/paster/PasterType;Ljava/util/ArrayList;)Lcom/taobao/taopai/business/request/paster/PasterData;", new Object[]{type, data}) : new PasterData(type, data);
    }

    public static PasterData newInstance(ArrayList<MaterialDataResultModel.MaterialDataItemInfo> data) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PasterData) ipChange.ipc$dispatch("newInstance.(Ljava/util/ArrayList;)Lcom/taobao/taopai/business/request/paster/PasterData;", new Object[]{data}) : new PasterData(data);
    }

    public static PasterData newInstance(int type, ArrayList<MaterialListResultModel.MaterialItemInfo> data) {
        IpChange ipChange = $ipChange;
        // The int is boxed because ipc$dispatch takes its arguments as an Object array.
        return ipChange != null ? (PasterData) ipChange.ipc$dispatch("newInstance.(ILjava/util/ArrayList;)Lcom/taobao/taopai/business/request/paster/PasterData;", new Object[]{new Integer(type), data}) : new PasterData(type, data);
    }
}
