/*
 * Builds and runs the chat input bar: an edit field with tool icons on its left, on its right or
 * inside its box, and a content area below it that shows either a given view or an expandable
 * panel of more tools. Layout inflation starts in the background at construction. createView
 * reuses that result if it is ready and otherwise inflates synchronously, then finds the
 * sub-layouts, wires listeners and builds the keyboard/panel switcher. setData only stores the
 * item lists; notifyDataSetChanged rebuilds the bar from them and marks the panel stale so
 * showExtendPanel reloads it. User actions become BubbleEvents sent through dispatch, which
 * refreshes every tool view and the panel after each event.
 */
package com.taobao.message.ui.chatinput.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.ui.chatinput.extend.expand.ExtendPageAdapter;
import com.taobao.message.ui.chatinput.extend.expand.ExtendPanel;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.event.EventDispatchHelper;
import com.taobao.message.ui.chatinput.view.icon.IToolView;
import com.taobao.message.ui.chatinput.view.icon.ToolButton;
import com.taobao.message.ui.chatinput.view.icon.ToolIconFontTextView;
import com.taobao.message.ui.chatinput.view.icon.ToolImageView;
import com.taobao.message.ui.chatinput.view.widget.ClipboardEditText;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener for every tool icon it creates, as stop-input listener for the keyboard
 * switcher and as clipboard listener for the edit field, turning each callback into a bubbled
 * event.
 */
public class ChatInputView extends BaseReactView<BaseState> implements View.OnClickListener,IChatInputView,KeyBoardPanelSwitch.IStopInputLisenter,ClipboardEditText.OnClipboardEventLisenter {


    /**
     * Items placed in or around the edit field. setData replaces this list, and
     * notifyDataSetChanged reads it.
     */
    private List<ChatInputItemVO> inputToolArray = new ArrayList<>();

    /**
     * Items for the extend panel, handed to its adapter when the panel is first built or marked
     * stale.
     */
    private List<ChatInputItemVO> panelToolArray = new ArrayList<>();

    /**
     * Tool views now in the bar, used for selection toggling and for refreshing after each
     * dispatch; cleared on every rebuild.
     */
    private List<IToolView> inputItemViewArray = new ArrayList<>();

    private EventDispatchHelper eventDispatchHelper;
    private Context mContext;


    private LinearLayout mView;
    private LinearLayout inputLayout;
    private RelativeLayout inputWrapEditLayout;
    private LinearLayout inputEditLayout;

    private LinearLayout contentLayout;

    private ClipboardEditText inputEdit;

    private KeyBoardPanelSwitch resizeDetector;

    /**
     * Volatile so that a write from the inflater callback is seen by createView when it decides
     * whether the pre-inflated view can be used.
     */
    private volatile boolean preInflated;

    private ExtendPanel extendPanel;

    private ExtendPageAdapter adapter;

    /**
     * Default pixel sizes, replaced from dimension resources in createView before any item is
     * added.
     */
    private int minInputLayoutHeight = 150;

    private int minInputEditHeight = 108;

    private int minItemHeight = 90;

    /**
     * Set by notifyDataSetChanged and consumed and cleared by loadOrRefreshExtendPanel, so the
     * panel reloads its data at most once per rebuild.
     */
    private volatile boolean needRefreshExtendPanel;

