/*
 * Lets the user pick one image for a section header, uploads it, and reports its remote URL plus a
 * background color taken from it. A tap on the upload button opens a picker page for result with
 * request code 1111. onActivityResult takes the first returned photo path and passes it to
 * uploadFile, which starts an asynchronous upload. While that runs, uploadFile computes a first
 * dominant color from a downsampled copy of the local file; once the uploaded image loads into the
 * preview, the color is computed again from the drawable shown. The uploading flag makes repeat
 * taps do nothing until it is cleared, and getResult exposes imageUrl under "logo" and the color
 * under "bgColor".
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.tao.Globals;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.homeai.view.widgets.RoundRectFeature;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.ArrayList;
import java.util.Map;

import tb.ImageEvent;
import app.media.ImageSuccessEvent;
import app.media.OctreeQuantizer;
import app.media.ResultListener;

public class LogoItem extends BaseSection implements View.OnClickListener {
    /**
     * When this static hook is non-null, each method below forwards its call and arguments to it
     * and returns that result instead of running its own body; every nested anonymous class
     * carries its own hook of the same kind.
     */
    public static transient volatile IpChange $ipChange;
    private Fragment fragment;
    /**
     * Set when a picker result comes back OK and cleared when no photo is returned, the picker is
     * cancelled, the upload fails or the close button is tapped; it is not cleared on success, so
     * only the close button re-enables picking after a successful upload.
     */
    private boolean uploading = false;
    private View uploadBtn, closeBtn;
    private View uploadIcon;
    private TextView uploadText;
    private ProgressBar progressBar;
    private TUrlImageView uploadImg;
    /**
     * imageUrl stays null until an upload succeeds and goes back to null on close; bgColor starts
     * as a fixed dark gray and is later overwritten by colorToHex output in "#rrggbb" form.
     */
    private String imageUrl, bgColor = "#3c3c3c";

    public LogoItem(View view, UpdateCallback callback) {
        super(view, callback);
        uploadBtn = view.findViewById(R.id.topic_header_upload_btn);
        uploadBtn.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.create_topic_progress_bar);
        uploadText = (TextView) view.findViewById(R.id.upload_text);
        uploadIcon = view.findViewById(R.id.topic_header_upload_img);
        uploadImg = (TUrlImageView) view.findViewById(R.id.upload_img);
        uploadImg.addFeature(new RoundRectFeature());
        closeBtn = view.findViewById(R.id.upload_img_close);
        closeBtn.setOnClickListener(this);
    }

    /**
     * Must be called before the upload button is tapped, because onClick reads the fragment's
     * context and starts the picker through it so that the result is delivered back to that
     * fragment.
     */
    public void setFragment(Fragment fragment) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
            return;
        }
        this.fragment = fragment;
    }

    @Override
    public String getKey() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
        }
        return "logo";
    }

    @Override
    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return Globals.getApplication().getString(R.string.create_topic_setting_topic_header_title);
    }

    @Override
    public SimpleArrayMap<String, String> getResult() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (SimpleArrayMap) change.ipc$dispatch("getResult.()Landroid/support/v4/util/SimpleArrayMap;", new Object[]{this});
        }
        // A new map is built on each call; the "logo" entry is null when nothing has been
        // uploaded, while "bgColor" always holds a value.
        SimpleArrayMap<String, String> result = new ArrayMap<>();
        result.put(getKey(), imageUrl);
        result.put("bgColor", bgColor);
        return result;
    }

    @Override
    public boolean checkData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("checkData.()Z", new Object[]{this})).booleanValue();
        }
        // Always passes, so this section never blocks submission, with or without an image.
        return true;
    }

    @Override
    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Only the two ids handled below do anything; any other view id falls through the switch
        // unchanged.
        final int position = v.getId();
        switch (position) {
            case R.id.topic_header_upload_btn:
                if (uploading) {
                    return;
                }
                // Asks the picker for a single photo with no camera option, as a request for
                // result with code 1111; the chosen path comes back through onActivityResult,
                // which filters on that same code.
                Nav.from(fragment.getContext())
                        .withFragment(fragment)
                        .forResult(1111)
                        .toUri("https://m.shop.example/ihome/flipped_pick.html?pickBizType=2&maxPickCount=1&showCamera=false");
                break;
            case R.id.upload_img_close:
                // Returns the section to its empty state: hides the preview, shows the upload
                // button again, restores the prompt text and forgets the URL; bgColor keeps its
                // last value.
                uploadIcon.setVisibility(View.GONE);
                uploadBtn.setVisibility(View.VISIBLE);
                uploadText.setText(R.string.create_topic_setting_topic_header_upload);
                uploading = false;
                imageUrl = null;
                break;
        }
    }

    /**
     * Returns at once, before the upload finishes; its results reach the views only through the
     * callbacks, which post their UI work to a view so it runs on the UI thread.
     */
    private void uploadFile(final String filePath) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, filePath});
            return;
        }
        // The task describes the local path, the business type "ihomepublish", a ".jpg" file type
        // and no extra metadata.
        l.a().uploadAsync(new i() {
            public static transient volatile IpChange $ipChange;

            @NonNull
            @Override
            public String getFilePath() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (String) change.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this});
                }
                return filePath;
            }

            @NonNull
            @Override
            public String getBizType() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (String) change.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
                }
                return "ihomepublish";
            }

            @NonNull
            @Override
            public String getFileType() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (String) change.ipc$dispatch("getFileType.()Ljava/lang/String;", new Object[]{this});
                }
                return ".jpg";
            }

            @Nullable
            @Override
            public Map<String, String> getMetaInfo() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (Map) change.ipc$dispatch("getMetaInfo.()Ljava/util/Map;", new Object[]{this});
                }
                return null;
            }
        }, new com.uploader.export.d() {
            public static transient volatile IpChange $ipChange;

            // onStart, onProgress, onWait, onPause, onResume and onCancel do nothing beyond the
            // hook check, so the UI shows no change for these events.
            @Override
            public void onStart(i task) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onStart.(Lcom/uploader/export/i;)V", new Object[]{this, task});
                    return;
                }

            }

            @Override
            public void onProgress(i task, int progress) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onProgress.(Lcom/uploader/export/i;I)V", new Object[]{this, task, new Integer(progress)});
                    return;
                }

            }

            @Override
            public void onWait(i task) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onWait.(Lcom/uploader/export/i;)V", new Object[]{this, task});
                    return;
                }

            }

            @Override
            public void onSuccess(i task, com.uploader.export.e result) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onSuccess.(Lcom/uploader/export/i;Lcom/uploader/export/e;)V", new Object[]{this, task, result});
                    return;
                }
                // Swaps the upload button for the preview and hides the progress bar, on the UI
                // thread.
                uploadIcon.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        uploadIcon.setVisibility(View.VISIBLE);
                        uploadBtn.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // The listener is attached before setImageUrl so it is already in place
                        // when the image loads; it replaces the bgColor taken from the local file
                        // with one taken from the drawable actually displayed.
                        uploadImg.succListener(new ResultListener<ImageEvent>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public boolean onHappen(ImageEvent o) {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    return ((Boolean) change.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, o})).booleanValue();
                                }
                                return setBgColorFromEvent((ImageSuccessEvent) o);
                            }

                            public boolean setBgColorFromEvent(ImageSuccessEvent event) {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    return ((Boolean) change.ipc$dispatch("a.(Ltb/ema;)Z", new Object[]{this, event})).booleanValue();
                                }
                                BitmapDrawable drawable = event.getDrawable();
                                // Without a drawable the color from uploadFile stays in effect.
                                if (drawable != null) {
                                    OctreeQuantizer octreeQuantizer = new OctreeQuantizer();
                                    bgColor = colorToHex(octreeQuantizer.getDominantColor(drawable.getBitmap()));
                                }
                                return false;
                            }
                        });
                        uploadImg.setImageUrl(result.b());
                    }
                });
                // Runs on the callback's thread right after posting, so imageUrl can hold the
                // value from result.b() before the preview is visible.
                imageUrl = result.b();
            }

            @Override
            public void onPause(i task) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onPause.(Lcom/uploader/export/i;)V", new Object[]{this, task});
                    return;
                }

            }

            @Override
            public void onResume(i task) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onResume.(Lcom/uploader/export/i;)V", new Object[]{this, task});
                    return;
                }

            }

            @Override
            public void onFailure(i task, j failure) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onFailure.(Lcom/uploader/export/i;Lcom/uploader/export/j;)V", new Object[]{this, task, failure});
                    return;
                }
                // Hides the progress bar, shows the failure text and clears uploading so the user
                // can tap and retry; the upload button was never hidden, so it is still there.
                progressBar.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        uploadText.setText(R.string.create_topic_setting_topic_header_upload_failed);
                        uploading = false;
                    }
                });
            }

            @Override
            public void onCancel(i task) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onCancel.(Lcom/uploader/export/i;)V", new Object[]{this, task});
                    return;
                }

            }
        }, null);
        // Runs on the calling thread while the upload proceeds: decodes a copy about 100 by 100
        // pixels in size and takes its dominant color, so bgColor has a value from this image even
        // if the preview never loads.
        Bitmap bitmap = decodeSampledBitmap(filePath, 100, 100);
        OctreeQuantizer octreeQuantizer = new OctreeQuantizer();
        bgColor = colorToHex(octreeQuantizer.getDominantColor(bitmap));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Results for any other request code are ignored here.
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                // Set before the upload starts so that taps during the upload are ignored.
                uploading = true;
                progressBar.setVisibility(View.VISIBLE);
                uploadText.setText(R.string.create_topic_setting_topic_header_uploading);
                // Only the first path in the "photos" list is used; any other entries are ignored.
                ArrayList<String> images = data.getExtras()
                        .getStringArrayList("photos");
                if (images != null && images.size() > 0) {
                    uploadFile(images.get(0));
                } else {
                    // An empty or missing list puts the section back into its idle state without
                    // uploading anything.
                    uploading = false;
                    progressBar.setVisibility(View.GONE);
                    uploadText.setText(R.string.create_topic_setting_topic_header_upload);
                }
            } else {
                // A cancelled or failed picker leaves the section ready to pick again.
                uploading = false;
            }
        }
    }

    /**
     * Drops alpha and writes red, green and blue as two lower-case hex digits each, padding single
     * digits with a zero. Example: 0xFF3C3C3C gives 60 for each channel, "3c" each, so "#3c3c3c";
     * a channel of 5 gives "5", which is padded to "05".
     */
    public static String colorToHex(int color) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(color)});
        }
        StringBuffer sb = new StringBuffer();
        String r, g, b;
        r = Integer.toHexString(Color.red(color));
        g = Integer.toHexString(Color.green(color));
        b = Integer.toHexString(Color.blue(color));
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        sb.append("#").append(r).append(g).append(b);
        return sb.toString();
    }

    /**
     * Reads only the image bounds first, derives a sample size from them, then decodes for real at
     * that size; if the file cannot be decoded, BitmapFactory returns null.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("a.(Ljava/lang/String;II)Landroid/graphics/Bitmap;", new Object[]{filePath, new Integer(reqWidth), new Integer(reqHeight)});
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns 1 when both sides fit within the request; otherwise it divides the shorter side by
     * its requested size and rounds. Example: 4000 wide by 3000 high with 100 by 100 requested
     * takes the height branch, round(3000 / 100) = 30; a 50 by 80 image stays at 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Landroid/graphics/BitmapFactory$Options;II)I", new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)})).intValue();
        }
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Never returns: it always throws InstantReloadException with a message that carries the
     * requested name and its hash code.
     */
    public static Object ipc$super(LogoItem item, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/topic/ui/topic/createTopic/c"));
    }
}
