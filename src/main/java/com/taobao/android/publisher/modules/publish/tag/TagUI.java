/*
 * Runs the tag-picking screen: it wires an editor holding the chosen tags, a search result list, a
 * row of common tags and a tabbed pager of category tag lists, then hands the chosen tags back to
 * the caller. Text typed in the editor goes to the presenter's searchTags. The presenter answers
 * through showSearchTags, setCategoryTags and showCategoryTabs, and each of these drops tags
 * already in the editor before display. Taps on any list go through addTagItem, which checks
 * status and duplicates and then either adds the tag or asks the presenter to create it first.
 * Each guarded method first checks the static $ipChange field and, when it is set, passes its
 * arguments there instead of running its own body. initView runs from restoreState and must come
 * before the display methods, which use the views it looks up.
 */
package com.taobao.android.publisher.modules.publish.tag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.common.widget.CommonDialog;
import com.taobao.android.publisher.common.widget.MessageToast;
import com.taobao.android.publisher.modules.publish.tag.response.TagCategoryItem;
import com.taobao.android.publisher.modules.publish.tag.response.TagItem;
import com.taobao.android.publisher.modules.publish.tag.view.TagActionListener;
import com.taobao.android.publisher.modules.publish.tag.view.TagEditText;
import com.taobao.android.publisher.modules.publish.tag.view.TagListAdapter;
import com.taobao.android.publisher.modules.publish.tag.view.TagListFragment;
import com.taobao.android.publisher.modules.publish.tag.view.TagPagerAdapter;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import io.reactivex.annotations.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.media.AnalyticsTracker;
import com.taobao.android.publisher.util.UiUtils2;
import app.media.ListUtils2;
import app.media.PublishConfig;
import app.core.ScreenUtils2;

public class TagUI extends BaseUI {
	/**
	 * Shared by all instances and by the anonymous listeners below; while it is null, every method
	 * runs its own body.
	 */
	public transient static volatile IpChange $ipChange;

