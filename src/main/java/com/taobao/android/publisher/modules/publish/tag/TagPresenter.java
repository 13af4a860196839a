/*
 * Loads topic tag lists per category from mtop endpoints and pushes them to a TagUI. It also runs
 * a debounced keyword search and creates new topics for a post. restoreState seeds the recommend
 * category and starts the loads. Each load callback records the parsed tags and a state in two
 * maps keyed by category id, then calls setCategoryTags. The UI can read those maps back through
 * getCategoryState, getTagItems and the indexOf methods. Every method first checks the static
 * $ipChange and, when it is set, hands its arguments to it and returns its result instead of
 * running its own body.
 */
package com.taobao.android.publisher.modules.publish.tag;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.tag.response.CreateTagResponse;
import com.taobao.android.publisher.modules.publish.tag.response.NewQueryTagInfo;
import com.taobao.android.publisher.modules.publish.tag.response.NewQueryTagResponse;
import com.taobao.android.publisher.modules.publish.tag.response.NewTagItem;
import com.taobao.android.publisher.modules.publish.tag.response.NewTagListResponse;
import com.taobao.android.publisher.modules.publish.tag.response.TagCategoryItem;
import com.taobao.android.publisher.modules.publish.tag.response.TagItem;
import com.taobao.android.publisher.modules.publish.tag.view.TagEditText;
import com.taobao.android.publisher.modules.publish.tag.view.TagListFragment;
import com.taobao.homeai.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.ListUtils2;

/**
 * Extends BasePresenter, whose activity field and getModel/getUi all methods below use. The
 * constructor accepts only a TagUI and a TagModel, which the casts in getTagUI and the (TagModel)
 * getModel() calls rely on.
 */
public class TagPresenter extends BasePresenter {

    /**
     * When non-null, each method here, including those of the anonymous listeners, passes a
     * signature key and its arguments to this object's ipc$dispatch and returns that result,
     * skipping its local body. It is volatile so a value set on one thread is seen by callbacks
     * running on another.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Used only by searchTags, to delay a keyword query and to cancel a pending one.
     */
    private Handler handler;

    /**
     * Category tabs handed to the UI; restoreState adds only the recommend entry, id -2.
     */
    private ArrayList<TagCategoryItem> categories = new ArrayList<TagCategoryItem>();
    /**
     * Tags per category id. Only a successful, non-empty load writes here; indexOfTag and
     * getTagItems read it.
     */
    private HashMap<Long, ArrayList<TagItem>> tagItemsByCategory = new HashMap<Long, ArrayList<TagItem>>();
    /**
     * Load state per category id: Loading when a request starts, then Data or Error from the
     * callbacks. getCategoryState reports a missing key as Idle.
     */
    private HashMap<Long, TagListFragment.State> categoryStates = new HashMap<Long, TagListFragment.State>();

    public TagPresenter(BaseActivity activity, TagUI ui,
                        TagModel model) {
        super(activity, ui, model);
        // new Handler() binds to the looper of the constructing thread, so the presenter must be
        // built on a thread that has a Looper, such as the main thread, or Android throws here.
        handler = new Handler();
    }

