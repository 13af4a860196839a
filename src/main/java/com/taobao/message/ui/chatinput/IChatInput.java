package com.taobao.message.ui.chatinput;

import android.text.Editable;
import android.view.View;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

/**
 * Implementations also take a whole ChatInputConfig through updateConfig. Tools can be added by
 * item but are removed and looked up by key.
 */
public interface IChatInput extends ChatInputConfig.IConfigUpdater{

    /////////////////////////////////////////////////////
    // input edit
    /////////////////////////////////////////////////////
    /**
     * bind the virtual keyboard and show it
     */
    void showSoftInput();

    /**
     * hide the extend panel if it shown, and
     *
     * @return true: if the extend panel shown
     */
    boolean hideContentAndSoftInput();

    /**
     * hide soft keyboard, if the soft keyboard shown
     */
    void replaceContent(View extendPanel);

    /**
     * show the extend panel
     */
    void showExtendPanel();

    /////////////////////////////////////////////////////
    // input text
    //////////////////////////////////////////////////////

    /**
     * get input text
     * @return any text entered by user
     */
    Editable getInputEditableText();

    /**
     * clean input text
     */
    void cleanInputText();

    /**
     * 只能用于代码去设置Editor中的文字，该方法不能触发相关代码的校验（按钮的状态）。
     * @param text
     */
    void setInputText(CharSequence text);

    /**
     * 只能用于代码获取Editor中的文字
     * @return
     */
    CharSequence getInputText();

    /**
     * Takes the extend panel as an argument, like replaceContent and coverEditInput, so callers
     * say which panel the call acts on.
     */
    void cleanSelect(View extendPanel);

    void deleteInputChar();

    void coverEditInput(View extendPanel);

    void setInputTextHint(CharSequence hint);
    /////////////////////////////////////////////////////////
    // layout
    ////////////////////////////////////////////////////////

    void showContent();


    /////////////////////////////////////////////////////////
    // input texture press change, update Y
    ///////////////////////////////////////////////////////////
    void requestFocus(boolean moveToEndOfTextIfHasChanged);

    /**
     * Gives a character index into the editor text, the same kind of value setSelection takes.
     */
    int getInputSelectionStart();

    void setSelection(int start);

    /**
     * 配置化语音输入框中的增加工具
     * @param item
     */
    void addChatInputTool(ChatInputItemVO item);

    /**
     * 配置化语音输入框中的移除工具
     * @param key
     */
    void removeChatInputTool(String key);

    /**
     * 语音框中是否包含该key的表示按钮
     * @param key
     * @return
     */
    boolean containsChatInputItem(String key);


}
