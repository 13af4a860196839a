/*
 * Applies EditText attributes from a style map, then passes the same map to the inherited view
 * styling. bind gets the map from ConfigManager4, where a string-map alias can replace the style
 * name, and bindMap takes it as given. Both reach applyAttributes only for an EditText target and
 * a non-empty map. The editable attribute installs an input filter that either blocks or allows
 * edits. When the static $ipChange hook is set, every method forwards to it instead of running.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EditTextBinder extends BaseViewBinder {

    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(Object target, String styleType, String styleName, BindingContext bindingContext, String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ltb/esf;Ljava/lang/String;)V", new Object[]{this, target, styleType, styleName, bindingContext, moduleName});
        } else if (target instanceof EditText) {
            EditText editText = (EditText) target;
            if (editText != null) {
                String styleKey = styleName;
                String mappedKey = ConfigManager4.getInstance().getStringMap(moduleName).get(styleName);
                if (!TextUtils.isEmpty(mappedKey)) {
                    styleKey = mappedKey;
                }
                // The lookup goes from styleType and moduleName to an item table and then from the
                // resolved key to one entry; a missing entry or an empty map ends the call without
                // touching the view.
                HashMap<String, Object> attributes = (HashMap) ConfigManager4.getInstance().getItems(styleType, moduleName).get(styleKey);
                if (attributes != null && attributes.size() != 0) {
                    applyAttributes(editText, attributes, bindingContext);
                }
            }
        }
    }

    @Override
    public void bindMap(Object target, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, target, attributes, bindingContext});
        } else if (target instanceof EditText) {
            EditText editText = (EditText) target;
            if (editText != null && attributes != null && attributes.size() != 0) {
                applyAttributes(editText, attributes, bindingContext);
            }
        }
    }

    /**
     * Each entry is handled once: its key becomes an attribute code, a matching code changes the
     * view, and any other code is passed over. The base styling runs only after all entries are
     * done.
     */
    public void applyAttributes(EditText editText, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/EditText;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, editText, attributes, bindingContext});
        } else if (editText != null && attributes != null && attributes.size() != 0) {
            Iterator<Map.Entry<String, Object>> it = attributes.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, Object> next = it.next();
                // Concatenation turns a null key into "null", which is non-empty, so only an
                // empty-string key is skipped.
                String key = "" + next.getKey();
                if (!TextUtils.isEmpty(key)) {
                    Object value = next.getValue();
                    // An exception from one entry, such as a null value reaching toString(), is
                    // logged, and the loop moves on to the next entry.
                    try {
                        switch (ViewAttributes.getAttributeCode(key)) {
                            case ViewAttributes.T_PASSWORD:
                                // 129 is InputType.TYPE_CLASS_TEXT (1) combined with
                                // TYPE_TEXT_VARIATION_PASSWORD (128); it replaces the input type
                                // the view had before.
                                editText.setInputType(129);
                                continue;
                            case ViewAttributes.T_EDITABLE:
                                // Boolean.parseBoolean returns true only for "true", ignoring
                                // case. A true value installs the rejecting filter; any other
                                // text, such as "yes" or "1", installs the pass-through filter.
                                setTextLocked(editText, Boolean.parseBoolean(value.toString()));
                                continue;
                        }
                    } catch (Throwable th) {
                        BindingLogger.logError(th);
                    }
                } else {
                    // An empty key is skipped; later entries and the base styling still apply.
                    continue;
                }
            }
            // The base styling receives the whole map, including the entries handled above, and a
            // null context.
            super.applyStyleToView(editText, attributes, null);
        }
    }

    /**
     * Both branches call setFilters with a one-element array, which replaces every filter already
     * on the field, such as a length limit, instead of adding to it.
     */
    private void setTextLocked(EditText editText, boolean locked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/EditText;Z)V", new Object[]{this, editText, new Boolean(locked)});
        } else if (locked) {
            editText.setFilters(new InputFilter[]{new InputFilter() {

                public static transient volatile IpChange $ipChange;

                // Rejects typed input and keeps deleted text, so the content cannot change.
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (CharSequence) ipChange.ipc$dispatch("filter.(Ljava/lang/CharSequence;IILandroid/text/Spanned;II)Ljava/lang/CharSequence;", new Object[]{this, source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)});
                    } else if (source.length() <= 0) {
                        return dest.subSequence(dstart, dend);
                    } else {
                        return "";
                    }
                }
            }});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter() {

                public static transient volatile IpChange $ipChange;

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (CharSequence) ipChange.ipc$dispatch("filter.(Ljava/lang/CharSequence;IILandroid/text/Spanned;II)Ljava/lang/CharSequence;", new Object[]{this, source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)});
                    } else {
                        // Returning null tells the framework to accept the change unaltered, so
                        // the field edits normally.
                        return null;
                    }
                }
            }});
        }
    }

    /**
     * Routes a super-call request from the $ipChange hook to the matching super$ helper, matched
     * by the hash of its signature string; an unknown string throws InstantReloadException with
     * the string and its hash.
     */
    public static Object ipc$super(EditTextBinder editTextBinder, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case 174347343:
                editTextBinder.super$applyStyleToView((TextView) objArr[0], (HashMap) objArr[1], (BindingContext) objArr[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/esk"));
        }
    }

    /**
     * Gives the static ipc$super a way to reach the inherited applyStyleToView, which a static
     * method cannot call through super.
     */
    private void super$applyStyleToView(TextView textView, HashMap hashMap, BindingContext bindingContext) {
        super.applyStyleToView(textView, hashMap, bindingContext);
    }
}
