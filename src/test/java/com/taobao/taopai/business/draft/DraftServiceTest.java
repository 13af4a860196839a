package com.taobao.taopai.business.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The draft store as the draft list uses it: DraftManager asks DraftService for the drafts, the
 * service answers on the app-local broadcast bus, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftServiceTest {

    @Test
    public void savedDraftsAreListedNewestFirstAndADeletedOneIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        DraftManager manager = new DraftManager(app);
        AtomicReference<ArrayList<DraftDisplayInfo>> listed = new AtomicReference<>();

        manager.requestDraftList((m, drafts) -> listed.set(drafts));
        Intent displayRequest = started(app, "display_list");

        // Each request is handled as the service's worker handles it, in turn: the scan its start
        // queues, two saves, the list request.
        DraftService service = created();
        service.onHandleIntent(save(720, 1280));
        service.onHandleIntent(save(1080, 1920));
        service.onHandleIntent(displayRequest);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<DraftDisplayInfo> drafts = listed.get();

        assertEquals(2, drafts.size());
        assertTrue(drafts.get(0).draftKey.compareTo(drafts.get(1).draftKey) > 0);

        String newest = drafts.get(0).draftKey;
        String oldest = drafts.get(1).draftKey;
        manager.removeDraft(newest);
        service.onHandleIntent(started(app, "delete"));
        listed.set(null);
        manager.requestDraftList((m, list) -> listed.set(list));
        service.onHandleIntent(started(app, "display_list"));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<DraftDisplayInfo> left = listed.get();

        assertEquals(1, left.size());
        assertEquals(oldest, left.get(0).draftKey);
        manager.close();
    }

    @Test
    public void aSecondListingIsNewestFirstToo() {
        Application app = RuntimeEnvironment.getApplication();
        DraftManager manager = new DraftManager(app);
        DraftService service = created();
        service.onHandleIntent(save(720, 1280));
        service.onHandleIntent(save(1080, 1920));
        AtomicReference<ArrayList<DraftDisplayInfo>> listed = new AtomicReference<>();

        for (int i = 0; i < 2; i++) {
            manager.requestDraftList((m, drafts) -> listed.set(drafts));
            service.onHandleIntent(started(app, "display_list"));
            shadowOf(Looper.getMainLooper()).idle();
        }

        ArrayList<DraftDisplayInfo> drafts = listed.get();
        assertTrue(drafts.get(0).draftKey.compareTo(drafts.get(1).draftKey) > 0);
        manager.close();
    }

    /**
     * A created draft service whose worker thread has run the scan that its start queues, so that
     * scan can't overwrite the drafts the test saves next.
     */
    private static DraftService created() {
        DraftService service = Robolectric.buildIntentService(DraftService.class).create().get();
        Looper worker = ReflectionHelpers.getField(service, "mServiceLooper");
        shadowOf(worker).idle();
        return service;
    }

    /** The draft service request the app started last with the given action. */
    private static Intent started(Application app, String action) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (("com.taobao.taopai.service.draft.action." + action).equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("no " + action + " request");
    }

    private static Intent save(int width, int height) {
        DefaultTixelDocument document = (DefaultTixelDocument) SessionFactory.createDocument();
        document.setCanvasSize(width, height);
        return new Intent("com.taobao.taopai.service.draft.action.save")
                .putExtra(DraftService.K_DOC, document);
    }
}
