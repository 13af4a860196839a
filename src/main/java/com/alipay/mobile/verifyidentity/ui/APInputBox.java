/*
 * A labeled input row that inflates its layout, then wires an APSafeEditText, a name label and a
 * clear button into one view whose look is set by XML attributes or setters. The constructor reads
 * the attributes, applies them through the public setters, and registers the listeners that drive
 * the row. Edits flow through afterTextChanged, which toggles the clear button and runs an
 * optional APFormatter. Focus changes go through onFocusChange. Touching the row can raise the
 * secure keyboard. validate() runs the added APValidator list against the current safe text.
 */
package com.alipay.mobile.verifyidentity.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.ui.inputfomatter.APFormatter;
import com.alipay.mobile.verifyidentity.ui.keyboard.APSafeEditText;
import com.alipay.mobile.verifyidentity.ui.validator.APValidator;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 带有输入框的Box组件：用户键入文字或这者验证识别结果的状态提示。<br>
 * 
 * 大视图层次：
 * <pre>
 * <code>
 * &lt;com.alipay.mobile.verifyidentity.ui.APRelativeLayout&gt;
 *   &lt;com.alipay.mobile.verifyidentity.ui.keyboard.APSafeEditText android:id="@+id/content" /&gt;
 *   &lt;com.alipay.mobile.verifyidentity.ui.APTextView android:id="@+id/contentName" /&gt;
 *   &lt;com.alipay.mobile.verifyidentity.ui.APImageButton android:id="@+id/clearButton" /&gt;
 * &lt;/com.alipay.mobile.verifyidentity.ui.APRelativeLayout&gt;
 * </code>
 * </pre>
 */
public class APInputBox extends APRelativeLayout implements View.OnFocusChangeListener, APLineGroupItemInterface{
    /**
     * When this is non-null, most methods hand their name and arguments to it and return its
     * result instead of running their own body.
     */
    public static transient volatile IpChange $ipChange;

	/** 上层容器的背景采用16分组样式 */
	public static final int NORMAL = 16; 
	/** 上层容器的背景采用17分组样式 */
	public static final int DARK = 17;
	/**
	 * 内嵌的{@link APSafeEditText}组件及其名字
	 */
	public final APSafeEditText mInputContent;
    /**
     * Label on the left; setInputName hides it when given null or empty text, and initInputContent
     * reads that visibility to pick the edit text's left margin.
     */
    private final APTextView inputName;
    /**
     * Package-visible so the click listener and getClearButton share it; its visibility is driven
     * by setClearButtonVisiable, which also respects needShowClearButton.
     */
    final APImageButton clearButton;
    /** 输入框名字字段的填充字数 */
    private int inputNameLength = 4;
    /**
     * Holds the input type read in the constructor; setInputType passes its argument straight to
     * the edit text without updating this field, and getInputType returns this field.
     */
    private int inputType;
	/**
	 * 是否支持表情输入，设置后即支持
	 */
	private boolean supportEmoji = false;
	/**
	 * 表情图片的大小
	 */
	private int emojiSize = 0;
	/**
	 * Master switch for the clear button: while false, setClearButtonVisiable always hides it,
	 * even for focused non-empty text.
	 */
	private boolean needShowClearButton = true;

	/** 内嵌的{@link APSafeEditText}的输入内容的格式化器 */
	private APFormatter textFormatter = null;
	/** 初始化的时候指定的外部BG配置方式，自动匹配 */
	public int bgType;
	/** 是16分组 还是17分组 */
	public int bgGroup = NORMAL;
    
	/**
	 * 该验证过程支持的验证器
	 */
	private final ArrayList<APValidator> validators = new ArrayList<APValidator>();

	/** 输入框文本的颜色 */
    private ColorStateList textColor = null;
    /** 输入框名字字段的颜色 */
    private ColorStateList inputNameTextColor = null;

