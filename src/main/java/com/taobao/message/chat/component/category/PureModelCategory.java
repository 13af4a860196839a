/*
 * Turns the content nodes under one section of tree "1" into CategoryModel lists and pushes them
 * as SectionEvents through a shared Pipe. refresh gets the facade for an identifier, subscribes
 * once per section to that section's tree event bus and then fetches immediately. Each fetch lists
 * the section's nodes, converts each node to a model and, for section-type models, also lists and
 * attaches their child nodes. zip holds the result back until every child list has arrived.
 * Observers read all sections' events from the one stream returned by modelPipe.
 */
package com.taobao.message.chat.component.category;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.category.model.CategoryModel;
import com.taobao.message.chat.util.DynamicTimeSampleTransformer;
import com.taobao.message.container.common.custom.appfrm.Pipe;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.ComponentMapper;

public class PureModelCategory implements IModelCategory {

  private static final String TAG = "PureModelCategory";
  private Pipe<ModelCategory.SectionEvent> mPipe = new Pipe<>();
  private CompositeDisposable mDisposables = new CompositeDisposable();
  /**
   * Records which section ids already have an event-bus subscription, so repeated refresh calls
   * for a section do not stack extra listeners.
   */
  private Map<String, Boolean> mListen2Event = new ConcurrentHashMap<>(2);

  public static final String TREE_ID = "1";

  /**
   * When true, bus events are sampled by time before a refetch; when false, every event triggers a
   * full refetch.
   */
  public static boolean sFastMode = true;
  public static long sTimeSpan = 300;
  public static long sRebaseTimeSpan = 1500;

  @Override public Observable<ModelCategory.SectionEvent> modelPipe() {
    return mPipe.getObservable();
  }

  @SuppressLint("CheckResult") @Override public void refresh(String identifier, String sectionId) {

    TreeOpFacadeInterface tofi = TreeOpFacade.identifier(identifier);

    // subscribe to the section's tree events only once
    boolean isListened = mListen2Event.get(sectionId) != null;
    // The flag is set before subscribing, so the next refresh for this section goes straight to
    // the one-off fetch below.
    if (!isListened) {
      mListen2Event.put(sectionId, true);
      if(sFastMode){
        tofi.eventBus(TREE_ID, sectionId, 2)
            .compose(new DynamicTimeSampleTransformer<>(new ComponentMapper<Void, Long>() {
              @Override public Long apply(Void aVoid) throws Exception {
                return sTimeSpan;
              }
            }, sTimeSpan)).flatMap(event -> {
          return fetchFullModels(identifier, tofi, sectionId);
        }).subscribeWith(mPipe);
      }else {
          tofi.eventBus(TREE_ID, sectionId, 2).flatMap(event -> {
            return fetchFullModels(identifier, tofi, sectionId);
          }).subscribeWith(mPipe);
      }


    }
    // Runs on every refresh, even the first, so current data reaches the pipe without waiting for
    // a tree event.
    fetchFullModels(identifier, tofi, sectionId).subscribeWith(mPipe);
  }

  private Observable<ModelCategory.SectionEvent> fetchFullModels(String identifier,
      final TreeOpFacadeInterface tofi, final String sectionId) {
    return tofi.list(TREE_ID, sectionId)
        .flatMap(nodes -> {
          return convert(nodes, identifier, tofi, sectionId);
        })
        .map(list -> new ModelCategory.SectionEvent(list, 2, 0, list.size()));
  }

  private Observable<List<CategoryModel>> convert(final List<ContentNode> nodes,
      final String identifier, final TreeOpFacadeInterface tofi, final String sectionId) {
    List<Observable<List<CategoryModel>>> fullTree = new ArrayList<>();
    List<CategoryModel> categoryModels = new ArrayList<>();

    for (ContentNode contentNode : nodes) {
      CategoryModel model = tran2Model(contentNode);
      if (model != null) {
        model.context = contentNode;
        categoryModels.add(model);
        // Only section-type models get a child fetch; their children are filled in place on the
        // same model object.
        if ("component.message.category.section"
            .equals(model.component)) {
          fullTree.add(
              processSectionContent(identifier, model, contentNode, tofi, sectionId));
        }
      }
    }
    // The top-level list is always added last, so zip has at least one source even when nodes is
    // empty. For example, 3 nodes with 1 section give 2 sources.
    fullTree.add(Observable.just(categoryModels));

    // The zipped values are ignored; the lambda returns categoryModels, whose section entries were
    // filled as a side effect by the child fetches.
    return Observable.zip(fullTree, new ComponentMapper<Object[], List<CategoryModel>>() {
      @Override public List<CategoryModel> apply(Object[] objects) throws Exception {
        return categoryModels;
      }
    });
  }

  @SuppressLint("CheckResult") private Observable<List<CategoryModel>> processSectionContent(
      final String identifier, final CategoryModel parent, final ContentNode context,
      final TreeOpFacadeInterface tofi, final String sectionId) {
    return fetchFullContentModels(identifier, parent, context, tofi);
  }

  private Observable<List<CategoryModel>> fetchFullContentModels(final String identifier,
      final CategoryModel parent, final ContentNode contentNode,
      final TreeOpFacadeInterface tofi) {
    return Observable.just(parent).flatMap(new ComponentMapper<CategoryModel, ObservableSource<List<CategoryModel>>>() {
      @Override public ObservableSource<List<CategoryModel>> apply(CategoryModel categoryModel) throws Exception {
        return tofi.list(TREE_ID, contentNode.getNodeId()).map(new ComponentMapper<List<ContentNode>, List<CategoryModel>>() {
          @Override public List<CategoryModel> apply(List<ContentNode> contentNodes) throws Exception {
            // Replaces the parent's children on every emission, so the latest child list wins.
            parent.categoryModels = tran2Model(contentNodes);
            return parent.categoryModels;
          }
        });
      }
    });
  }

  /**
   * Always returns a new model, with its context set to the source node.
   */
  public static CategoryModel tran2Model(ContentNode contentNode) {
    CategoryModel categoryModel = new CategoryModel(contentNode.getViewMap());
    categoryModel.context = contentNode;
    return categoryModel;
  }

  public static List<CategoryModel> tran2Model(List<ContentNode> contentNodes) {
    List<CategoryModel> categoryModels = new ArrayList<>();
    for (ContentNode contentNode : contentNodes) {
      categoryModels.add(tran2Model(contentNode));
    }
    return categoryModels;
  }

  /**
   * Disposes the pipe as well, so the stream from modelPipe is no longer fed through it.
   */
  public void release() {
    mDisposables.dispose();
    mPipe.dispose();
  }
}
