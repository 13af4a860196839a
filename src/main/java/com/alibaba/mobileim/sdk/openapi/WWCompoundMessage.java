/*
 * Holds a compound message of type 5 and moves it into and out of an Android Bundle. The message
 * has a title, an image path, text, a link and an ordered list of ImageMessage entries. toBundle
 * writes the four strings under fixed keys and encodes the entry list as one JSON array string
 * under COMPOUND_MESSAGE_FLOW; fromBundle reads the same keys back and rebuilds the list from that
 * JSON. checkArgs decides whether the message may be sent, and sendReq runs it before toBundle.
 * Both bundle methods call the WWMessage implementation first, every method forwards to the static
 * $ipChange hook when it is set, and ipc$super gives that hook access to the superclass bodies.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WWCompoundMessage extends WWMessage {
    public static transient volatile IpChange $ipChange;
    private static final int TYPE = 5;
    private static final String COMPOUND_MESSAGE_IMAGE = "compound_message_image";
    private static final String COMPOUND_MESSAGE_TEXT = "compound_message_text";
    private static final String COMPOUND_MESSAGE_LINK = "compound_message_link";
    private static final String COMPOUND_MESSAGE_FLOW = "compound_message_flow";
    private static final String COMPOUND_MESSAGE_TITLE = "compound_message_title";
    private static final String TAG = "WWCompoundMessage";
    private String mTitle;
    private String mImagePath;
    private String mText;
    private String mLink;
    /**
     * Entries for the flow. The list must be non-null before toBundle runs, because its size is
     * read there.
     */
    private List<ImageMessage> mImageMessages;

    public WWCompoundMessage() {
        // Sets the inherited type field to 5, matching TYPE.
        mType = 5;
    }

    /**
     * @param title
     */
    public void setTitle(String title) {
        // When the hook is set, the assignment below is skipped and left to the hook.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            mTitle = title;
        }
    }

    /**
     * @param path
     */
    public void setImagePath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImagePath.(Ljava/lang/String;)V", new Object[]{this, path});
        } else {
            mImagePath = path;
        }
    }

    /**
     * @param text
     */
    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            mText = text;
        }
    }

    /**
     * @param link
     */
    public void setLink(String link) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[]{this, link});
        } else {
            mLink = link;
        }
    }

    /**
     * @param messages
     */
    public void setImageMessages(List<ImageMessage> messages) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImageMessages.(Ljava/util/List;)V", new Object[]{this, messages});
        } else {
            mImageMessages = messages;
        }
    }

    @Override
    public boolean checkArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("checkArgs.()Z", new Object[]{this});
        }
        // Each of the four strings must be non-null and 1 to 10240 characters long, so an empty
        // title or a 10241-character link fails. The list only has to hold at least one entry; the
        // entries themselves are not inspected here.
        if (mImagePath == null || mImagePath.length() == 0
                || mImagePath.length() > 10240) {
            return false;
        }
        if (mLink == null || mLink.length() == 0 || mLink.length() > 10240) {
            return false;
        }
        if (mText == null || mText.length() == 0 || mText.length() > 10240) {
            return false;
        }
        if (mTitle == null || mTitle.length() == 0 || mTitle.length() > 10240) {
            return false;
        }
        if (mImageMessages == null || mImageMessages.size() == 0) {
            return false;
        }

        return true;
    }

    @Override
    public void fromBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fromBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else {
            // Superclass fields are read first, then this class's keys. A key absent from the
            // bundle leaves its field null.
            super.fromBundle(bundle);
            mImagePath = bundle.getString(COMPOUND_MESSAGE_IMAGE);
            mLink = bundle.getString(COMPOUND_MESSAGE_LINK);
            mText = bundle.getString(COMPOUND_MESSAGE_TEXT);
            mTitle = bundle.getString(COMPOUND_MESSAGE_TITLE);
            // The list is replaced even when the flow key is absent, so after this call it is
            // non-null but may be empty.
            mImageMessages = new ArrayList<ImageMessage>();
            String strImageMessages = bundle.getString(COMPOUND_MESSAGE_FLOW);
            if (strImageMessages == null) {
                return;
            }
            try {
                // Example: the string [{"image":"a.png","link":"x"}] yields one entry with image
                // path a.png, link x and text null, since only keys that are present are set. If
                // parsing fails, the entries already added stay and the error is printed.
                JSONArray jArray = new JSONArray(strImageMessages);
                int length = jArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    ImageMessage msg = new ImageMessage();
                    if (jObject.has("image"))
                        msg.setImagePath(jObject.getString("image"));
                    if (jObject.has("text"))
                        msg.setText(jObject.getString("text"));
                    if (jObject.has("link"))
                        msg.setLink(jObject.getString("link"));
                    mImageMessages.add(msg);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }


    }

    @Override
    public void toBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else {
            super.toBundle(bundle);
            // Null strings are stored as null values, and fromBundle reads them back as null.
            bundle.putString(COMPOUND_MESSAGE_IMAGE, mImagePath);
            bundle.putString(COMPOUND_MESSAGE_LINK, mLink);
            bundle.putString(COMPOUND_MESSAGE_TEXT, mText);
            bundle.putString(COMPOUND_MESSAGE_TITLE, mTitle);
            JSONArray jsonArray = new JSONArray();
            // Relies on mImageMessages being set. When the call comes through sendReq, checkArgs
            // has already ensured the list is non-empty.
            int size = mImageMessages.size();
            for (int i = 0; i < size; i++) {
                ImageMessage msg = mImageMessages.get(i);
                JSONObject object = new JSONObject();
                try {
                    // org.json removes a key whose value is null, so an entry with no text is
                    // written without a text key, and fromBundle leaves its text null.
                    object.put("image", msg.getImagePath());
                    object.put("text", msg.getText());
                    object.put("link", msg.getLink());
                } catch (JSONException e) {
                    // A failure on one entry is printed, and the partly filled object is still
                    // appended.
                    e.printStackTrace();
                }
                jsonArray.put(object);
            }
            // The whole list travels as one string, in list order.
            bundle.putString(COMPOUND_MESSAGE_FLOW, jsonArray.toString());
        }

    }

    // Lets a patch call the superclass implementations by hash of the method name.
    public static Object ipc$super(WWCompoundMessage message, String name, Object... args) throws InstantReloadException {
        // Dispatches on the hash of the requested name. -738107024 selects the superclass toBundle
        // and 864909985 the superclass fromBundle, each taking the Bundle in args[0] and returning
        // null. Any other hash throws InstantReloadException naming the method and its hash.
        int hashCode = name.hashCode();
        if (hashCode != -738107024) {
            if (hashCode != 864909985) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/alibaba/mobileim/sdk/openapi/WWCompoundMessage"));
            }
            message.super$fromBundle((Bundle) args[0]);
            return null;
        }
        message.super$toBundle((Bundle) args[0]);
        return null;
    }

    @Override
    public int getSupportVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (int) ipChange.ipc$dispatch("getSupportVersion.()I", new Object[]{this});
        }
        // 0x10E is 270.
        return 0x10E;
    }

    /**
     * One entry of the flow list: an image path, text and a link, with no validation.
     * WWCompoundMessage converts each entry to and from a JSON object with the keys image, text
     * and link.
     */
    public static class ImageMessage {
        public static transient volatile IpChange $ipChange;
        private String mImagePath;
        private String mText;
        private String mLink;

        public String getImagePath() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getImagePath.()Ljava/lang/String;", new Object[]{this});
            }
            return mImagePath;
        }

        /**
         * @param path
         */
        public void setImagePath(String path) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setImagePath.(Ljava/lang/String;)V", new Object[]{this, path});
            } else {
                mImagePath = path;
            }
        }

        public String getText() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
            }
            return mText;
        }

        /**
         * @param text
         */
        public void setText(String text) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            } else {
                mText = text;
            }
        }

        public String getLink() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getLink.()Ljava/lang/String;", new Object[]{this});
            }
            return mLink;
        }

        /**
         * @param link
         */
        public void setLink(String link) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[]{this, link});
            } else {
                mLink = link;
            }
        }


    }

    /**
     * A static method cannot use super, so these private bridges let ipc$super reach the WWMessage
     * bodies on a given instance.
     */
    private void super$fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }

    private void super$toBundle(Bundle bundle) {
        super.toBundle(bundle);
    }
}
