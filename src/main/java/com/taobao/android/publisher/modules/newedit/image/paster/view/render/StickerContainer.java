/*
 * Keeps a stack of full-size sticker image views inside a frame layout and passes each sticker's
 * events on to one outer callback. Adding or replacing a sticker builds a view and wires it to a
 * per-view listener that updates which sticker is being edited and the stack order. It then starts
 * an image request that later fills the view's bitmap, attaches the view and pushes it onto the
 * stack. Every per-view listener shares the current sticker, the stack and the outer callback. A
 * click on the container, or a call to exitEditMode, takes the current sticker out of edit mode,
 * and a flag can make the container take all touches from its children.
 */
package com.taobao.android.publisher.modules.newedit.image.paster.view.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.phenix.intf.b;

import java.util.Stack;

import tb.ImageEvent;
import app.media.ImageSuccessEvent;
import app.media.ResultListener;
import app.media.StickerCallback;
import app.media.StickerInfo;

public class StickerContainer extends FrameLayout {
    /**
     * Stacking order of the stickers: the last element is the most recently added or clicked one.
     * Both add paths and removeAllStickers update it together with the child list.
     */
    private Stack<View> mStickerViewStack;
    /**
     * The sticker that is selected for editing. It is set when a sticker is added, replaced or
     * chosen, and removeAllStickers does not clear it.
     */
    private StickerImageView mCurrentView;
    /**
     * Outer listener that each per-view listener forwards to after doing its own work. It may be
     * null, and every forward checks for that.
     */
    private StickerCallback mCallback;
    /**
     * Always this container, assigned in the constructor. It is the parent that sticker views are
     * added to and removed from.
     */
    private final StickerContainer mContentRootView;
    /**
     * When true, onInterceptTouchEvent takes every touch away from the children.
     */
    private boolean mIsShouldIntercept;

    public StickerContainer(Context context) {
        super(context);
        mStickerViewStack = new Stack<>();
        mContentRootView = StickerContainer.this;
    }


    /**
     * Has the same effect as setStickerCallback; whichever of the two is called last wins.
     */
    public void setStickerActionCallback(final StickerCallback listener) {
        mCallback = listener;

    }