	/**
	 * Delegates to the two-argument constructor with no attributes, so every default below
	 * applies.
	 */
	public APInputBox(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			ClassVerifier.class.toString();
		}
	}

	/**
	 * Inflation must come first because the three final child fields are looked up by id in the
	 * freshly inflated layout.
	 */
	public APInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
		mInputContent = (APSafeEditText) findViewById(R.id.content);
		inputName = (APTextView) findViewById(R.id.contentName);
		clearButton = (APImageButton) findViewById(R.id.clearButton);

		// set default values
		float textSize = context.getResources().getDimension(R.dimen.defaultFontSize);
		inputType = InputType.TYPE_CLASS_TEXT;
		int strId = getResources().getColor(R.color.colorccc);
		String text = null;
		float textSizeTitle = textSize;
		int length = -1;
		boolean isBold = false;
		String tag = null;

		// get attribute
		if (attrs != null) {
			// Each attribute index feeds the local default declared above it, and the defaults
			// stay when attrs is null. The bgType index falls back to 4, which the position switch
			// below maps to style 16.
			TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.viGenericInputBox);
			text = typeArray.getString(2);
			textSizeTitle = typeArray.getDimension(3, textSize);
			textSize = typeArray.getDimension(5, textSize);
			textColor = typeArray.getColorStateList(6);

			inputNameTextColor = typeArray.getColorStateList(4);


			inputType = typeArray.getInt(16, InputType.TYPE_CLASS_TEXT);
			length = typeArray.getInt(13, -1);
			tag = typeArray.getString(11);
			
			strId = typeArray.getColor(12, getResources().getColor(R.color.colorccc));
			isBold = typeArray.getBoolean(20, false);
			bgType = typeArray.getInt(21, 4);
			bgGroup = typeArray.getInt(0, NORMAL);
			// Recycling here releases the TypedArray, and nothing reads it after this point.
			typeArray.recycle();
		}

		// These use the field defaults (false, 0). The setters further down apply later
		// changes to the edit text.
		mInputContent.setSupportEmoji(supportEmoji);
		// Emoji support and size start from the field defaults (false and 0), so XML never changes
		// them; only the setters do.
		mInputContent.setEmojiSize(emojiSize);
		if(mInputContent != null) {
            Object object = mInputContent.getParent();
            Class<View> clazz = View.class;
            if (clazz.isInstance(object)) {
            	final View view = (View) object;
                // The runnable is posted to the parent so it runs after layout, when getHitRect
                // returns real bounds rather than zeros.
                view.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

					public void run() {
                    	if (null != $ipChange) {
                            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        Rect rect = new Rect();
                        mInputContent.setEnabled(true);
                        mInputContent.getHitRect(rect);
                        // The hit rectangle grows by 100 px at the top, bottom and right and by
                        // 200 px at the left. A rect of (300,20,900,120) becomes
                        // (100,-80,1000,220), so taps on the label area to the left still reach
                        // the edit text.
                        rect.top -= 100;
                        rect.bottom += 100;
                        rect.left -= 200;
                        rect.right += 100;
                        TouchDelegate delegate = new TouchDelegate(rect, mInputContent);
                        view.setTouchDelegate(delegate);
                    }
                });
            }
        }

		// set attribute
		setInputName(text);
		setInputNameTextSize(textSizeTitle);
		setInputTextSize(textSize);


		// Without an XML text color the input text falls back to black; the name label keeps its
		// layout color unless one is given.
		if (textColor != null) {
			mInputContent.setTextColor(textColor);
		} else {
			mInputContent.setTextColor(Color.BLACK);
		}

		if (inputNameTextColor != null) {
            inputName.setTextColor(inputNameTextColor);
        }
		setInputType(inputType);
		// The default of -1 reaches setLength, which then clears all filters instead of adding a
		// length limit.
		setLength(length);
		setHint(tag);
		setHintTextColor(strId);
		setApprerance(isBold);

		// This watcher is the first one added to the edit text; it keeps the clear button in sync
		// and applies the formatter after each edit.
		addTextChangedListener(new TextWatcher() {
			
            public static transient volatile IpChange $ipChange;

			public void afterTextChanged(Editable s) {
				// Shows the clear button only for non-empty text while the edit text holds focus.
				onInputTextStatusChanged(s.length() == 0, mInputContent.hasFocus());
				if (null != textFormatter) {
					InputFilter[] filters = s.getFilters();

					if (null != filters && filters.length > 0) {
						// Each LengthFilter found is written into the formatter's first declared
						// field whose type's simple name starts with "InputFilter", for example a
						// field of type InputFilter[]. With several LengthFilters the last one
						// written stays, and any reflection error is swallowed.
						for (InputFilter filer : filters) {
							// 如果是LengthFilter，写入formatter中的InputFilter字段
							if (filer instanceof InputFilter.LengthFilter) {
								try {
									Field[] fields = textFormatter.getClass().getDeclaredFields();
									Field field = null;
									for (Field sfield : fields) {
										if (sfield.getType().getSimpleName().startsWith("InputFilter")) {
											field = sfield;
											break;
										}
									}

									if (null != field) {
										field.setAccessible(true);
										field.set(textFormatter, new InputFilter[] {filer});
									}
								} catch (Exception e) {
									// 写入失败时忽略
								}
							}
						}
					}

					// 格式化时先清空过滤器，格式化后再恢复
					s.setFilters(new InputFilter[] {});
					// Filters are removed for the format call so characters the formatter inserts
					// are not cut by the length limit, then the original array is put back.
					textFormatter.format(s);
					s.setFilters(filters);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (null != $ipChange) {
                    $ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			    if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
			}
		});

		clearButton.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

			// Clearing the text also fires afterTextChanged, which hides the button again. The
			// listener registered through setCleanButtonListener is told only after the text is
			// empty.
			public void onClick(View v) {
            	if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
				mInputContent.setText("");
				clearButton.setVisibility(View.GONE);
				if (null != cleanButtonListener) {
					cleanButtonListener.onClick(clearButton);
				}
			}
		});
		
		// position
		switch (bgType) {
		// bgType maps to position styles: 1 gives 17 (top), 2 gives 19 (middle), 3 gives 18
		// (bottom) and 5 gives 20 (line). Any other value, including the default 4, gives 16
		// (normal). bgGroup is already read at this point, which setItemPositionStyle needs.
		case 1:
			setItemPositionStyle(17);
			break;
		case 2:
			setItemPositionStyle(19);
			break;
		case 3:
			setItemPositionStyle(18);
			break;
		case 5:
			setItemPositionStyle(20);
			break;
		default:
			setItemPositionStyle(16);
			break;
		}

		// The box registers itself as the edit text's focus listener. setOnFocusChangeListener is
		// overridden to store outside listeners, so they are reached through onFocusChange instead
		// of replacing this one.
		mInputContent.setOnFocusChangeListener(this);
		setOnTouchListener(new OnTouchListener() {
            public static transient volatile IpChange $ipChange;

			public boolean onTouch(View v, MotionEvent event) {
		    	if (null != $ipChange) {
                    return (Boolean) $ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
		    	// The return value decides whether the touch is consumed. It is true only when the
		    	// secure keyboard was opened.
		    	return onInputLayputTouchEvent();
			}
		});
		    
	}
	
	/**
	 * 根据名字是否显示，调整输入框的左边距
	 */
	public void initInputContent() {
		// The margin depends on the label's current visibility, so call this after setInputName
		// whenever the name may have changed between empty and non-empty.
		if(null != $ipChange) { $ipChange.ipc$dispatch("initInputContent.()V", new Object[]{this}); return; }
		if (mInputContent != null) {
			RelativeLayout.LayoutParams mInputContentLayoutParam = (RelativeLayout.LayoutParams) mInputContent
					.getLayoutParams();
			if (mInputContentLayoutParam != null && inputName != null && getContext() != null) {
				if (inputName.getVisibility() == View.GONE) {
					mInputContentLayoutParam.leftMargin = (int) getContext().getResources().getDimension(
							R.dimen.inputbox_edittext_margin_border);
				} else {
					mInputContentLayoutParam.leftMargin = (int) getContext().getResources().getDimension(
							R.dimen.inputbox_edittext_margin_text);
				}
				mInputContent.setLayoutParams(mInputContentLayoutParam);
			}
		}
	}
	
	public void setEmojiSize(int emojiSize) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setEmojiSize.(I)V", new Object[]{this, new Integer(emojiSize)}); return; }
		// The value is kept in the field and also pushed to the edit text, so both stay in step.
		this.emojiSize = emojiSize;
		mInputContent.setEmojiSize(emojiSize);
	}
	/**
	 * 是否支持emoji表情输入，设true可支持
	 * @param supportEmoji
	 */
	public void setSupportEmoji(boolean supportEmoji) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setSupportEmoji.(Z)V", new Object[]{this, new Boolean(supportEmoji)}); return; }
		this.supportEmoji = supportEmoji;
		mInputContent.setSupportEmoji(supportEmoji);
	}
	
	public void inflateLayout(Context context) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("inflateLayout.(Landroid/content/Context;)V", new Object[]{this, context}); return; }
		// Attaches to this layout (attachToRoot true), making the inflated children direct
		// descendants that findViewById can locate.
		LayoutInflater.from(context).inflate(R.layout.ap_inputbox, this, true);
	}

	/**
	 * 设置输入框名字的样式是否为验证失败的ui样式
	 * @param isError 是验证失败ui样式
	 */
	public void setInputErrorState(boolean isError) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setInputErrorState.(Z)V", new Object[]{this, new Boolean(isError)}); return; }
		// Only the name label's color changes; the input text color is left as set.
		if (isError) {
			inputName.setTextColor(getResources().getColor(R.color.colorRed));
		} else {
			inputName.setTextColor(getResources().getColor(R.color.colorBlack));
		}
	}
	/**
	 * 监听inputbox的touch事件，如果是密码类型，就弹出安全键盘
	 * @return 处理了touch事件返回true
	 */
	public boolean onInputLayputTouchEvent() {
		if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("onInputLayputTouchEvent.()Z", new Object[]{this});
        }
		boolean handle = false;

		// Works only when the edit text is not yet focused. A touch on an already focused field
		// falls through and returns false.
		if (!mInputContent.hasFocus()) {
			requestFocus();
			if (mInputContent instanceof APSafeEditText) {
				APSafeEditText tt = mInputContent;
				if (tt.isPasswordType()) {
					if (tt.getSafeText() != null) {
						// The keyboard's OK key is enabled only if the safe text already holds at
						// least one character.
						tt.setOnShowEnableOk(tt.getSafeText().length() > 0);
					}

					tt.showSafeKeyboard();
					handle = true;
				}
			}
		}
		return handle;
	}

	public void setTextFormatter(APFormatter textFormatter) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setTextFormatter.(Lcom/alipay/mobile/verifyidentity/ui/inputfomatter/APFormatter;)V", new Object[]{this, textFormatter}); return; }
		this.textFormatter = textFormatter;
	}

	/**
	 * 将输入框的内容字体加粗
	 * @param rb true即加粗
	 */
	public void setApprerance(boolean rb) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setApprerance.(Z)V", new Object[]{this, new Boolean(rb)}); return; }
		// The current typeface is reused so only the style changes. Passing NORMAL on a face that
		// was loaded bold may still render it bold.
		Typeface face = mInputContent.getTypeface();
		if (rb) {
			mInputContent.setTypeface(face, Typeface.BOLD);
		} else {
			mInputContent.setTypeface(face, Typeface.NORMAL);
		}
	}
    
    public void setOnEditorActionListener(TextView.OnEditorActionListener el) {
    	if (null != $ipChange) { $ipChange.ipc$dispatch("setOnEditorActionListener.(Landroid/widget/TextView$OnEditorActionListener;)V", new Object[]{this, el}); return; }
    	if(mInputContent!=null)
    		mInputContent.setOnEditorActionListener(el);
    }

	public void addTextChangedListener(TextWatcher watcher) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("addTextChangedListener.(Landroid/text/TextWatcher;)V", new Object[]{this, watcher}); return; }
		if(mInputContent!=null)
			mInputContent.addTextChangedListener(watcher);
	}
	
	private OnFocusChangeListener focusListener;
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setOnFocusChangeListener.(Landroid/view/View$OnFocusChangeListener;)V", new Object[]{this, l}); return; }
        // Only stores the listener. onFocusChange forwards to it after updating the clear button,
        // because the view's own focus listener slot stays with this box.
        if(mInputContent!=null)
            focusListener  = l;
    }

	OnClickListener cleanButtonListener;
	public void setCleanButtonListener(OnClickListener listener) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setCleanButtonListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener}); return; }
		cleanButtonListener = listener;
	}

	public void setText(CharSequence text) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setText.(Ljava/lang/CharSequence;)V", new Object[]{this, text}); return; }
		mInputContent.setText(text);
		// The cursor is moved to the end of the safe text, not the displayed text, and only when
		// that text is Spannable.
		CharSequence _text = mInputContent.getSafeText();
		if (_text instanceof Spannable) {
			Spannable spanText = (Spannable) _text;
			Selection.setSelection(spanText, _text.length());
		}
	}

	public String getInputedText() {
		if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getInputedText.()Ljava/lang/String;", new Object[]{this});
        }
		// Reads getSafeText, which validate and onFocusChange also use, so all three see the same
		// content.
		return mInputContent.getSafeText().toString();
	}

	public APEditText getEtContent() {
		if (null != $ipChange) { return (APEditText) $ipChange.ipc$dispatch("getEtContent.()Lcom/alipay/mobile/verifyidentity/ui/APEditText;", new Object[]{this}); }
		return mInputContent;
	}
	
	public APSafeEditText getSafeEtContent(){
		if (null != $ipChange) { return (APSafeEditText) $ipChange.ipc$dispatch("getSafeEtContent.()Lcom/alipay/mobile/verifyidentity/ui/keyboard/APSafeEditText;", new Object[]{this}); }
		return mInputContent;
	}

	public void setInputName(String text, int length) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setInputName.(Ljava/lang/String;I)V", new Object[]{this, text, new Integer(length)}); return; }
		// The trimmed name is padded with full-width spaces until it reaches the given length,
		// keeping labels of different lengths aligned. With length 4, "ID" gets two spaces, and a
		// name already longer than 4 is left as is.
		if (text != null && !"".equals(text)) {
			String padding = text.trim();
			while (padding.length() < length) {
				padding += "　";
			}

			inputName.setText(padding);
			inputName.setVisibility(VISIBLE);
		} else {
			// Empty or null names hide the label with GONE, which initInputContent uses to move
			// the input to the border margin.
			inputName.setText("");
			inputName.setVisibility(GONE);
		}
	}

	public void setInputName(String name) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setInputName.(Ljava/lang/String;)V", new Object[]{this, name}); return; }
		// Uses the stored pad length, 4 unless setInputNameLength was called first.
		setInputName(name, inputNameLength);
	}

	public void setInputNameLength(int inputNameLength) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setInputNameLength.(I)V", new Object[]{this, new Integer(inputNameLength)}); return; }
		// Affects only later setInputName calls; the current label is not re-padded.
		this.inputNameLength = inputNameLength;
	}

	public APTextView getInputName() {
		if (null != $ipChange) { return (APTextView) $ipChange.ipc$dispatch("getInputName.()Lcom/alipay/mobile/verifyidentity/ui/APTextView;", new Object[]{this}); }
		return inputName;
	}
	public void setInputNameTextSize(float size) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setInputNameTextSize.(F)V", new Object[]{this, new Float(size)}); return; }
		// Non-positive sizes are ignored. Sizes are treated as raw pixels, matching getDimension's
		// output in the constructor.
		if (size > 0) {
			inputName.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	public void setInputTextSize(float size) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setInputTextSize.(F)V", new Object[]{this, new Float(size)}); return; }
		if (size > 0) {
			mInputContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	public void setInputTextColor(int color) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setInputTextColor.(I)V", new Object[]{this, new Integer(color)}); return; }
		mInputContent.setTextColor(color);
	}
	
	public void setInputType(int inputType) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setInputType.(I)V", new Object[]{this, new Integer(inputType)}); return; }
		mInputContent.setInputType(inputType);
	}

	public void setHint(String hint) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setHint.(Ljava/lang/String;)V", new Object[]{this, hint}); return; }
		if (hint != null && !"".equals(hint)) {
			// Null or empty hints leave the previous hint in place instead of clearing it.
			mInputContent.setHint(hint);
		}
	}

	public void setHintTextColor(int color) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setHintTextColor.(I)V", new Object[]{this, new Integer(color)}); return; }
		mInputContent.setHintTextColor(color);
	}

	public void setLength(int length) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setLength.(I)V", new Object[]{this, new Integer(length)}); return; }
		// A length of 0 or more installs a single LengthFilter and replaces any other filters. A
		// negative length removes all filters, so both branches overwrite what was there before.
		if (length >= 0) {
			mInputContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		} else {
			mInputContent.setFilters(new InputFilter[] {});
		}
	}

    /**
     * 编辑筐内容变化时的回调，将编辑筐内容变化的信息传递并处理。<br>
     * 非空内容，并且编辑筐聚焦，才显示清空按钮。
     *
     * @param isEmpty 编辑筐内容是否为空
     * @param focused 编辑筐是否聚焦
     */
	public void onInputTextStatusChanged(boolean isEmpty, boolean focused) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("onInputTextStatusChanged.(ZZ)V", new Object[]{this, new Boolean(isEmpty), new Boolean(focused)}); return; }
		// Focused and non-empty is the only combination that asks for the button. Losing focus or
		// emptying the field hides it.
		if (!isEmpty && focused) {
			setClearButtonVisiable(true);
		} else {
			setClearButtonVisiable(false);
		}
	}

	/**
     * 设定编辑内容对于右边的清空按钮的可见性。
     *
     * @param visiable 可见性
     */
	public void setClearButtonVisiable(boolean visiable) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setClearButtonVisiable.(Z)V", new Object[]{this, new Boolean(visiable)}); return; }
		// Visibility requires both the request and needShowClearButton; either one false gives
		// GONE, not INVISIBLE.
		if (visiable && needShowClearButton) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	public APImageButton getClearButton() {
		if (null != $ipChange) { return (APImageButton) $ipChange.ipc$dispatch("getClearButton.()Lcom/alipay/mobile/verifyidentity/ui/APImageButton;", new Object[]{this}); }
		return clearButton;
	}

	public boolean isNeedShowClearButton() {
		 if (null != $ipChange) {return ((Boolean) $ipChange.ipc$dispatch("isNeedShowClearButton.()Z", new Object[]{this})).booleanValue();}
		return needShowClearButton;
	}

	public void setNeedShowClearButton(boolean needShowClearButton) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("setNeedShowClearButton.(Z)V", new Object[]{this, new Boolean(needShowClearButton)}); return; }
		this.needShowClearButton = needShowClearButton;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, v, new Boolean(hasFocus)}); return; }
		// Runs on every focus change of the edit text, so the clear button appears when focus
		// returns to a field that already has text.
		onInputTextStatusChanged(mInputContent.getSafeText().length() == 0, hasFocus);
		
        // The request is made only when the box and the edit text are both visible and the edit
        // text is focusable.
        if (hasFocus && getEtContent().isFocusable() && this.getVisibility() == View.VISIBLE && getEtContent().getVisibility() == View.VISIBLE) {
            getEtContent().setFocusable(true);
            getEtContent().requestFocus();
        }
	
        if(focusListener!=null){
			focusListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public void setItemPositionStyle(int positionStyle) {
		if (null != $ipChange) {$ipChange.ipc$dispatch("setItemPositionStyle.(I)V", new Object[]{this, new Integer(positionStyle)});return;}
		// Backgrounds are set only for bgGroup 16 or 17; any other group keeps its existing
		// background for every position style.
		if (APInputBox.NORMAL == bgGroup || APInputBox.DARK == bgGroup) {
			switch (positionStyle) {
			case 17:
				setBackgroundResource(R.drawable.table_square_top);
				break;
			case 18:
				setBackgroundResource(R.drawable.table_square_bottom);
				break;
			case 19:
				setBackgroundResource(R.drawable.table_square_middle);
				break;
			case 20:
				// Style 20 uses a line drawable instead of the table_square set shared by the
				// other styles.
				setBackgroundResource(R.drawable.input_box_line_normal);
				break;
			default:
				setBackgroundResource(R.drawable.table_square_normal);
				break;
			}
		}
	}

	public void addValidator(APValidator validator) {
		if (null != $ipChange) { $ipChange.ipc$dispatch("addValidator.(Lcom/alipay/mobile/verifyidentity/ui/validator/APValidator;)V", new Object[]{this, validator}); return; }
		// Validators run in insertion order and duplicates are kept, so adding one twice runs it
		// twice.
		validators.add(validator);
	}

	public void clearValidator() {
		if (null != $ipChange) {$ipChange.ipc$dispatch("clearValidator.()V", new Object[]{this}); return;}
		validators.clear();
	}
	
	public boolean validate(){
		if(null != $ipChange) { return ((Boolean) $ipChange.ipc$dispatch("validate.()Z", new Object[]{this})).booleanValue();}
		// Stops at the first validator that rejects the text, so later ones do not run. With no
		// validators the result is true. getInputedText is read again for each validator.
		for (APValidator validator : validators) {
			if (!validator.validate(getInputedText())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void setVisualStyle(int styleType) {
		// Has no body of its own beyond the dispatch check.
		if (null != $ipChange) { $ipChange.ipc$dispatch("setVisualStyle.(I)V", new Object[]{this, new Integer(styleType)}); }
	}


	public int getInputType() {
		if (null != $ipChange) { return ((Number) $ipChange.ipc$dispatch("getInputType.()I", new Object[]{this})).intValue(); }
		// Returns the constructor value (XML or TYPE_CLASS_TEXT), not what the edit text currently
		// uses after setInputType.
		return inputType;
	}
}
