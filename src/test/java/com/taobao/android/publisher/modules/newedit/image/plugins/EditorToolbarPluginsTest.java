package com.taobao.android.publisher.modules.newedit.image.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.label.LabelContainer;
import com.taobao.android.publisher.base.data.ItemTagDetail;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.TagModelExtra;
import com.taobao.android.publisher.modules.edit.itemsearch.ItemSearchActivity;
import com.taobao.android.publisher.modules.edit.itemsearch.view.ItemSearchInputLayout;

import com.taobao.android.publisher.modules.newedit.image.IHomeImageEditActivity;
import com.taobao.android.publisher.modules.newedit.image.NewImageEditActivityTest;
import com.taobao.android.publisher.modules.newedit.image.crop.activity.LCCropActivity;
import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.android.publisher.sdk.editor.data.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.media.ImageEditor;
import app.media.LayerFactory;
import app.media.PageUrls;
import app.media.RichLabelConverter;

/** The new picture editor's toolbar: its crop item opens the cropper on the page's picture and the crop comes back onto the page; its tag item opens the tag input, whose create button tags the picture, shown as a label that a tap renames; its goods item opens the item search, whose pick comes back into the tag input. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolbarPluginsTest {

    private ActivityController<IHomeImageEditActivity> controller;
    private IHomeImageEditActivity screen;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(IHomeImageEditActivity.class,
                NewImageEditActivityTest.openedBy(PageUrls.PAGE_PHOTO_EDIT_V2_URL, 1)).setup().visible();
        screen = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static View itemNamed(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemNamed(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The crop item opens the cropper for request 1002 on the picture's file; the crop's rectangle becomes the picture's size. */
    @Test
    public void theCropItemOpensTheCropperAndItsResultResizesThePicture() {
        View crop = itemNamed(screen.getWindow().getDecorView(), "IHCropPlugin");
        assertNotNull(crop);
        crop.performClick();

        ShadowActivity.IntentForResult opened = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LCCropActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1002, opened.requestCode);
        assertEquals(Uri.fromFile(new java.io.File("/sdcard/0.jpg")),
                opened.intent.getParcelableExtra("com.taobao.android.publisher.InputUri"));

        Intent result = new Intent()
                .putExtra("com.taobao.android.publisher.CropRectInfo", "10.5,20,110.9,220")
                .putExtra("com.taobao.android.publisher.CropAspectRatioIndex", 2);
        Shadows.shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, result);

        Image image = editor().getImage();
        assertEquals(100, image.width);
        assertEquals(200, image.height);
        Crop made = editor().getCrop();
        assertEquals(2, made.aspectRadioIndex);
    }

    /** A cancelled crop leaves the picture as it was. */
    @Test
    public void aCancelledCropLeavesThePicture() {
        View crop = itemNamed(screen.getWindow().getDecorView(), "IHCropPlugin");
        crop.performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(screen).getNextStartedActivityForResult();

        Shadows.shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);

        Image image = editor().getImage();
        assertEquals(300, image.width);
        assertNull(editor().getCrop());
    }

    /** The tag item shows the input over the picture; a typed name and the create button add it to the picture's tags. */
    @Test
    public void theTagItemTagsThePictureWithTheTypedName() {
        itemNamed(screen.getWindow().getDecorView(), "IHLabelPlugin").performClick();
        View input = screen.findViewById(com.taobao.homeai.R.id.ll_create_tag_container);
        assertEquals(View.VISIBLE, ((View) input.getParent()).getVisibility());

        EditText name = ((ItemSearchInputLayout) screen.findViewById(com.taobao.homeai.R.id.et_input_tag_name)).getEditText();
        name.setText("sofa");
        screen.findViewById(com.taobao.homeai.R.id.tv_create_tag).performClick();

        assertEquals(1, editor().getLabels().size());
        assertEquals("sofa", RichLabelConverter.toTagModel(editor().getLabels().get(0)).displayName);
    }

    /** A tag shows as a label on the picture's frame; a tap on it reopens the input on it, and the new name replaces it. */
    @Test
    public void aTagShowsOnThePictureAndATapRenamesIt() {
        itemNamed(screen.getWindow().getDecorView(), "IHLabelPlugin").performClick();
        EditText name = ((ItemSearchInputLayout) screen.findViewById(com.taobao.homeai.R.id.et_input_tag_name)).getEditText();
        name.setText("sofa");
        screen.findViewById(com.taobao.homeai.R.id.tv_create_tag).performClick();

        LabelContainer labels = screen.findViewById(com.taobao.homeai.R.id.lc_edit_preview);
        assertEquals(1, labels.getMarkList().size());
        assertEquals("sofa", labels.getMarkList().get(0).content);

        labels.findViewWithTag(labels.getMarkList().get(0).id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sofa", name.getText().toString());
        name.setText("armchair");
        screen.findViewById(com.taobao.homeai.R.id.tv_create_tag).performClick();

        assertEquals(1, editor().getLabels().size());
        assertEquals("armchair", RichLabelConverter.toTagModel(editor().getLabels().get(0)).displayName);
    }

    /** With no name typed, the create button adds no tag. */
    @Test
    public void anEmptyNameAddsNoTag() {
        itemNamed(screen.getWindow().getDecorView(), "IHLabelPlugin").performClick();
        screen.findViewById(com.taobao.homeai.R.id.tv_create_tag).performClick();

        assertTrue(editor().getLabels() == null || editor().getLabels().isEmpty());
    }

    /** The goods item opens the item search for request 103; the picked item comes back into the tag input, attached. */
    @Test
    public void theGoodsItemOpensTheItemSearchAndThePickedItemIsAttached() {
        itemNamed(screen.getWindow().getDecorView(), "IHGoodsPlugin").performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("/ihome/flipped_itemtag.html", opened.intent.getData().getPath());
        assertEquals(ItemSearchActivity.class.getName(),
                screen.getPackageManager().resolveActivity(opened.intent, 0).activityInfo.name);
        assertEquals(103, opened.requestCode);

        TagModel picked = new TagModel("7", "lamp");
        picked.extra = new TagModelExtra();
        picked.extra.item = new ItemTagDetail();
        picked.extra.item.title = "Desk lamp";
        Shadows.shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("selected_tag", (java.io.Serializable) picked));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

        assertEquals(View.VISIBLE, screen.findViewById(com.taobao.homeai.R.id.ll_attached_item).getVisibility());
        assertEquals("Desk lamp", ((TextView) screen.findViewById(com.taobao.homeai.R.id.tv_attached_item_name)).getText().toString());
    }

    private ImageEditor editor() {
        try {
            java.lang.reflect.Field presenter = IHomeImageEditActivity.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            return ((LayerFactory) presenter.get(screen)).page.getPageData();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
