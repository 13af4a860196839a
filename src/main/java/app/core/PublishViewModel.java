/*
 * Holds the state of the publish screen and the rules that derive what is shown and sent. Publish
 * options start from TaopaiParams, and applyWeitaoRemain later fixes the weitao identity and count
 * that drive the push flag and several params checks. Goods ids come from one of three sources in
 * priority order: the sanitized goods list in params, goodsItems in a seller or link scene,
 * otherwise goodCards. Goods details load asynchronously and are tied to disposables, so
 * createDisposables must run before loadGoodsDetails and disposeDisposables ends that lifetime.
 */
package app.core;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.tao.msgcenter.GoodCard;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.project.json.PublishOptions1;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.share.GoodsDetail;
import com.taobao.taopai.business.request.share.GoodsDetailQueryResult;
import com.taobao.taopai.business.request.weitao.WeitaoRemainModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishViewModel extends BaseObservable {

    private final Context context;
    private TaopaiParams params;
    private final DataService dataService;
    private CompositeDisposable disposables;

    private String title;
    private List<GoodCard> goodCards;

    private ArrayList<GoodsListItemModel> goodsItems;
    @NonNull
    private PublishOptions1 publishOptions = new PublishOptions1();

    /**
     * Stays empty until applyWeitaoRemain stores an identity, and while empty isWeitaoUnbound is
     * false.
     */
    private String weitaoIdentity = "";
    private int weitaoCount = 0;
    /**
     * Null until a detail query returns a result; hasGoodsDetails tells this apart from an empty
     * array.
     */
    private  GoodsDetail[] goodsDetails;

    public PublishViewModel(Context context, TaopaiParams params, DataService dataService) {
        this.context = context;
        this.params = params;
        this.dataService = dataService;
        // Seeds the options from params, so later setters only override these starting values.
        publishOptions.saveToDCIM = params.isShareSave();
        publishOptions.topicId = params.topicId;
        publishOptions.topicName = params.topicTitle;
    }

    @Deprecated
    public void setParams(@NonNull TaopaiParams params) {
        this.params = params;
    }

    public void createDisposables() {
        disposables = new CompositeDisposable();
    }

    public void disposeDisposables() {
        disposables.dispose();
        disposables = null;
    }

    public boolean isPushToWeitao() {
        return publishOptions.pushToWeitao;
    }

    public void setPushToWeitao(boolean pushToWeitao) {
        publishOptions.pushToWeitao = pushToWeitao;
    }

    /**
     * Ready only when pushing is chosen and the account is not unbound.
     */
    public boolean isWeitaoPublishReady() {
        return this.publishOptions.pushToWeitao
            && !this.isWeitaoUnbound()
        ;
    }

    public boolean isSaveToDCIM() {
        return publishOptions.saveToDCIM;
    }

    public void setSaveToDCIM(boolean saveToDCIM) {
        publishOptions.saveToDCIM = saveToDCIM;
    }

    @Nullable
    public String getVideoDesc() {
        return publishOptions.videoDesc;
    }

    /**
     * Picks the title in order: the editable video title, the topic title for QnA topics, else the
     * video description.
     */
    public String getDisplayTitle() {
        if (this.canEditVideoTitle()) {
            return this.publishOptions.videoTitle;
        }
        else if (this.params.isQnaTopic()) {
            return this.params.topicTitle;
        }
        else {
            return this.getVideoDesc();
        }
    }

    /**
     * Editable only for users who are not of the normal type and only outside QnA topics.
     */
    public boolean canEditVideoTitle() {
        return !this.params.isUserTypeNormal()
            && !this.params.isQnaTopic()
        ;
    }

    public String getTitle() {
        return this.title;
    }

    public void applyWeitaoRemain(WeitaoRemainModel model) {
        this.weitaoIdentity = model.identity;
        this.weitaoCount = model.getWeitaoCount();
        // Replaces pushToWeitao with the default for the new identity, discarding any earlier
        // setPushToWeitao choice.
        this.publishOptions.pushToWeitao = this.params.isDefaultPublishWeitao(this.weitaoIdentity);
    }

    public boolean hasPublishVideoTags() {
        return this.params.hasPublishVideoTags(this.weitaoIdentity);
    }

    public boolean isPublishWeitaoMutable() {
        return this.params.isPublishWeitaoMutable(this.weitaoIdentity);
    }

    /**
     * Unbound means no weitao count left while an identity is known; a count of 0 with an empty
     * identity is not unbound.
     */
    public boolean isWeitaoUnbound() {
        return this.weitaoCount <= 0
            && !"".equals(this.weitaoIdentity)
            ;
    }

    public int getGoodsDetailCount() {
        return goodsDetails != null ? goodsDetails.length : 0;
    }

    public boolean hasGoodsDetails() {
        return goodsDetails != null;
    }

    /**
     * An index at or past the count gives null, including when nothing has loaded.
     */
    public GoodsDetail getGoodsDetail(int index) {
        if (index >= this.getGoodsDetailCount()) {
            return null;
        }

        return this.goodsDetails[index];
    }

    public void loadGoodsDetails(final Consumer<Throwable> onError) {
        // Does nothing without a goods list in params or outside the
        // createDisposables/disposeDisposables window.
        if (!this.params.hasGoodsList() || this.disposables == null) {
            return;
        }

        final String[] goods = this.params.getSanitizedGoodsList();
        Disposable disposable = this.dataService
            .getGoodsDetailList(goods)
            .subscribe(new BiConsumer<GoodsDetailQueryResult, Throwable>() {
                @Override
                public void accept(GoodsDetailQueryResult goodsDetailQueryResult, Throwable throwable) throws Exception {
                    // A non-null result is stored even if a throwable came with it.
                    if (goodsDetailQueryResult != null) {
                        goodsDetails = goodsDetailQueryResult.result;
                    }

                    // onError gets the throwable, which is null on success, so it also signals
                    // completion; it is skipped once disposables is cleared.
                    if (onError != null && disposables != null) {
                        onError.accept(throwable);
                    }
                }
            });
        this.disposables.add(disposable);
    }

    /**
     * Only applies when params has no sanitized goods; then a link-item scene or a seller identity
     * qualifies.
     */
    public boolean isSellerOrLinkScene() {
        if (this.hasSanitizedGoods()) {
            return false;
        }

        return this.params.isQianniuLinkItemScene()
            || TaopaiParams.isSeller(weitaoIdentity)
        ;
    }

    public int getGoodCardCount() {
        return this.goodCards != null ? this.goodCards.size() : 0;
    }

    public void setGoodCards(List<GoodCard> goodCards) {
        this.goodCards = goodCards;
    }

    /**
     * Skips null cards and empty ids, and returns null rather than an empty array when nothing is
     * left.
     */
    private String[] getGoodCardIds() {
        if (this.goodCards != null) {
            List<String> strings = new ArrayList<>();
            for (GoodCard card : this.goodCards) {
                if (card != null && !TextUtils.isEmpty(card.getId())) {
                    strings.add(card.getId());
                }
            }

            if (!strings.isEmpty()) {
                return strings.toArray(new String[0]);
            }
        }

        return null;
    }

    /**
     * Fixed cap of 6 goods.
     */
    public int getMaxGoodsCount() {
        return 6;
    }

    public void setGoodsItems(ArrayList<GoodsListItemModel> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public boolean isGoodsItemsEmpty() {
        return this.goodsItems == null || this.goodsItems.isEmpty();
    }

    public ArrayList<GoodsListItemModel> getGoodsItems() {
        return goodsItems;
    }

    public int getGoodsItemCount() {
        return this.goodsItems != null
            ? this.goodsItems.size()
            : 0
            ;
    }

    /**
     * Same filtering as getGoodCardIds: null items and empty itemId values are dropped, and no ids
     * gives null.
     */
    private String[] getGoodsItemIds() {
        if (this.getGoodsItemCount() == 0) {
            return null;
        }

        List<String> strings = new ArrayList<>();
        for (GoodsListItemModel item: this.goodsItems) {
            if (item != null && !TextUtils.isEmpty(item.itemId)) {
                strings.add(item.itemId);
            }
        }

        return strings.isEmpty()
            ? null
            : strings.toArray(new String[0]);
    }

    public int getSanitizedGoodsCount() {
        return this.params.getSanitizedGoodsCount();
    }

    /**
     * Example: with 2 sanitized goods in params those are returned even if goodsItems or goodCards
     * are set; with none, a seller scene uses goodsItems.
     */
    public String[] getGoodsIds() {
        if (this.getSanitizedGoodsCount() > 0) {
            return this.params.getSanitizedGoodsList();
        }
        else if (this.isSellerOrLinkScene()) {
            return this.getGoodsItemIds();
        }
        else {
            return this.getGoodCardIds();
        }
    }

    /**
     * Follows the same source order as getGoodsIds but counts raw entries, including ones
     * getGoodsIds drops for a null value or empty id.
     */
    @Bindable
    public int getGoodsCount() {
        int count = this.getSanitizedGoodsCount();
        if (count <= 0) {
            if (this.isSellerOrLinkScene()) {
                count = this.getGoodsItemCount();
            }
            else {
                count = this.getGoodCardCount();
            }
        }
        return count;
    }

    public boolean hasSanitizedGoods() {
        return this.getSanitizedGoodsCount() > 0;
    }

    /**
     * An empty path is ignored; a new path different from the stored one deletes the old cover
     * file first, and any error from that is swallowed.
     */
    public void setCoverImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (!TextUtils.isEmpty(this.params.coverImagePath)
            && !this.params.coverImagePath.equals(path)
        ) {
            File oldFile = new File(this.params.coverImagePath);
            try {
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            catch (Throwable t) {
                t.toString();
            }
        }

        // Stored on params itself, so other holders of the same params see the new path.
        this.params.coverImagePath = path;
    }

    public boolean hasCoverImage() {
        if (TextUtils.isEmpty(this.params.coverImagePath)) {
            return false;
        }
        return true;
    }
}