	@Override
	public BasePresenter getPresenter() {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			return (BasePresenter)$ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/BasePresenter;", new Object[]{this});
		}
		// getTagPresenter reads super.getPresenter(), so this override does not call back into
		// itself.
		return this.getTagPresenter();
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;
		}
		super.restoreState(savedInstanceState);
		// Views are looked up only here, after the base class restores, so every later UI method
		// depends on this having run.
		initView();

	}

	private void initView() {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("h.()V", new Object[]{this});
			return;
		}
		// Back button: the editor first turns any half-typed text into a tag, and then the
		// resulting list decides between the confirmation dialog and a plain cancel.
		activity.findViewById(R.id.action_back_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
					return;
				}
				tagEditText.getTagsWithEndCheck(new TagEditText.TagCreateListener() {
					@Override
					public void onSuccess4(List<PostTag> tags) {
						if (null != $ipChange && $ipChange instanceof IpChange) {
							$ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, tags});
							return;
						}
						// When the presenter's hasTagsChanged reports a change, the user must
						// confirm leaving; otherwise the screen closes with RESULT_CANCELED and an
						// empty intent.
						if (getTagPresenter().hasTagsChanged(tags)) {
							showExitDialog();
						} else {
							UiUtils2.hideKeyboard(tagEditText);
							activity.finish();
							Intent intent = new Intent();
							activity.setResult(Activity.RESULT_CANCELED, intent);
						}
					}

					@Override
					public void onFailure(String error) {
						if (null != $ipChange && $ipChange instanceof IpChange) {
							$ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, error});
							return;
						}

					}
				});
				// Logged on each back tap, independently of what the callback decides.
				HashMap<String, String> maps = new HashMap<String, String>();
				AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "TagEditExit", maps);
			}
		});
		// Publish button: pending text is also turned into a tag first, and then the full list is
		// returned as the result.
		activity.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
					return;
				}
				tagEditText.getTagsWithEndCheck(new TagEditText.TagCreateListener() {
					@Override
					public void onSuccess4(List<PostTag> tags) {
						// 完成，返回选择的tag
						if (null != $ipChange && $ipChange instanceof IpChange) {
							$ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, tags});
							return;
						}
						Intent intent = new Intent();
						// putParcelableArrayListExtra needs an ArrayList, so any other List type
						// leaves RESULT_OK without the tag list extra.
						if (tags instanceof ArrayList) {
							intent.putParcelableArrayListExtra(TagResultConstants.resultListKey, (ArrayList<PostTag>) tags);
						}
						activity.setResult(Activity.RESULT_OK, intent);
						UiUtils2.hideKeyboard(tagEditText);
						activity.finish();
						HashMap<String, String> args = new HashMap<String, String>();
						// Counts the returned tags; for example, three tags give "3".
						args.put("size", "" + tags.size());
						AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "AddTags", args);
					}

					@Override
					public void onFailure(String error) {
						if (null != $ipChange && $ipChange instanceof IpChange) {
							$ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, error});
							return;
						}

					}
				});

			}
		});

		tagEditText = (TagEditText)activity.findViewById(R.id.edit_tag);
		// The hint resource is formatted with the maximum tag count, and the same config values
		// cap the length of each tag and the number of tags.
		tagEditText.setHint(activity.getString(R.string.hint_tag_edit, PublishConfig.getContentTagMaxSize()));
		tagEditText.setItemLimitLength(PublishConfig.getContentTagMaxLength());
		tagEditText.setMaxSize(PublishConfig.getContentTagMaxSize());
		// Only showSearchTags makes the search list visible; these editor events can only hide it.
		tagEditText.setOnTagLister(new TagActionListener() {
			@Override
			public void onTagSearch(String keyword) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, keyword});
					return;
				}
				// A blank keyword, or one that is just "#" after trimming, hides the list instead
				// of querying; for example, " # " hides it and "#cat" searches.
				if (!TextUtils.isEmpty(keyword) && !"#".equalsIgnoreCase(keyword.trim())) {
					getTagPresenter().searchTags(keyword);
				} else {
					searchTagRecyclerView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTagAdded(PostTag tag) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/PostTag;)V", new Object[]{this, tag});
					return;
				}
				searchTagRecyclerView.setVisibility(View.GONE);
			}

			@Override
			public void onTagRemoved(PostTag tag) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/base/data/PostTag;)V", new Object[]{this, tag});
					return;
				}
				// While text is still being typed after a removal, the search list is left as it
				// is.
				if (tagEditText.hasEditText()) {
					return;
				}
				searchTagRecyclerView.setVisibility(View.GONE);
			}

			@Override
			public void onTagsCleared() {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("a.()V", new Object[]{this});
					return;
				}
				searchTagRecyclerView.setVisibility(View.GONE);
			}

		});

		// Vertical result list, hidden until showSearchTags has something to show.
		searchTagRecyclerView = (RecyclerView)activity.findViewById(R.id.search_tag_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		searchTagRecyclerView.setLayoutManager(layoutManager);
		searchTagRecyclerView.setAdapter(searchTagAdapter);
		searchTagRecyclerView.setVisibility(View.GONE);

		searchTagAdapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
					return;
				}
				if (null == activity || activity.isDestroyed()) {
					return;
				}
				Object object = v.getTag();
				if (object instanceof TagItem) {
					// Limit check comes before adding; for example, with a maximum of 5 and 5 tags
					// already chosen, the toast shows and nothing is added.
					if (tagEditText.getTagCount() >= PublishConfig.getContentTagMaxSize()) {
						tipToast.show(activity.getString(R.string.tag_limit_tip, PublishConfig.getContentTagMaxSize()));
						return;
					}
					TagItem tagItem = (TagItem)object;
					boolean result = addTagItem(tagItem);
					// The row leaves the results only when addTagItem returns true; for a custom
					// tag, that means a create request was sent, not that it succeeded.
					if (result) {
						searchTagAdapter.removeItem(tagItem);
					}
				}
				// Logged for every tap that passes the limit check, whether or not a tag was
				// added.
				AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "soudianhuati_n", null);//搜索话题n

			}
		});

		// The common row stays hidden until showCommonTags has items; binding the tabs to the
		// pager lets tabs follow the pages added later in showCategoryTabs.
		commonTagLayout = (ViewGroup)activity.findViewById(R.id.common_tag_layout);
		commonTagContainer = (LinearLayout)activity.findViewById(R.id.common_tag_ll);
		categoryTabLayout = (TabLayout)activity.findViewById(R.id.category_tag_header);
		categoryViewPager = (ViewPager)activity.findViewById(R.id.category_tag_vp);
		commonTagLayout.setVisibility(View.GONE);
		categoryViewPager.setAdapter(categoryPagerAdapter);
		categoryTabLayout.setupWithViewPager(categoryViewPager);
		// Page events have no behaviour beyond the forwarding guard.
		categoryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
				}
			}
		});
	}

	/**
	 * 退出确认弹层
	 */
	private void showExitDialog() {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("i.()V", new Object[]{this});
			return;
		}
		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
		builder.setMessage(activity.getString(R.string.tag_exit_msg_tip));
		// Button order matters: index 0 is cancel and index 1 is confirm, which the handler below
		// relies on.
		String[] items = {activity.getString(R.string.tm_imab_cancel), activity.getString(R.string.tm_imab_confirm)};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (null != $ipChange && $ipChange instanceof IpChange) {
					$ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
					return;
				}
				// Only confirm discards the changes and closes; any other index just dismisses the
				// dialog.
				if (which == 1) {
					// 放弃修改并退出
					UiUtils2.hideKeyboard(tagEditText);
					activity.finish();
					Intent intent = new Intent();
					activity.setResult(Activity.RESULT_CANCELED, intent);
				}
				dialog.dismiss();
			}
		});
		CommonDialog cd = builder.create();
		cd.show();
	}

	private TabLayout categoryTabLayout;
	/**
	 * One TagListFragment per category, in the order showCategoryTabs received them;
	 * updateCategoryPage finds pages by position.
	 */
	private TagPagerAdapter categoryPagerAdapter;
	private ViewPager categoryViewPager;
	/**
	 * Holds one inflated chip per common tag; the click handler scans it to decide whether the row
	 * stays visible.
	 */
	private LinearLayout commonTagContainer;
	private RecyclerView searchTagRecyclerView;
	private ViewGroup commonTagLayout;
	/**
	 * Source of the selected tags that every list filters against and that the buttons return.
	 */
	private TagEditText tagEditText;

	private TagListAdapter searchTagAdapter;
	private MessageToast tipToast;

	/**
	 * Adapters are created here so initView can attach them to the views.
	 */
	public TagUI(BaseActivity activity) {
		super(activity);
		tipToast = MessageToast.create(activity);
		categoryPagerAdapter = new TagPagerAdapter(activity.getSupportFragmentManager());
		searchTagAdapter = new TagListAdapter(activity);
	}

	public void addTags(List<PostTag> tags) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, tags});
			return;
		}
		// Null or empty input is ignored; otherwise the tags go straight to the editor, which
		// needs initView to have run.
		if (ListUtils2.isNullOrEmpty(tags)) {
			return;
		}
		tagEditText.addTags(tags);
	}

	/**
	 * 显示常用话题
	 */
	private void showCommonTags(List<TagItem> tagItems) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("d.(Ljava/util/List;)V", new Object[]{this, tagItems});
			return;
		}
		// A null or empty list hides the row; otherwise the list is filtered in place, and the row
		// is also hidden if every item was already selected.
		if (null == tagItems || tagItems.isEmpty()) {
			commonTagLayout.setVisibility(View.GONE);
			return;
		}
		removeSelectedTags(tagItems);
		if (tagItems.isEmpty()) {
			commonTagLayout.setVisibility(View.GONE);
		} else {
			commonTagLayout.setVisibility(View.VISIBLE);
			int index = 0;
			for (final TagItem tagItem : tagItems) {
				if (null != tagItem) {
					// Each chip reuses the tag item layout, with its close icon hidden and its
					// label icon pulled 5 dp to the left.
					View item = LayoutInflater.from(activity).inflate(R.layout.publish_tag_item, null, false);
					TextView tagTv = (TextView)item.findViewById(R.id.item_tag_name_tv);
					View closeView = item.findViewById(R.id.item_tag_name_close);
					closeView.setVisibility(View.GONE);
					tagTv.setText(tagItem.displayName);
					TUrlImageView labelUrlImg = (TUrlImageView)item.findViewById(R.id.item_tag_name_icon);
					labelUrlImg.setImageUrl(tagItem.label);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)labelUrlImg.getLayoutParams();
					lp.leftMargin = ScreenUtils2.dpToPx(activity, -5f);
					labelUrlImg.setLayoutParams(lp);
					item.setTag(tagItem);
					// Position counts only non-null items; for example, with [A, null, B], B gets
					// position 1.
					final int position = index;
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (null != $ipChange && $ipChange instanceof IpChange) {
								$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
								return;
							}
							if (null == tagEditText || null == activity || activity.isDestroyed()) {
								return;
							}
							if (tagEditText.getTagCount() >= PublishConfig.getContentTagMaxSize()) {
								tipToast.show(activity.getString(R.string.tag_limit_tip, PublishConfig.getContentTagMaxSize()));
								return;
							}
							// The tapped chip is hidden after the add attempt, and the row hides
							// once no chip is left visible.
							TagItem item = (TagItem)v.getTag();
							addTagItem(item);
							v.setVisibility(View.GONE);
							boolean anyVisible = false;
							for (int i = 0; i < commonTagContainer.getChildCount(); ++i) {
								View view = commonTagContainer.getChildAt(i);
								if (view.getVisibility() == View.VISIBLE) {
									anyVisible = true;
									break;
								}
							}
							commonTagLayout.setVisibility(anyVisible ? View.VISIBLE : View.GONE);
							HashMap<String, String> args = new HashMap<String, String>();
							args.put("tagId", tagItem.id);
							args.put("index", String.valueOf(position));
							AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "changhuati_n", args);
						}
					});
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.dpToPx(activity, 40f));
					lp2.leftMargin = ScreenUtils2.dpToPx(activity, 8f);
					commonTagContainer.addView(item, lp2);

					// One impression event per displayed chip, with categoryId -1 marking the
					// common row.
					HashMap<String, String> args = new HashMap<String, String>();
					args.put("tagId", tagItem.id);
					args.put("index", String.valueOf(index));
					args.put("categoryId", String.valueOf(-1L));
					AnalyticsTracker.commitCustomEvent(activity.getFirstValue(), "commonTag", args);
					++index;
				}
			}
		}
	}

	private void updateCategoryPage(long categoryId, List<TagItem> tagItems, TagListFragment.State state) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("b.(JLjava/util/List;Lcom/taobao/android/publisher/modules/publish/tag/view/TagListFragment$State;)V", new Object[]{this, new Long(categoryId), tagItems, state});
			return;
		}
		// The presenter maps the category id to a page index; a negative or out-of-range index
		// leaves the pager untouched.
		int index = getTagPresenter().indexOfCategory(categoryId);
		if (index >= 0 && index < categoryPagerAdapter.getCount()) {
			Fragment fragment = categoryPagerAdapter.getItem(index);
			if (fragment instanceof TagListFragment) {
				// A null list updates only the state; otherwise already-selected tags are removed
				// before the fragment gets the data.
				if (null != tagItems) {
					removeSelectedTags(tagItems);
					((TagListFragment)fragment).setData(tagItems);
				}
				((TagListFragment)fragment).setState(state);
			}
		}
	}

	/**
	 * 显示搜索结果话题
	 */
	public void showSearchTags(List<TagItem> tagItems) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, tagItems});
			return;
		}
		// Hides the list when there are no results or the editor text is empty, for example when
		// results arrive after the user cleared the field.
		if (tagItems.isEmpty() || null == tagEditText || TextUtils.isEmpty(tagEditText.getText())) {
			searchTagRecyclerView.setVisibility(View.GONE);
			return;
		}
		// The first result is saved before filtering and put back if filtering emptied the list;
		// for example, results [X] with X already chosen still show [X].
		TagItem keywordTag = tagItems.get(0);
		removeSelectedTags(tagItems);
		if (tagItems.isEmpty()) {
			tagItems.add(keywordTag);
		}
		searchTagRecyclerView.setVisibility(View.VISIBLE);
		searchTagAdapter.replaceItems(tagItems);

	}

	/**
	 * 设置tab对应的话题数据列表和加载状态
	 */
	public void setCategoryTags(long categoryId, @Nullable List<TagItem> tagItems, TagListFragment.State state) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("a.(JLjava/util/List;Lcom/taobao/android/publisher/modules/publish/tag/view/TagListFragment$State;)V", new Object[]{this, new Long(categoryId), tagItems, state});
			return;
		}
		if (null == activity || activity.isDestroyed()) {
			return;
		}
		// Both -2 and any ordinary id update a pager page; only -1 goes to the common row.
		if (categoryId == -2L) {
			updateCategoryPage(categoryId, tagItems, state);
		} else if (categoryId == -1L) {
			// 常用话题
			showCommonTags(tagItems);
		} else {
			updateCategoryPage(categoryId, tagItems, state);
		}
	}

	/**
	 * 显示tab页
	 */
	public void showCategoryTabs(List<TagCategoryItem> categoryItems) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("c.(Ljava/util/List;)V", new Object[]{this, categoryItems});
			return;
		}
		// Nothing is built for a null or empty list or a destroyed activity.
		if (null == categoryItems || categoryItems.isEmpty() || null == activity || activity.isDestroyed()) {
			return;
		}
		for (final TagCategoryItem categoryItem : categoryItems) {
			// Each page's listeners capture its own category item and fragment.
			final TagListFragment fragment = new TagListFragment();
			fragment.setCategoryId(categoryItem.categoryId);
			fragment.setOnTagClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != $ipChange && $ipChange instanceof IpChange) {
						$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
						return;
					}
					if (null == activity || activity.isDestroyed() || null == tagEditText) {
						return;
					}
					if (tagEditText.getTagCount() >= PublishConfig.getContentTagMaxSize()) {
						tipToast.show(activity.getString(R.string.tag_limit_tip, PublishConfig.getContentTagMaxSize()));
						return;
					}
					Object object = v.getTag();
					if (object instanceof TagItem) {
						TagItem tagItem = (TagItem)object;
						addTagItem(tagItem);
						// The tapped tag is dropped from this page after the add attempt.
						fragment.tagRemoved(tagItem);
						HashMap<String, String> args = new HashMap<String, String>();
						args.put("tagId", tagItem.id);
						// Index comes from the presenter's position of the tag within this
						// category.
						args.put("index", String.valueOf(getTagPresenter().indexOfTag(categoryItem.categoryId, tagItem.id)));
						args.put("categoryId", String.valueOf(categoryItem.categoryId));
						AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "chudianhuati_n", args);//触点话题n
					}

				}
			});
			fragment.setRetryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != $ipChange && $ipChange instanceof IpChange) {
						$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
						return;
					}
					if (null == activity || activity.isDestroyed()) {
						return;
					}
					// Retry asks the presenter to reload, then copies the presenter's current
					// state for that category onto the page.
					long categoryId = categoryItem.categoryId;
					getTagPresenter().loadTagsForCategory(categoryId);
					TagListFragment.State state = getTagPresenter().getCategoryState(categoryId);
					int index = getTagPresenter().indexOfCategory(categoryId);
					Fragment fragment = categoryPagerAdapter.getItem(index);
					if (fragment instanceof TagListFragment) {
						((TagListFragment)fragment).setState(state);
					}
				}
			});

			// Category -2 gets its data from the presenter as soon as the page is created, and the
			// data is set only in the Data state; other pages wait for setCategoryTags.
			if (-2L == categoryItem.categoryId) {
				TagListFragment.State state = getTagPresenter().getCategoryState(categoryItem.categoryId);
				List<TagItem> tagItems = getTagPresenter().getTagItems(categoryItem.categoryId);
				if (state == TagListFragment.State.Data) {
					fragment.setData(tagItems);
				}
				fragment.setState(state);
			}
			categoryPagerAdapter.addPage(fragment, categoryItem.name);
		}
		categoryPagerAdapter.notifyDataSetChanged();
		// A limit equal to the page count keeps every page alive, so updates can reach pages that
		// are not on screen.
		categoryViewPager.setOffscreenPageLimit(categoryItems.size());
		adjustTabViews(categoryItems.size());

	}

	/**
	 * 通过反射调整tab视图的对齐方式和右边距
	 */
	private void adjustTabViews(int itemNum) {
		if (itemNum <= 0) {
			return;
		}
		try {
			// Reads TabLayout.Tab's private mView field; if the field is missing or is not a
			// LinearLayout, tabs keep their default look, and exceptions are printed and ignored.
			Field field = TabLayout.Tab.class.getDeclaredField("mView");
			field.setAccessible(true);
			// Each tab is left-aligned and vertically centred, with 12 dp of right padding.
			int paddingRight = ScreenUtils2.dpToPx(null, 12f);
			for (int i = 0; i < itemNum; ++i) {
				TabLayout.Tab tab = categoryTabLayout.getTabAt(i);
				if (null == tab) {
					continue;
				}
				Object obj = field.get(tab);
				if (obj instanceof LinearLayout) {
					((LinearLayout)obj).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
					((LinearLayout)obj).setPadding(0, 0, paddingRight, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 添加话题到输入框，成功时返回true
	 */
	private boolean addTagItem(TagItem tagItem) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			return (boolean)$ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/publish/tag/response/TagItem;)Z", new Object[]{this, tagItem});
		}
		// A null item returns false before any logging.
		if (null == tagItem) {
			return false;
		}

		// The tap is logged before validation, so rejected taps are counted too.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tag_name", tagItem.displayName);
		map.put("id", tagItem.id);
		map.put("type", "" + tagItem.tagType);
		AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Tag", map);

		// A null status counts as valid; any other value than "1" is rejected with a toast.
		if (null != tagItem.status && !"1".equals(tagItem.status)) {
			tipToast.show(activity.getString(R.string.tag_invalid_tip));
			return false;
		}
		// Duplicates are checked on the PostTag form through the editor.
		if (tagEditText.hasTag(tagItem.getPostTag())) {
			tipToast.show(activity.getString(R.string.tag_edit_tag_repeat_tip));
			return false;
		}
		// An empty id marks a custom tag: the presenter creates it and adds it to the editor only
		// while the activity is alive, and a failure shows the error text as a toast.
		if (TextUtils.isEmpty(tagItem.id)) {
			//自定义话题
			PostTag postTag = new PostTag();
			postTag.tagName = tagItem.displayName;
			getTagPresenter().createTag(postTag, new TagEditText.TagCreateListener() {
				@Override
				public void onSuccess4(List<PostTag> tags) {
					if (null != $ipChange && $ipChange instanceof IpChange) {
						$ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, tags});
						return;
					}
					if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
						return;
					}
					tagEditText.addTags(tags);
				}

				@Override
				public void onFailure(String error) {
					if (null != $ipChange && $ipChange instanceof IpChange) {
						$ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, error});
						return;
					}
					if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
						return;
					}
					tipToast.show(error);
				}
			});
		} else {
			// Known tags are wrapped in a one-item list for the editor.
			List<PostTag> tagList = new ArrayList<PostTag>();
			tagList.add(tagItem.getPostTag());
			tagEditText.addTags(tagList);
		}
		// True means the tag was added or its creation was requested.
		return true;
	}

	/**
	 * 从数据列表中剔除已选中的话题
	 *
	 * @param tagItems
	 */
	private void removeSelectedTags(List<TagItem> tagItems) {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("e.(Ljava/util/List;)V", new Object[]{this, tagItems});
			return;
		}
		// Removes items in place whose displayName matches any selected tagName, ignoring case;
		// for example, "Cats" is removed when "cats" is selected.
		List<PostTag> selectedTags = tagEditText.getTags();
		Iterator<TagItem> iterator = tagItems.iterator();
		while (iterator.hasNext()) {
			TagItem item = iterator.next();
			for (PostTag tag : selectedTags) {
				if (item.displayName.equalsIgnoreCase(tag.tagName)) {
					iterator.remove();
				}
			}
		}
	}

	public TagPresenter getTagPresenter() {
		if (null != $ipChange && $ipChange instanceof IpChange) {
			return (TagPresenter)$ipChange.ipc$dispatch("g.()Lcom/taobao/android/publisher/modules/publish/tag/TagPresenter;", new Object[]{this});
		}
		// The base class must be given a TagPresenter, or this cast fails.
		return (TagPresenter)super.getPresenter();
	}
}
