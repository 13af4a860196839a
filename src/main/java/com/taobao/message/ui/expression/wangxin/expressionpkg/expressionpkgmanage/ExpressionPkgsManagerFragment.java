/*
 * A fragment that shows the user's expression packages in a RecyclerView and lets them be
 * reordered by dragging, acting as a passive view for ExpressionPkgsManagerPresenter. onCreate
 * reads the Account from the host activity's intent, then builds the presenter and adapter and
 * hands both to the presenter. onCreateView binds the widgets, wires ItemTouchHelper callbacks and
 * click listeners to the presenter, and only then calls presenter.onCreate. The presenter drives
 * the screen back through the View methods, most of which post their widget changes through
 * UIHandler. onDestroy drops the activity reference and notifies the presenter.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgmanage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.Injection;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.Utils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ExpressionPkgsManagerFragment extends Fragment implements View.OnClickListener, ExpressionPkgsManagerPresenter.View {
    /**
     * Stays null when no Account is found in the intent; in that case the host activity is
     * finished instead.
     */
    public ExpressionPkgsManagerPresenter mExpressionPkgsManagerPresenter;
    /**
     * 管理表情包的适配器
     */
    public ExpressionPkgsManagerAdapter expressionPkgsManagerAdapter;
    /**
     * Created in setupSortableRecyclerView; startDrag depends on it, so drags can only begin after
     * the view is created.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * itemTouchhelper的回调
     */
    private ItemTouchHelper.Callback mItemTouchHelperCallback;
    public RecyclerView sortableRecyclerView;
    /**
     * 加载布局
     */
    private RelativeLayout loadingLayout;
    /**
     * 没有表情布局
     */
    private RelativeLayout noExpressionLayout;
    /**
     * 标题栏返回按钮
     */
    private ImageView backBtn;
    /**
     * 标题栏右侧排序按钮
     */
    private TextView sortBtn;
    /**
     * 首次提示文字
     */
    private TextView aliwxFirstTip;
    /**
     * 没有表情时监听的button
     */
    private Button gotoDownloadBtn;
    /**
     * The host activity, stored in onAttach and cleared in onDestroy; it serves as the Context for
     * the adapter, the layout manager, the vibrator and getContext.
     */
    private Activity mContext;
    /**
     * 没有表情时显示的图片
     */
    private TUrlImageView emptyImage;
    /**
     * Only filled from the intent extra "EXTRA_USER_CONTEXT_KEY"; without it no presenter or
     * adapter is built.
     */
    private Account account;

    public static ExpressionPkgsManagerFragment newInstance() {
        return new ExpressionPkgsManagerFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityUtils.currentPage = "ExpressionPkgsManager";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so the adapter built in onCreate receives this activity,
        // not null.
        this.mContext = activity;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may be null here if the Account was missing, hence the check.
        mContext = null;
        if (mExpressionPkgsManagerPresenter != null) {
            mExpressionPkgsManagerPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only when not already set.
        if (account == null) {
            account = (Account) getActivity().getIntent().getSerializableExtra("EXTRA_USER_CONTEXT_KEY");
        }
        if (account == null) {
            getActivity().finish();
        } else {
            mExpressionPkgsManagerPresenter = new ExpressionPkgsManagerPresenter(Injection.provideUseCaseHandler(), account);
            // The adapter is given the presenter's package list from getmExpressionPkgs, together
            // with the presenter itself, so item events can reach it.
            expressionPkgsManagerAdapter = new ExpressionPkgsManagerAdapter(mExpressionPkgsManagerPresenter.getmExpressionPkgs(), mContext, mExpressionPkgsManagerPresenter);
            // The presenter gets this fragment as its view and the adapter before any widget
            // exists; its onCreate call comes later, from onCreateView.
            mExpressionPkgsManagerPresenter.initView(this, expressionPkgsManagerAdapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.aliwx_expression_manager_fragment_st, container, false);
        // Widgets must be bound first: setupSortableRecyclerView and the listeners below read
        // these fields.
        allFindViewById(root);
        setupSortableRecyclerView();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpressionPkgsManagerPresenter.handleBackBtnClick();
            }
        });
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpressionPkgsManagerPresenter.handleSortBtnClick();
            }
        });
        gotoDownloadBtn.setOnClickListener(this);
        // With no Account the activity is already finishing, so the bare layout is returned
        // without styling or loading data.
        if (mExpressionPkgsManagerPresenter == null) {
            return root;
        }

        // When isTM is true the button is dark blue with white text; when neither isTM nor isTB
        // holds, the presenter supplies the color id; under isTB the layout's default styling
        // stays.
        if (Utils.isTM()) {
            gotoDownloadBtn.setBackgroundColor(getResources().getColor(R.color.aliwx_dark_blue));
            gotoDownloadBtn.setTextColor(getResources().getColor(R.color.white));
        } else if (!Utils.isTB()) {
            gotoDownloadBtn.setBackgroundColor(getResources().getColor(mExpressionPkgsManagerPresenter.getDownloadButtonBackgroundColorId()));
        }
        emptyImage.setImageResource(mExpressionPkgsManagerPresenter.getEmptyImageResId());
        // Loading starts only after the widgets are bound and the adapter is attached, because the
        // presenter's callbacks touch those fields.
        mExpressionPkgsManagerPresenter.onCreate();
        return root;
    }

    private void allFindViewById(View root) {
        sortableRecyclerView = (RecyclerView) root.findViewById(R.id.sort_recyclerView);
        aliwxFirstTip = (TextView) root.findViewById(R.id.aliwx_first_tip);
        loadingLayout = (RelativeLayout) root.findViewById(R.id.aliwx_loading_layout);
        noExpressionLayout = (RelativeLayout) root.findViewById(R.id.aliwx_no_expression_layout);
        backBtn = (ImageView) root.findViewById(R.id.title_back);
        sortBtn = (TextView) root.findViewById(R.id.title_right);
        sortBtn.setText(getString(R.string.aliyw_expression_sort));
        TextView title_text = (TextView) root.findViewById(R.id.title_text);
        title_text.setText(getString(R.string.aliyw_expression_my_expression));
        // INVISIBLE hides this title button but keeps its layout space, unlike GONE.
        root.findViewById(R.id.title_button).setVisibility(View.INVISIBLE);
        gotoDownloadBtn = (Button) root.findViewById(R.id.uik_errorButtonPos);
        TextView hintTextTop = (TextView) root.findViewById(R.id.hint_text);
        TextView hintTextBottom = (TextView) root.findViewById(R.id.hint_text_2);
        // Same id as gotoDownloadBtn, so this is the same view seen as a TextView; setting its
        // text sets the button label.
        TextView errorButtonText = (TextView) root.findViewById(R.id.uik_errorButtonPos);
        emptyImage = (TUrlImageView) root.findViewById(R.id.hint_image);
        // The texts are set only when all four views are found in the inflated layout.
        if (hintTextTop != null && hintTextBottom != null && errorButtonText != null && emptyImage != null) {
            hintTextTop.setText(Env.getApplication().getString(R.string.uik_error_title_3));
            hintTextBottom.setText(Env.getApplication().getString(R.string.uik_error_subtitle_3));
            errorButtonText.setText(Env.getApplication().getString(R.string.uik_button_text_3));
        }
    }

    /**
     * 设置recyclerView
     */
    private void setupSortableRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        sortableRecyclerView.setLayoutManager(linearLayoutManager);
        sortableRecyclerView.setAdapter(expressionPkgsManagerAdapter);
        // Every drag decision is delegated to the presenter; this callback only forwards.
        mItemTouchHelperCallback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The presenter decides which directions each row may move, and receives this
                // callback alongside the row.
                return mExpressionPkgsManagerPresenter.getgetMovementFlags(this, recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The presenter reorders its data and answers whether the move was accepted.
                return mExpressionPkgsManagerPresenter.onMove(recyclerView, viewHolder, target);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging is off; a drag begins only when the presenter calls
                // startDrag.
                return false;
            }

            // Left empty: no swipe action is handled.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // super runs first so ItemTouchHelper's own handling happens before the presenter
                // reacts to the new action state.
                super.onSelectedChanged(viewHolder, actionState);
                mExpressionPkgsManagerPresenter.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // super resets the row's drag appearance before the presenter runs its end-of-drag
                // work.
                super.clearView(recyclerView, viewHolder);
                mExpressionPkgsManagerPresenter.clearView(recyclerView, viewHolder);
            }
        };
        itemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
        // Attaching installs the touch handling on the list; startDrag needs this to have
        // happened.
        itemTouchHelper.attachToRecyclerView(sortableRecyclerView);
    }

    @Override
    public void vibrate(int milliseconds) {
        // Relies on mContext, so this works only between onAttach and onDestroy.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void startDrag(ExpressionPkgsManagerAdapter.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void finish() {
        // RESULT_OK tells the calling activity the screen was closed through this path.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void sortBtnSetText(final String text) {
        // Posted through UIHandler so the presenter may call this from any thread; the text
        // changes later, after this method returns.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                sortBtn.setText(text);
            }
        });
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void firstTipSetText(final String text) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                aliwxFirstTip.setText(text);
            }
        });
    }

    @Override
    public void sortBtnSetTextColor(final int color) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                sortBtn.setTextColor(color);
            }
        });
    }

    @Override
    public void showLoadingLayout() {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideLoadingLayout() {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void showNoExpressionLayout() {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Empty state: the list and tip are hidden and the sort button is disabled with
                // the "complete" label, so sorting cannot start with nothing to sort.
                noExpressionLayout.setVisibility(View.VISIBLE);
                sortableRecyclerView.setVisibility(View.GONE);
                aliwxFirstTip.setVisibility(View.GONE);
                sortBtn.setEnabled(false);
                sortBtn.setText(getString(R.string.aliyw_expression_complete));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back goes through finish, so it also reports RESULT_OK.
        finish();
    }

    @Override
    public void onClick(View view) {
        // The id check limits this handler to the download button, the only view this fragment
        // registers itself on.
        if (view.getId() == R.id.uik_errorButtonPos) {
            mExpressionPkgsManagerPresenter.handleGotoDownloadBtnClick();
        }
    }
}
