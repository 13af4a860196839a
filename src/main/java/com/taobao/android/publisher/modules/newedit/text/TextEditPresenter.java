/*
 * Presenter for the text edit screen, linking TextEditUI and TextEditModel. On state restore it
 * reads the model's UgcPost on a background thread and binds it to the UI on the main thread,
 * while renderPost binds a given post directly. saveDraft marks the post as draft type "0" and
 * writes it as a TMFlippedDraftBean, either by updating a matching or known draft or by inserting
 * a new one. It then closes the screen with a confirmation toast, or shows a failure toast if the
 * write fails.
 */
package com.taobao.android.publisher.modules.newedit.text;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftFinder;
import com.taobao.homeai.view.HomeToast;

import app.media.AnalyticsTracker;

public class TextEditPresenter extends BasePresenter<TextEditUI, TextEditModel> {
    public static transient volatile IpChange $ipChange;

    /**
     * Static accessors let the anonymous AsyncTask reach getModel and getUi; they return base
     * types, so callers cast them.
     */
    public static BaseModel modelOf(TextEditPresenter textEditPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return textEditPresenter.getModel();
        }
        return (BaseModel) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/text/TextEditPresenter;)Lcom/taobao/android/publisher/base/BaseModel;",
                new Object[]{textEditPresenter});
    }

    public static BaseUI uiOf(TextEditPresenter textEditPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return textEditPresenter.getUi();
        }
        return (BaseUI) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/newedit/text/TextEditPresenter;)Lcom/taobao/android/publisher/base/BaseUI;",
                new Object[]{textEditPresenter});
    }

    public TextEditPresenter(BaseActivity baseActivity, TextEditUI textEditUI, TextEditModel textEditModel) {
        super(baseActivity, textEditUI, textEditModel);
    }

    @Override
    public void restoreState(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.restoreState(bundle);
            // The post is read in doInBackground and bound in onPostExecute, which the platform
            // runs on the main thread, so the UI is touched only there.
            new AsyncTask<Void, Void, UgcPost>() {
                public static transient volatile IpChange $ipChange;

                @Override
                protected UgcPost doInBackground(Void... voids) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return ((TextEditModel) TextEditPresenter.modelOf(TextEditPresenter.this)).getUgcPost();
                    }
                    return (UgcPost) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, voids});
                }

                @Override
                protected void onPostExecute(UgcPost ugcPost) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        super.onPostExecute(ugcPost);
                        ((TextEditUI) TextEditPresenter.uiOf(TextEditPresenter.this)).bindPost(ugcPost);
                        return;
                    }
                    ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Object;)V", new Object[]{this, ugcPost});
                }
            }.execute(new Void[0]);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    public void saveDraft() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            UgcPost ugcPost = getModel().getUgcPost();
            // The Save click is reported before the write, so it is counted whether or not the
            // save succeeds.
            AnalyticsTracker.commitControlEvent(this.activity.getFirstValue(), "Button", "Save", null);
            // The draft type is set before the bean is built, so the bean is made from the updated
            // post.
            ugcPost.setDraftType("0");
            TMFlippedDraftBean draftBean = new TMFlippedDraftBean(ugcPost);
            // Three cases pick the row. A stored draft with this post id is updated under its own
            // _id. Failing that, a post carrying both a draft biz id and a draft id is updated
            // with that id parsed as a long and keyed by the biz id. Otherwise a new row is
            // inserted. For example, with no match, a biz id of "b" and a draft id of "42", the
            // bean gets _id 42 and update("b", bean) runs.
            TMFlippedDraftBean existingDraft = FlippedDraftFinder.findByPostId(ugcPost.getPostId());
            boolean saved = true;
            if (existingDraft != null) {
                draftBean._id = existingDraft._id;
                saved = FlippedDraftDao.getInstance().update(FlippedDraftDao.logTag, draftBean);
            } else if (!TextUtils.isEmpty(ugcPost.getDraftBizId()) && !TextUtils.isEmpty(ugcPost.getDraftId())) {
                // A draft id that is not a decimal long throws NumberFormatException here.
                draftBean._id = Long.parseLong(ugcPost.getDraftId());
                saved = FlippedDraftDao.getInstance().update(ugcPost.getDraftBizId(), draftBean);
            } else if (!FlippedDraftDao.getInstance().insert(FlippedDraftDao.logTag, draftBean)) {
                saved = false;
            }
            // saved holds the result of whichever update or insert ran.
            if (saved) {
                // On success the UI shows a saved-to-drafts toast and closes; otherwise a
                // save-failed toast appears and the screen stays open.
                getUi().showToast("已存入草稿箱");
                getUi().close();
                return;
            }
            HomeToast.makeText(this.activity, "保存失败").show();
            return;
        }
        ipChange.ipc$dispatch("g.()V", new Object[]{this});
    }

    public void renderPost(UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Binds the given post without reading or changing the model.
            getUi().bindPost(ugcPost);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{this, ugcPost});
        }
    }

    /**
     * Only one hash is routed, to super$restoreState with args[0] as the Bundle; any other name
     * throws InstantReloadException.
     */
    public static Object ipc$super(TextEditPresenter presenter, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != 1265012588) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/publisher/modules/newedit/text/TextEditPresenter"));
        }
        presenter.super$restoreState((Bundle) args[0]);
        return null;
    }

    private void super$restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }
}
