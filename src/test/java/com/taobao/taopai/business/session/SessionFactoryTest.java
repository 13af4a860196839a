package com.taobao.taopai.business.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The session every taopai screen opens through SessionFactory.create: its project is the
 * document the intent carries, and its saved state holds that document and the session's mission.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionFactoryTest {

    @Test
    public void aScreensSessionTakesTheIntentsDocumentAndSavesItWithItsMission() {
        DefaultTixelDocument document = (DefaultTixelDocument) SessionFactory.createDocument();
        document.setCanvasSize(720, 1280);
        Intent intent = new Intent().putExtra("taopai_document", document);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();

        SessionComponents components = SessionFactory.create(activity, null);
        Session session = components.getSession();

        assertEquals(720, session.getProject().getWidth());
        assertEquals(1280, session.getProject().getHeight());

        Bundle state = new Bundle();
        session.restoreState(state);
        assertSame(document, state.getSerializable("taopai_document"));
        assertNotNull(state.getString("taopai-mission-id"));
        assertEquals(0, state.getInt("taopai-mission-seq", -1));
    }

    @Test
    public void aSessionWithoutADocumentHasFailedToLoadAndAClosedSessionIsInvalid() {
        Activity bare = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        Session empty = SessionFactory.create(bare, null).getSession();
        assertTrue(empty.hasLoadFailed());
        assertTrue(empty.isInvalid());

        Intent intent = new Intent().putExtra("taopai_document", (DefaultTixelDocument) SessionFactory.createDocument());
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        Session session = SessionFactory.create(activity, null).getSession();
        assertFalse(session.hasLoadFailed());
        assertFalse(session.isInvalid());
        session.close();
        assertTrue(session.isInvalid());
    }
}