    /**
     * Creates a view for the sticker info, makes it current, attaches it at full container size
     * and pushes it on top of the stack. The bitmap is set only later by the success listener.
     */
    public void addStickerView(@NonNull StickerInfo stickerInfo) {
        final StickerImageView stickerView = new StickerImageView(getContext(), stickerInfo);
        stickerView.setLimitRect(stickerInfo.bounds);
        // Set before the listener is attached, so the selection logic below compares against this
        // new view.
        mCurrentView = stickerView;
        stickerView.setStickerActionListener(new StickerCallback() {
            @Override
            public void onStickerAdded(StickerImageView view) {
                // Detaches the view from both the stack and the container before forwarding, so
                // the outer callback receives a view that is already removed.
                mStickerViewStack.remove(view);
                mContentRootView.removeView(view);
                if (null != mCallback) {
                    mCallback.onStickerAdded(view);
                }
            }

            @Override
            public void onStickerRemoved(StickerImageView view) {
                // Selects this view for editing. If it is already current, it enters edit mode and
                // comes to the front only if it was not already editing. Any other view takes over
                // from the previous current one, which leaves edit mode first.
                if (mCurrentView == view) {
                    if (!mCurrentView.isEditMode()) {
                        mCurrentView.setIsInEditMode(true);
                        mCurrentView.bringToFront();
                        String test = "onEdit: " + view;
                    }
                } else {
                    mCurrentView.setIsInEditMode(false);
                    mCurrentView = view;
                    mCurrentView.setIsInEditMode(true);
                    mCurrentView.bringToFront();
                    String test = "onEdit: " + view;
                }
                if (null != mCallback) {
                    mCallback.onStickerRemoved(view);
                }
            }

            @Override
            public void onStickerClicked(StickerImageView view) {
                // A view that is no longer on the stack, such as one already detached, is ignored
                // and nothing is forwarded.
                int index = mStickerViewStack.indexOf(view);
                if (index < 0) {
                    return;
                }
                // Moves the clicked view to the top of the stack: with [A, B, C], clicking A gives
                // [B, C, A]. Only the stack changes here; drawing order changes through
                // bringToFront in the selection path. The cast holds because both add paths push
                // only StickerImageView.
                StickerImageView siv = (StickerImageView) mStickerViewStack.remove(index);
                mStickerViewStack.add(siv);
                if (null != mCallback) {
                    mCallback.onStickerClicked(view);
                }
            }

            @Override
            public void onStickerTouched(int dragStatus, StickerImageView view, PointF touchPoint) {
                String test = "onDrag: " + dragStatus;
                if (null != mCallback) {
                    mCallback.onStickerTouched(dragStatus, view, touchPoint);
                }

            }

            @Override
            public void onStickerEditModeChanged(StickerImageView view, boolean isEditMode) {
                if (null != mCallback) {
                    mCallback.onStickerEditModeChanged(view, isEditMode);
                }

            }
        });
        String resourcePath = stickerInfo.resourcePath;
        // Requests the image at the sticker's resource path, with the sticker view passed to
        // limitSize, and starts the request with fetch. Attaching the view below does not wait for
        // the success listener.
        b.g().a(resourcePath).limitSize(stickerView)
            .succListener(new ResultListener<ImageEvent>() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    // Every event reaching here is cast to the success type, so an event of any
                    // other type would throw ClassCastException.
                    return onImageSuccess((ImageSuccessEvent) event);
                }

                public boolean onImageSuccess(ImageSuccessEvent event) {
                    BitmapDrawable drawable = event.getDrawable();
                    // A missing drawable or bitmap leaves the sticker view without an image. Every
                    // path returns false, including the one that sets the bitmap.
                    if (drawable == null) {
                        return false;
                    }
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap == null) {
                        return false;
                    }
                    stickerView.setImageBitmap(bitmap);
                    return false;
                }
            })
            .fetch();
        // Each sticker view gets the full width and height of the container.
        FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, stickerParams);
        // Pushed last, so the new sticker is on top of the stack, just as it is the last child
        // added.
        mStickerViewStack.add(stickerView);
        // Replaces any earlier click listener on the container. A click handled by the container
        // ends edit mode for the current sticker.
        mContentRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
            }
        });
    }

    /**
     * Works like addStickerView, except that when a current sticker exists, all stickers are
     * removed first so only the new one remains. When there is no current sticker yet, nothing is
     * cleared.
     */
    public void replaceStickerView(@NonNull StickerInfo stickerInfo) {
        final StickerImageView stickerView = new StickerImageView(getContext(), stickerInfo);
        stickerView.setLimitRect(stickerInfo.bounds);
        if (mCurrentView != null) {
            removeAllStickers();
        }
        mCurrentView = stickerView;
        stickerView.setStickerActionListener(new StickerCallback() {
            @Override
            public void onStickerAdded(StickerImageView view) {
                mStickerViewStack.remove(view);
                mContentRootView.removeView(view);
                if (null != mCallback) {
                    mCallback.onStickerAdded(view);
                }
            }

            @Override
            public void onStickerRemoved(StickerImageView view) {
                // Same selection logic as in addStickerView, applied to stickers created by
                // replacement.
                if (mCurrentView == view) {
                    if (!mCurrentView.isEditMode()) {
                        mCurrentView.setIsInEditMode(true);
                        mCurrentView.bringToFront();
                        String test = "onEdit: " + view;
                    }
                } else {
                    mCurrentView.setIsInEditMode(false);
                    mCurrentView = view;
                    mCurrentView.setIsInEditMode(true);
                    mCurrentView.bringToFront();
                    String test = "onEdit: " + view;
                }
                if (null != mCallback) {
                    mCallback.onStickerRemoved(view);
                }
            }

            @Override
            public void onStickerClicked(StickerImageView view) {
                int index = mStickerViewStack.indexOf(view);
                if (index < 0) {
                    return;
                }
                StickerImageView siv = (StickerImageView) mStickerViewStack.remove(index);
                mStickerViewStack.add(siv);
                if (null != mCallback) {
                    mCallback.onStickerClicked(view);
                }
            }

            @Override
            public void onStickerTouched(int dragStatus, StickerImageView view, PointF touchPoint) {
                String test = "onDrag: " + dragStatus;
                if (null != mCallback) {
                    mCallback.onStickerTouched(dragStatus, view, touchPoint);
                }

            }

            @Override
            public void onStickerEditModeChanged(StickerImageView view, boolean isEditMode) {
                if (null != mCallback) {
                    mCallback.onStickerEditModeChanged(view, isEditMode);
                }

            }
        });
        String resourcePath = stickerInfo.resourcePath;
        b.g().a(resourcePath).limitSize(stickerView)
            .succListener(new ResultListener<ImageEvent>() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    return onImageSuccess((ImageSuccessEvent) event);
                }

                public boolean onImageSuccess(ImageSuccessEvent event) {
                    BitmapDrawable drawable = event.getDrawable();
                    if (drawable == null) {
                        return false;
                    }
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap == null) {
                        return false;
                    }
                    stickerView.setImageBitmap(bitmap);
                    return false;
                }
            })
            .fetch();
        FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, stickerParams);
        mStickerViewStack.add(stickerView);
        mContentRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
            }
        });
    }

    /**
     * Moves edit mode from the current sticker to the given one without bringing it to the front
     * or reordering the stack. The argument must not be null, since it is dereferenced right after
     * it becomes current.
     */
    public void setCurrentEdit(StickerImageView editeView) {
        if (mCurrentView != null) {
            mCurrentView.setIsInEditMode(false);
        }
        mCurrentView = editeView;
        editeView.setIsInEditMode(true);

    }

    public void setStickerCallback(StickerCallback callback) {
        mCallback = callback;
    }

    /**
     * This removes child views and empties mStickerViewStack. mCurrentView keeps its entry.
     */
    public void removeAllStickers() {
        mContentRootView.removeAllViews();
        mStickerViewStack.clear();
    }

    /**
     * Leaves mCurrentView set, so a later selection of the same view goes through the branch that
     * turns edit mode back on.
     */
    public void exitEditMode() {
        if (null != mCurrentView) {
            mCurrentView.setIsInEditMode(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this container's own touch handling, and the
        // children get a cancel event, as the standard ViewGroup contract defines. Otherwise the
        // default behavior decides.
        if (mIsShouldIntercept) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        mIsShouldIntercept = shouldIntercept;
    }
}
