package com.taobao.message.ui.expression.messagebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taobao.message.biz.openpointimpl.BaseMessageSummaryOpenPointProvider;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.uikit.media.expression.Expression;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Faces in a text message: the conversation summary names them, and the built-in table numbers each face once. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionTableTest {

    @Test
    public void textSummaryNamesItsFaces() {
        Message message = new Message();
        message.setMsgType(101);
        TextMsgBody body = new TextMsgBody();
        body.setText("hi/:^_^");
        message.setMsgContent(body);

        String summary = new BaseMessageSummaryOpenPointProvider("id", "im_cc", "1", "3") {
        }.getMessageSummary(message);

        assertEquals("hi[微笑]", summary);
    }

    @Test
    public void aSurpriseFaceBeforeABossFaceKeepsBoth() {
        assertEquals("[惊愕] ok [老板]", ExpressionTable.convertExpression("/:O ok /:O=O"));
    }

    @Test
    public void tableNumbersEachFaceOnceInOrder() {
        Map<Integer, Expression> table = ExpressionTable.getExpressionMap();
        assertFalse(table.isEmpty());
        Set<String> codes = new HashSet<>();
        for (int i = 0; i < table.size(); i++) {
            Expression face = table.get(i);
            assertEquals(i, face.index);
            assertFalse(face.meaning.startsWith("["));
            codes.add(face.value);
        }
        assertEquals(table.size(), codes.size());
    }
}