    /**
     * The static accessors down to getCreateSystemStringActivity all return $this.activity unless
     * redirected, each under its own dispatch key. The anonymous listeners call them with
     * TagPresenter.this to reach the activity before checking or using it.
     */
    public static BaseActivity getActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    /**
     * Gives the delayed Runnable in searchTags a route to the private queryTopicByName.
     */
    public static void queryTagByName(TagPresenter $this, String keyword) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;Ljava/lang/String;)V",
                    new Object[]{$this, keyword});
            return;
        }
        $this.queryTopicByName(keyword);
    }

    public static BaseActivity getFetchActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    /**
     * Returns the live map rather than a copy, so the load callback's put writes straight into
     * tagItemsByCategory.
     */
    public static HashMap getTagItemsMap(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Ljava/util/HashMap;",
                    new Object[]{$this});
        }
        return $this.tagItemsByCategory;
    }

    /**
     * Also the live map; the load callbacks store each category's final state through it.
     */
    public static HashMap getCategoryStateMap(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("d.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Ljava/util/HashMap;",
                    new Object[]{$this});
        }
        return $this.categoryStates;
    }

    public static BaseActivity getErrorActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("e.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getFetchErrorActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("f.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getSystemErrorActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("g.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getFetchSystemActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("h.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("i.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateDestroyedActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("j.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateFinishingActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("k.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateStringActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("l.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateFailActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("m.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateErrorActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("n.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateErrorDestroyedActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("o.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateErrorFinishingActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("p.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateSystemActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("q.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateSystemErrorActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("r.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateSystemDestroyedActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("s.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateSystemFinishingActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("t.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    public static BaseActivity getCreateSystemStringActivity(TagPresenter $this) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseActivity) change.ipc$dispatch("u.(Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;",
                    new Object[]{$this});
        }
        return $this.activity;
    }

    @Override
    public BaseUI getUi() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BaseUI) change.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/BaseUI;", new Object[]{this});
        }
        // Base-typed callers get the same TagUI instance that getTagUI casts from super.getUi().
        return getTagUI();
    }

    @Override
    public void restoreState(Bundle extra) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, extra});
            return;
        }

        // The base restore runs first. After that, the model is read and must already hold a
        // UgcPost, because post is dereferenced below without a null check.
        super.restoreState(extra);
        TagModel model = (TagModel) getModel();
        UgcPost post = model.getUgcPost();
        // The recommend tab uses id -2 and a localized title. It is the only tab added here, so
        // the history list loaded for -1 is kept in the maps but gets no tab from this method.
        categories.add(new TagCategoryItem(-2, this.activity.getString(R.string.ugc_publish_recommend)));
        // Both loads run asynchronously but mark their category Loading before returning. When the
        // tabs are shown two lines later, getCategoryState therefore reports Loading for -1 and
        // -2, not Idle.
        loadTagsForCategory(-1);
        loadTagsForCategory(-2);
        // Pre-selects the tags already saved on the post before the tabs appear.
        getTagUI().addTags(post.getPostTagList());
        getTagUI().showCategoryTabs(categories);
    }

    /**
     * @return the position of the category with the given id, or -1 if it is absent
     */
    public int indexOfCategory(long key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(J)I", new Object[]{this, new Long(key)})).intValue();
        }

        // The index advances for every slot, null entries included, so the result is the list
        // position. With categories [null, item(-2)], key -2 gives 1. A null or empty list, or no
        // match, gives -1.
        int index = 0;
        if ((categories != null) && !categories.isEmpty()) {
            for (TagCategoryItem item : categories) {
                if (item != null) {
                    if (item.categoryId == key) {
                        return index;
                    }
                }
                index++;
            }
        }
        return -1;
    }

    public int indexOfTag(long key, String tag) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(JLjava/lang/String;)I", new Object[]{this, new Long(key), tag}))
                    .intValue();
        }

        // Looks up the list stored for the category and compares tag with each item's id using
        // case-sensitive equals. With ids ["a", "b"], indexOfTag(k, "b") is 1. A null tag, an
        // unloaded category or an empty list gives -1; null items still count toward the position.
        int index = 0;
        List<TagItem> itemList = tagItemsByCategory.get(key);
        if ((itemList != null) && !itemList.isEmpty() && (tag != null)) {
            for (TagItem item : itemList) {
                if (item != null) {
                    if (tag.equals(item.id)) {
                        return index;
                    }
                }
                index++;
            }
        }
        return -1;
    }

    public void loadTagsForCategory(final long categoryId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(J)V", new Object[]{this, new Long(categoryId)});
            return;
        }

        // Set before the request, so readers see Loading while it runs. A repeat call for the same
        // id simply overwrites the state and issues another request.
        categoryStates.put(categoryId, TagListFragment.State.Loading);
        MtopRequest request = new MtopRequest();
        // Id -1 selects the history endpoint and asks for 20 entries. Every other id, including
        // the recommend id -2, uses the general topic list.
        if (-1 == categoryId) {
            request.setApiName("mtop.taobao.sebp.content.publish.historyTopicList");
            JSONObject data = new JSONObject();
            data.put("count", 20);
            request.setData(data.toString());
        } else {
            request.setApiName("mtop.taobao.sebp.content.publish.topicList");
            TagModel model = (TagModel) getModel();
            UgcPost post = model.getUgcPost();
            // The group id is sent only when the post has a non-empty circle id; otherwise the
            // request goes out with no data set.
            if ((post != null) && !TextUtils.isEmpty(post.getCircleId())) {
                String circleId = post.getCircleId();
                JSONObject dataCategory1 = new JSONObject();
                dataCategory1.put("groupId", circleId);
                request.setData(dataCategory1.toString());
            }
        }
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // Callbacks that arrive after the activity is gone or destroyed are ignored, as
                // are non-success responses. In those cases the category's state stays Loading and
                // the UI is not told.
                if ((TagPresenter.getActivity(TagPresenter.this) == null) || getFetchActivity(TagPresenter.this).isDestroyed() || (mtopResponse == null) || !mtopResponse.isApiSuccess()) {
                    return;
                }
                org.json.JSONObject json = mtopResponse.getDataJsonObject();
                if (json == null) {
                    return;
                }

                // Idle is only a starting value; every branch of the try and catch below
                // overwrites it with Data or Error.
                TagListFragment.State state = TagListFragment.State.Idle;
                ArrayList<TagItem> tagItems = new ArrayList<TagItem>();
                try {
                    NewTagListResponse tagListResponse = JSON.parseObject(json.toString(), NewTagListResponse.class);
                    if ((tagListResponse != null) && (tagListResponse.module != null)) {
                        if (!ListUtils2.isNullOrEmpty(tagListResponse.module)) {
                            // Each entry's topicInfo is read without a null check. A null one
                            // throws, the catch marks the category Error and the map is left
                            // unchanged, but the partly filled list still goes to the UI.
                            for (NewTagItem newTagItem : tagListResponse.module) {
                                TagItem item = new TagItem();
                                item.id = newTagItem.topicInfo.topicId;
                                item.displayName = newTagItem.topicInfo.name;
                                item.articleCount = newTagItem.contentCount;
                                item.status = newTagItem.topicInfo.status;
                                item.label = newTagItem.topicInfo.label;
                                tagItems.add(item);
                            }
                            // Only a non-empty result replaces the stored list. An empty module
                            // still yields Data with an empty list sent to the UI, while any
                            // earlier list for that category stays in the map.
                            getTagItemsMap(TagPresenter.this).put(categoryId, tagItems);
                        }
                        state = TagListFragment.State.Data;
                    } else {
                        state = TagListFragment.State.Error;
                    }
                } catch (Exception e) {
                    state = TagListFragment.State.Error;
                }
                // The state is stored before the UI is notified, so a setCategoryTags
                // implementation that calls getCategoryState sees the new value.
                getCategoryStateMap(TagPresenter.this).put(categoryId, state);
                getTagUI().setCategoryTags(categoryId, tagItems, state);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // Same lifetime guard as onSuccess. Any failure that passes it marks the category
                // Error and sends a null list.
                if ((getErrorActivity(TagPresenter.this) == null) || getFetchErrorActivity(TagPresenter.this).isDestroyed()) {
                    return;
                }

                getCategoryStateMap(TagPresenter.this).put(categoryId, TagListFragment.State.Error);
                getTagUI().setCategoryTags(categoryId, null,
                        TagListFragment.State.Error);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange injectValueFrom = $ipChange;
                // Same behavior as onError; the branch order is inverted, so the local body runs
                // only when no dispatcher is installed.
                if (!(injectValueFrom instanceof IpChange)) {
                    if ((getSystemErrorActivity(TagPresenter.this) == null) || getFetchSystemActivity(TagPresenter.this).isDestroyed()) {
                        return;
                    }
                    getCategoryStateMap(TagPresenter.this).put(categoryId, TagListFragment.State.Error);
                    getTagUI().setCategoryTags(categoryId, null,
                            TagListFragment.State.Error);
                    return;
                }
                injectValueFrom.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
            }
        });
        remoteBusiness.startRequest();
    }

    public TagListFragment.State getCategoryState(long key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TagListFragment.State) change.ipc$dispatch("c.(J)Lcom/taobao/android/publisher/modules/publish/tag/view/TagListFragment$State;",
                    new Object[]{this, new Long(key)});
        }

        // Categories never loaded report Idle, so callers never receive null.
        TagListFragment.State s = categoryStates.get(key);
        if (s == null) {
            return TagListFragment.State.Idle;
        } else {
            return s;
        }
    }

    /**
     * @return a copy of the tags loaded for the category, or null if none were loaded
     */
    public List<TagItem> getTagItems(long key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("d.(J)Ljava/util/List;", new Object[]{this, new Long(key)});
        }

        // getTagItems copies the list, but the TagItem objects stay shared, so reordering the
        // result leaves the stored list alone, while changing an item's fields changes the stored
        // item too.
        ArrayList<TagItem> tagItem = tagItemsByCategory.get(key);
        if (tagItem != null) {
            return copyTagItems(tagItem);
        }
        return null;
    }

    private ArrayList<TagItem> copyTagItems(ArrayList<TagItem> src) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ArrayList) change.ipc$dispatch("a.(Ljava/util/ArrayList;)Ljava/util/ArrayList;",
                    new Object[]{this, src});
        }

        // The ArrayList copy constructor copies element references in their original order.
        ArrayList<TagItem> copy = new ArrayList<TagItem>(src);
        return copy;
    }

    /**
     * @return whether the given tags differ, by name and order, from the tags saved on the post
     */
    public boolean hasTagsChanged(List<PostTag> tags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[]{this, tags});
        }

        // Both lists null or empty count as unchanged. If only one side is empty, the code below
        // either sees different sizes or throws, and both outcomes report a change.
        if (ListUtils2.isNullOrEmpty(tags) && ListUtils2.isNullOrEmpty(
                ((TagModel) getModel()).getUgcPost().getPostTagList())) {
            return false;
        }
        try {
            ArrayList<PostTag> oldTags = ((TagModel) getModel()).getUgcPost().getPostTagList();
            // Equal sizes are compared pairwise by position, ignoring case. New ["Cat","dog"]
            // against saved ["cat","Dog"] gives false; ["dog","cat"] gives true. Different sizes
            // fall through to true.
            if (tags.size() == oldTags.size()) {
                for (int i = 0; i < tags.size(); i++) {
                    PostTag newTag = tags.get(i);
                    PostTag oldTag = oldTags.get(i);
                    if (!newTag.tagName.equalsIgnoreCase(oldTag.tagName)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    public void createTag(final PostTag label, final TagEditText.TagCreateListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/PostTag;Lcom/taobao/android/publisher/modules/publish/tag/view/TagEditText$b;)V",
                    new Object[]{this, label, listener});
            return;
        }

        // Sends the typed tag name as topicName in a session-bound POST. The outcome reaches the
        // caller only through listener.
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.spire.topic.createTopicV2");
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        JSONObject data = new JSONObject();
        data.put("topicName", label.tagName);
        request.setData(data.toJSONString());
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
        remoteBusiness.reqMethod(MethodEnum.POST);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // The method returns without calling the listener if the activity is gone,
                // destroyed or finishing, or if the response is not a success or carries no data.
                if ((TagPresenter.getCreateActivity(TagPresenter.this) == null) || getCreateDestroyedActivity(TagPresenter.this).isDestroyed() || getCreateFinishingActivity(TagPresenter.this).isFinishing() || (mtopResponse == null) || !mtopResponse.isApiSuccess()) {
                    return;
                }
                org.json.JSONObject json = mtopResponse.getDataJsonObject();
                if (json == null) {
                    return;
                }
                String errorMessage;
                try {
                    CreateTagResponse tagResponse = JSON.parseObject(json.toString(), CreateTagResponse.class);
                    // Without a module the topic was not created. The server's errorMessage is
                    // passed on when present; otherwise the localized tag_create_failed text is
                    // used.
                    if ((tagResponse == null) || (tagResponse.module == null)) {
                        if ((tagResponse == null) || TextUtils.isEmpty(tagResponse.errorMessage)) {
                            errorMessage = getCreateStringActivity(TagPresenter.this).getString(R.string.tag_create_failed);
                        } else {
                            errorMessage = tagResponse.errorMessage;
                        }
                        listener.onFailure(errorMessage);
                        return;
                    } else {
                        // The caller's PostTag is updated in place with the server-assigned id and
                        // the server's name. The listener receives a one-element list holding that
                        // same object.
                        label.tagId = tagResponse.module.topicId;
                        label.tagName = tagResponse.module.name;
                        ArrayList<PostTag> list = new ArrayList<PostTag>();
                        list.add(label);
                        if (listener != null) {
                            listener.onSuccess4(list);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures report the generic localized failure message, and only when a
                    // listener exists.
                    if (listener != null) {
                        listener.onFailure(getCreateFailActivity(TagPresenter.this).getString(R.string.tag_create_failed));
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // onError needs both a listener and a live, non-finishing activity. It always
                // reports the generic localized message, never server text.
                if (listener == null) {
                    return;
                }
                if ((getCreateErrorActivity(TagPresenter.this) == null) || getCreateErrorDestroyedActivity(TagPresenter.this).isDestroyed() || getCreateErrorFinishingActivity(TagPresenter.this).isFinishing()) {
                    return;
                }
                listener.onFailure(getCreateSystemActivity(TagPresenter.this).getString(R.string.tag_create_failed));
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // Same checks and message as onError, taken from the system-error accessors.
                if (listener == null) {
                    return;
                }
                if ((getCreateSystemErrorActivity(TagPresenter.this) == null) || getCreateSystemDestroyedActivity(TagPresenter.this).isDestroyed() || getCreateSystemFinishingActivity(TagPresenter.this).isFinishing()) {
                    return;
                }
                listener.onFailure(getCreateSystemStringActivity(TagPresenter.this).getString(R.string.tag_create_failed));
            }
        });
        remoteBusiness.startRequest();
    }

    public void searchTags(final String keyword) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, keyword});
            return;
        }

        // Passing null clears every pending callback and message on this handler, so only the last
        // keyword within 50 ms is queried. Calls at 0 ms and 30 ms leave only the second query,
        // which runs at 80 ms.
        this.handler.removeCallbacksAndMessages((Object) null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    TagPresenter.queryTagByName(TagPresenter.this, keyword);
                }
            }
        }, 50L);
    }

    private void queryTopicByName(final String keyWord) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, keyWord});
            return;
        }

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.sebp.content.publish.queryTopicByName");
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        JSONObject data = new JSONObject();
        data.put("name", keyWord);
        request.setData(data.toJSONString());
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // Unlike the load and create callbacks, these callbacks do not check the activity.
                // A non-success response or missing data returns without touching the UI, so the
                // previous search results stay on screen.
                if ((mtopResponse == null) || !mtopResponse.isApiSuccess()) {
                    return;
                }
                org.json.JSONObject json = mtopResponse.getDataJsonObject();
                if (json == null) {
                    return;
                }
                try {

                    NewQueryTagResponse queryTagResponse = JSON.parseObject(json.toString(), NewQueryTagResponse.class);
                    List<TagItem> tagItems = new ArrayList<TagItem>();
                    if ((queryTagResponse != null) && (queryTagResponse.module != null)) {
                        if (!ListUtils2.isNullOrEmpty(queryTagResponse.module)) {
                            for (NewQueryTagInfo tag : queryTagResponse.module) {
                                // Entries without topicInfo are skipped. Search results never fill
                                // articleCount, so it keeps TagItem's default value.
                                if (tag.topicInfo != null) {
                                    TagItem item = new TagItem();
                                    item.id = tag.topicInfo.topicId;
                                    item.displayName = tag.topicInfo.name;
                                    item.label = tag.topicInfo.label;
                                    item.status = tag.topicInfo.status;
                                    tagItems.add(item);
                                }
                            }
                        }
                    }
                    // Any parsed response, even one without a module, shows its list, which may be
                    // empty, in place of earlier results. A parse exception is only printed, and
                    // the UI keeps its old results.
                    getTagUI().showSearchTags(tagItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // On failure the UI still gets a one-item list: the typed keyword as display name,
                // with no id, status or label.
                List<TagItem> tagItems = new ArrayList<TagItem>();
                TagItem tagItem = new TagItem();
                tagItem.displayName = keyWord;
                tagItems.add(0, tagItem);
                getTagUI().showSearchTags(tagItems);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange injectValueFrom = $ipChange;
                if (injectValueFrom instanceof IpChange) {
                    injectValueFrom.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // Same keyword-only fallback as onError.
                List<TagItem> tagItems = new ArrayList<TagItem>();
                TagItem tagItem = new TagItem();
                tagItem.displayName = keyWord;
                tagItems.add(0, tagItem);
                getTagUI().showSearchTags(tagItems);
            }
        });
        remoteBusiness.startRequest();
    }

    public TagUI getTagUI() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TagUI) change.ipc$dispatch("g.()Lcom/taobao/android/publisher/modules/publish/tag/TagUI;",
                    new Object[]{this});
        }
        // The cast holds because the constructor accepts only a TagUI.
        return (TagUI) super.getUi();
    }

    // Routes patched code to the superclass implementations, selected by the hash of the method key.
    public static Object ipc$super(TagPresenter presenter, String key, Object... args) throws InstantReloadException {
        // Hash -1805610112 runs super$getUi and hash 1265012588 runs super$restoreState. Any other
        // key throws InstantReloadException, which names the key, its hash and this class.
        int hashCode = key.hashCode();
        if (hashCode != -1805610112) {
            if (hashCode != 1265012588) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        key, Integer.valueOf(key.hashCode()),
                        "com/taobao/android/publisher/modules/publish/tag/TagPresenter"));
            }
            presenter.super$restoreState((Bundle) args[0]);
            return null;
        }
        return presenter.super$getUi();
    }

    /**
     * A static method such as ipc$super cannot use super, so this private bridge reaches
     * BasePresenter.restoreState for it.
     */
    private void super$restoreState(Bundle extra) {
        super.restoreState(extra);
    }

    /**
     * Bridge to BasePresenter.getUi for ipc$super; it bypasses this class's getUi override.
     */
    private BaseUI super$getUi() {
        return super.getUi();
    }
}
