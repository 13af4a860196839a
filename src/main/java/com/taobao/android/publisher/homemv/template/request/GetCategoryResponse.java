/*
 * Response wrapper for the category call: a Content holder wraps a Model with a hasMore flag and a
 * category list. Content's helpers read through a possibly null model, so callers can ask hasMore,
 * getCategories and isEmpty without checking it first.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.template.model.UgcTemplateCategoryModel;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCategoryResponse extends BaseOutDo implements Serializable {

    public transient static volatile IpChange $ipChange;

    /**
     * Stays null until setData runs, so getData can return null.
     */
    private Content mData;

	public void setData(Content data) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/android/publisher/homemv/template/request/GetCategoryResponse$Content;)V", new Object[]{this, data});
            return;
        }
		this.mData = data;
	}
	
	@Override
	public Content getData() {
        if($ipChange instanceof IpChange){
            return (com.taobao.android.publisher.homemv.template.request.GetCategoryResponse.Content)$ipChange.ipc$dispatch("getData.()Lcom/taobao/android/publisher/homemv/template/request/GetCategoryResponse$Content;", new Object[]{this});
        }
		return mData;
	}

    /**
     * Always throws InstantReloadException; the name s and its hashCode only fill the message,
     * e.g. s "x" reports hashcode 120. A null s fails at s.hashCode() with NullPointerException
     * instead.
     */
    public static Object ipc$super(GetCategoryResponse response, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/android/publisher/homemv/template/request/GetCategoryResponse"));
    }

    public static class Content implements Serializable, IMTOPDataObject {

        public transient static volatile IpChange $ipChange;

        public Model model;

        public boolean hasMore() {
            if($ipChange instanceof IpChange){
                return (java.lang.Boolean)$ipChange.ipc$dispatch("hasMore.()Z", new Object[]{this});
            }
            // A missing model reads as no more pages.
            return model != null && model.hasMore;
        }

        public ArrayList<UgcTemplateCategoryModel> getCategories() {
            if($ipChange instanceof IpChange){
                return (java.util.ArrayList)$ipChange.ipc$dispatch("getCategories.()Ljava/util/ArrayList;", new Object[]{this});
            }
            if (model == null){
                return null;
            }
            // Returns the model's own list, not a copy, so changes to it show in the model.
            return model.categories;
        }

        public boolean isEmpty() {
            if($ipChange instanceof IpChange){
                return (java.lang.Boolean)$ipChange.ipc$dispatch("isEmpty.()Z", new Object[]{this});
            }
            // Empty means no list at all: a model with a zero-length categories list gives false.
            return getCategories() == null;
        }
    }

    public static class Model implements Serializable{

        public transient static volatile IpChange $ipChange;

        public boolean hasMore;
        /**
         * May be null when unset; getCategories passes that null on.
         */
        public ArrayList<UgcTemplateCategoryModel> categories;

    }
}