    /**
     * Starts inflation early so createView can often skip inflating on the calling thread.
     */
    public ChatInputView(){
        super();
        preInflate();
        eventDispatchHelper = new EventDispatchHelper(this);
    }
    private void preInflate(){
        new MsgAsyncLayoutInflater(Env.getApplication()).inflate(R.layout.msg_opensdk_input_panel, null, new MsgAsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                // Keeps a view that createView already inflated synchronously, so the view handed
                // back to the container is never swapped out.
                if(mView == null){
                    mView = (LinearLayout) view;
                }
                preInflated = true;
                MessageLog.e("PreInflateOpt", "ChatInputView preInflated!" );
            }});
    }

    /**
     * Uses inputEdit and contentLayout, so it must run after createView has looked them up;
     * createView calls it as its last step.
     */
    public void enableKeyBoardResize(Activity activity, View rootView) {
        resizeDetector = KeyBoardPanelSwitch.with(activity)
                .focusOn(inputEdit)
                .focusWith(rootView)
                .addStopInputLisenter(this)
                .resizeOn(contentLayout)
                .build();
    }

    /**
     * 添加一个输入框附加view
     */
    private void addInputItem(ChatInputItemVO item){
        // PANEL items get no view in the bar; the adapter is told to refresh only once the panel
        // exists. An unknown position adds nothing.
        if(item.position == ChatInputPosition.LEFT){
            addLeft(item);
        }else if(item.position == ChatInputPosition.RIGHT){
            addRight(item);
        }else if(item.position == ChatInputPosition.RIGHTIN){
            addRightIn(item);
        }else if(item.position == ChatInputPosition.PANEL){
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加左侧输入框附加功能icon
     */
    private void addLeft(ChatInputItemVO item){
        // getType throws for an unknown type code, so nothing is added in that case.
        View io = getType(item);
        int height = item.height;
        if(item.height == ViewGroup.LayoutParams.WRAP_CONTENT){
            height = minItemHeight;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.width, height);
        lp.gravity = Gravity.BOTTOM;
        // Integer arithmetic: with edit height 108 and item height 90, (108 - 90) / 4 = 4 pixels
        // plus 1 dp. An item taller than the edit field gives a negative margin.
        lp.bottomMargin = (minInputEditHeight - height)/4 + DensityUtil.dip2px(mContext,1.0F);
        lp.rightMargin =  DensityUtil.dip2px(mContext,8.0F);
        io.setOnClickListener(this);
        // Inserting at index 0 puts each new left item ahead of the earlier ones, so the last left
        // item in the list ends up leftmost.
        inputLayout.addView(io,0,lp);
    }

    /**
     * 添加右侧输入框附加功能icon
     */
    public void addRight(ChatInputItemVO item){
        View io = getType(item);
        int height = item.height;
        if(item.height == ViewGroup.LayoutParams.WRAP_CONTENT){
            height = minItemHeight;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.width, height);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = (minInputEditHeight - height)/4  + DensityUtil.dip2px(mContext,1.0F);
        lp.leftMargin =  DensityUtil.dip2px(mContext,8.0F);
        io.setOnClickListener(this);
        // Appended after the edit wrapper, so right items appear in list order to the right of the
        // field.
        inputLayout.addView(io,lp);
    }

    /**
     * 添加输入框内部右侧功能icon
     */
    private void addRightIn(ChatInputItemVO item){
        View io = getType(item);
        int height = item.height;
        if(item.height == ViewGroup.LayoutParams.WRAP_CONTENT){
            height = minItemHeight;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.width, height);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = (minInputEditHeight - height)/4  + DensityUtil.dip2px(mContext,1.0F);
        lp.rightMargin =  DensityUtil.dip2px(mContext,4.0F);
        io.setOnClickListener(this);
        // Placed inside the edit box after the edit text, which takes the remaining width.
        inputEditLayout.addView(io,lp);
    }

    /**
     * Maps type codes 0, 1 and 2 to a view class and registers the view so it takes part in
     * selection and refresh.
     */
    private View getType(ChatInputItemVO item){
        View ret;
        if(item.type == 0){
            ret = new ToolImageView(mContext, item);
            inputItemViewArray.add((IToolView) ret);
        }else if(item.type == 1){
            ret = new ToolButton(mContext, item);
            inputItemViewArray.add((IToolView) ret);
        }else if(item.type == 2){
            ret = new ToolIconFontTextView(mContext,item);
            inputItemViewArray.add((IToolView) ret);
        }else{
            throw new IllegalArgumentException("Wrong ChatInputItemVO type:"+item.type);
        }
        return ret;
    }

    /**
     * 设置更多list 和 输入item list 到view层
     */
    @Override
    public void setData(List<ChatInputItemVO> inputArray, List<ChatInputItemVO> moreArray) {
       // Stores the references only; nothing is drawn until notifyDataSetChanged runs.
       this.inputToolArray = inputArray;
        this.panelToolArray = moreArray;
    }

    @Override
    public CharSequence getInputText() {
        return  inputEdit.getText();
    }

    @Override
    public Editable getInputEditableText() {
        return  inputEdit.getEditableText();
    }

    @Override
    public void setInputText(CharSequence sequence) {
        inputEdit.setText(sequence);

    }

    @Override
    public void setInputTextHint(CharSequence charSequence) {
        inputEdit.setHint(charSequence);
    }

    @Override
    public void cleanInputText() {
        inputEdit.setText(null);
    }

    @Override
    public void deleteInputChar(){
        // Sends a synthetic backspace straight to the field's own key handling, so a character is
        // deleted at the cursor just as a hardware key would do.
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
        inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL,key);
    }

    public void setSelection(int index){
        inputEdit.setSelection(index);
    }

    @Override
    public int getInputSelectionStart() {
        return inputEdit.getSelectionStart();
    }

    @Override
    public void replaceContent(View contentView) {
        // A null view only clears the content area.
        if(contentView == null){
            contentLayout.removeAllViews();
        }else{
            contentLayout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(contentView, lp);
        }
    }

    @Override
    public void coverEditInput(View panel) {
        // Null undoes a cover by putting the edit layout back as the only child of the wrapper.
        if(panel == null){
            inputWrapEditLayout.removeAllViews();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            inputWrapEditLayout.addView(inputEditLayout,lp);
        }else{
            // A view can have only one parent, so the panel is detached from any earlier container
            // first.
            if(panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Added on top of the edit layout in the RelativeLayout, so it overlays the field
            // instead of replacing it.
            inputWrapEditLayout.addView(panel,lp);
        }

    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds from scratch. The wrapper, the edit layout and the edit text are each detached
        // from any parent and nested again (wrapper, then edit layout, then edit text) before the
        // items are added. This way left items can be inserted ahead of the wrapper and right
        // items after it.
        inputItemViewArray.clear();
        inputLayout.removeAllViews();
        if(inputWrapEditLayout.getParent() != null) {
            ((ViewGroup) inputWrapEditLayout.getParent()).removeView(inputWrapEditLayout);
        }
        if(inputEditLayout.getParent() != null) {
            ((ViewGroup) inputEditLayout.getParent()).removeView(inputEditLayout);
        }

        // Zero width with weight 1 lets the wrapper take whatever width the icons leave.
        LinearLayout.LayoutParams editlp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        editlp.weight = 1;
        inputLayout.addView(inputWrapEditLayout, editlp);
        inputWrapEditLayout.removeAllViews();
        RelativeLayout.LayoutParams editWraplp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        inputWrapEditLayout.addView(inputEditLayout,editWraplp);
        inputEditLayout.removeAllViews();
        LinearLayout.LayoutParams editEditlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        editEditlp.weight = 1;
        if(inputEdit.getParent() != null){
            ((ViewGroup)(inputEdit.getParent())).removeView(inputEdit);
        }
        inputEditLayout.addView(inputEdit, editEditlp);
        if (inputToolArray != null) {
            for (ChatInputItemVO item : inputToolArray) {
                if (null == item) {
                    continue;
                }
                addInputItem(item);
            }
        }
        // The panel is only marked stale here; it is rebuilt lazily the next time it is shown.
        needRefreshExtendPanel = true;
        Editable editable = inputEdit.getText();
        // When the field held text, the text is set again, focus and the soft keyboard come back,
        // and the cursor moves to the end.
        if(editable != null && !TextUtils.isEmpty(editable.toString())){
            cleanInputText();
            setInputText(editable.toString());
            requestFocus(true);
            showSoftInput();
            setSelection(editable.toString().length());
        }
    }

    @Override
    public void notifyDataSetAdd(ChatInputItemVO item) {
        // Adds one item with the same placement rules as a rebuild, without changing
        // inputToolArray.
        addInputItem(item);
    }

    @Override
    public void notifyDataSetRemove(String actionName) {
        // Searches only the direct children of inputLayout from the end and removes the first
        // match, so at most one view goes. Items placed inside the edit box are not searched.
        for(int i = inputLayout.getChildCount() - 1  ;i >= 0; i --){
            if(IToolView.class.isInstance(inputLayout.getChildAt(i))
                    && TextUtils.equals(((IToolView)(inputLayout.getChildAt(i))).getActionName(),actionName)){
                View child = inputLayout.getChildAt(i);
                inputLayout.removeView(child);
                inputItemViewArray.remove(child);
                break;
            }
        }
    }

    @Override
    public void showContent() {
        // Each visibility method sends the same event type with the flag stored both in the data
        // map and in boolArg0, then tells the switcher what to show or hide.
        BubbleEvent bubbleEvent = new BubbleEvent<>("event.input.content.visible");
        bubbleEvent.data = new HashMap<>(2);
        bubbleEvent.data.put("visible",true);
        bubbleEvent.boolArg0 = true;
        dispatch(bubbleEvent);
        resizeDetector.show();
    }

    @Override
    public void showSoftInput() {
        BubbleEvent bubbleEvent = new BubbleEvent<>("event.input.content.visible");
        bubbleEvent.data = new HashMap<>(1);
        bubbleEvent.data.put("visible",true);
        bubbleEvent.boolArg0 = true;
        dispatch(bubbleEvent);
        resizeDetector.showSoftInput();
    }

    @Override
    public boolean hideContentAndSoftInput() {
        BubbleEvent bubbleEvent = new BubbleEvent<>("event.input.content.visible");
        bubbleEvent.data = new HashMap<>(1);
        bubbleEvent.data.put("visible",false);
        bubbleEvent.boolArg0 = false;
        dispatch(bubbleEvent);
        // Returns the switcher's result so the caller knows whether hiding happened.
        return resizeDetector.hideAll();
    }

    @Override
    public void showExtendPanel() {
        // The panel must be loaded and placed into the content area before the content area is
        // shown.
        loadOrRefreshExtendPanel();
        showContent();
    }

    @Override
    public void cleanSelect(View view) {
        // The clicked view toggles and every other view is deselected, so clicking an already
        // selected icon leaves none selected.
        for (IToolView item : inputItemViewArray) {
            if (item != view) {
                item.setSelect(false);
                continue;
            }
            item.setSelect(!item.getSelect());
        }
    }

    public void requestFocus(boolean request) {
        if (request) {
            inputEdit.requestFocus();
        } else {
            inputEdit.clearFocus();
        }
    }

    @Override
    public void updateConfig(ChatInputConfig config) {

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        //点击了相关功能
        if(IToolView.class.isInstance(v)){
            cleanSelect(v);
            IToolView toolView = (IToolView)v;
            // The event is named after the item's action and carries the item and its new
            // selection state, which cleanSelect has just set.
            BubbleEvent bubbleEvent = new BubbleEvent<>(toolView.getActionName());
            bubbleEvent.object = toolView.getChatInputItem();
            bubbleEvent.boolArg0 = toolView.getSelect();
            dispatch(bubbleEvent);
        }
    }

    @Override
    public View createView(@NonNull RuntimeContext openContext, @NonNull ViewGroup viewGroup) {
        mContext = openContext.getContext();
        // Bar height is top padding plus bottom padding plus the edit field's minimum height.
        minInputEditHeight = mContext.getResources().getDimensionPixelSize(R.dimen.alimp_input_view_min_height);
        minInputLayoutHeight = mContext.getResources().getDimensionPixelSize(R.dimen.alimp_input_view_padding_top) + mContext.getResources().getDimensionPixelSize(R.dimen.alimp_input_view_padding_bottom) + minInputEditHeight;
        minItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.alimp_chat_input_expand_height);
        // Falls back to a synchronous inflate when the background inflate has not finished.
        if(!preInflated || mView == null){
            if(Env.isDebug()){
                MessageLog.e("PreInflateOpt","ChatInputView preInflate not finish!");
            }
            mView = (LinearLayout) LayoutInflater.from(openContext.getContext()).inflate(R.layout.msg_opensdk_input_panel, null);
        }

        inputLayout = (LinearLayout) mView.findViewById(R.id.msgcenter_panel_input_layout);
        inputWrapEditLayout = (RelativeLayout) mView.findViewById(R.id.msgcenter_panel_input_wrap_edit_layout);
        inputEditLayout = (LinearLayout) mView.findViewById(R.id.msgcenter_panel_input_edit_layout);
        contentLayout = (LinearLayout) mView.findViewById(R.id.msgcenter_panel_content_layout);
        inputEdit = (ClipboardEditText) mView.findViewById(R.id.msgcenter_panel_input_edit);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setOnClipboardEventLisenter(this);
        // A touch outside the window hides both keyboard and panel; returning false leaves the
        // event unconsumed.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    resizeDetector.hideAll();
                }
                return false;
            }
        });
        inputEdit.setOnFocusChangeListener(eventDispatchHelper);
        // Consumes nothing, so the field handles touches as usual.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Fires on every edit with the same four values under two sets of keys, so
                // receivers can read either set.
                BubbleEvent bubbleEvent = new BubbleEvent<>("event.input.text.changed");
                bubbleEvent.data = new HashMap<>();
                bubbleEvent.data.put("charsequence",charSequence);
                bubbleEvent.data.put("start",start);
                bubbleEvent.data.put("before",before);
                bubbleEvent.data.put("count",count);

                bubbleEvent.data.put("originText",charSequence);
                bubbleEvent.data.put("replacementTextStartPos",start);
                bubbleEvent.data.put("replacementTextlength",before);
                bubbleEvent.data.put("replacementText",count);
                dispatch(bubbleEvent);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace-down is reported and consumed; returning true stops the field's own
                // deletion, so the receiver of the event must delete the text.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    BubbleEvent bubbleEvent = new BubbleEvent<>("event.input.delete.text");
                    bubbleEvent.data = new HashMap<>(2);
                    bubbleEvent.data.put("editedText",inputEdit.getText().toString());
                    bubbleEvent.object = inputEdit.getText();
                    dispatch(bubbleEvent);
                    return true;
                }
                return false;
            }
        });
        // The runtime context's getContext() must be an Activity, since its window's decor view
        // serves as the focus root.
        enableKeyBoardResize(openContext.getContext(), openContext.getContext().getWindow().getDecorView());
        return mView;
    }

    @Override
    public void render(View view, @Nullable BaseState baseState) {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(resizeDetector != null) {
            resizeDetector.onDestory();
        }
    }
    @Override
    public void onStop() {
        // Called by the keyboard switcher when input stops.
        dispatch(new BubbleEvent<>("event.input.stop"));
    }

    @Override
    public void onClipboard(String action, EditText editText) {
        dispatch(new BubbleEvent<>("event.input.clipboard"));
    }

    @Override
    public boolean dispatch(BubbleEvent<?> event) {
        // Refreshes after the event is handled, so icons and panel show any state the handlers
        // changed.
        boolean ret = super.dispatch(event);
        refreshToolViews();
        return ret;
    }

    private void refreshToolViews(){

        for(IToolView view : inputItemViewArray){
            view.refresh();
        }
        if(extendPanel != null){
            extendPanel.refresh();
        }

    }
    /**
     * Builds the panel on first show, reloads data only when it is marked stale, and puts it into
     * the content area on every call.
     */
    private void loadOrRefreshExtendPanel(){
        if(extendPanel == null) {
            // The adapter starts with the panel list as it stands at creation; later lists reach
            // it through setData.
            adapter = new ExtendPageAdapter(mContext,panelToolArray, eventDispatchHelper);
            extendPanel = new ExtendPanel(mContext);
            extendPanel.setAdapter(adapter);
        }
        if(needRefreshExtendPanel){
            adapter.setData(panelToolArray);
            extendPanel.refresh();
            needRefreshExtendPanel = false;
        }
        replaceContent(extendPanel);
    }
}
