/*
 * Maps a view to the matching element type after capturing its geometry. It checks TextView, a
 * WXTextView name match, ImageView, both WebView types and ProgressBar in that order, and
 * everything else becomes a GenericElement.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewElementConverter implements ElementConverter<View, Element2> {
    @Override
    public Element2 convert(View source) {
        UiElement.UiElementInfo info = UiElementFactory.captureData(source);
        Element2 element;
        String className = source.getClass().getSimpleName();
        // TextView is tested first, so its subclasses, such as Button and EditText, become text
        // elements holding their current text.
        if (source instanceof TextView) {
            element = new TextElement(info);
            ((TextElement) element).setText(((TextView) source).getText().toString());
        } else if (className.contains("WXTextView")) {
            element = new TextElement(info);
            CharSequence contentDescription = source.getContentDescription();
            // Falls back to the class name when there is no content description, then trims the
            // result.
            String text = TextUtils.isEmpty(contentDescription) ? className : contentDescription.toString();
            ((TextElement) element).setText(text.trim());
        } else if (source instanceof ImageView) {
            element = new ImageElement(info);
            // An image with no drawable keeps a null content.
            if (((ImageView) source).getDrawable() != null) {
                ((ImageElement) element).setSource(getImageToken((ImageView) source));
            }
        } else if (source instanceof WebView) {
            element = new WebElement(info);
            ((WebElement) element).setUrl(((WebView) source).getUrl());
        } else if (source instanceof com.uc.webview.export.WebView) {
            element = new WebElement(info);
            ((WebElement) element).setUrl(((com.uc.webview.export.WebView) source).getUrl());
        } else if (source instanceof ProgressBar) {
            // Progress is stored as its decimal string; for example, 40 becomes "40".
            element = new ProgressElement(info);
            ((ProgressElement) element).setProgress(((ProgressBar) source).getProgress() + "");
        } else {
            element = new GenericElement(info);
            CharSequence contentDescription = source.getContentDescription();
            String text = TextUtils.isEmpty(contentDescription) ? className : contentDescription.toString();
            ((GenericElement) element).setDescription(text.trim());
        }
        return element;
    }


    private String getImageToken(ImageView iv) {
        // Every image gets the same fixed token, whatever its drawable.
        return "IMAGE_ICON_TOKEN";
    }
}
