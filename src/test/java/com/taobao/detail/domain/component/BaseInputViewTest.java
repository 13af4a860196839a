package com.taobao.detail.domain.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseInputViewTest {

    private static BaseInputView input(int type, String data) {
        BaseInputView view = new BaseInputView();
        view.type = type;
        view.data = data;
        return view;
    }

    @Test
    public void anInputViewIsReadAsTheKindItsTypeNamesAndAnUnknownTypeAsNothing() {
        BaseInputView radio = input(RadioBox.TYPE, "{\"elements\":[{\"text\":\"Red\",\"value\":\"1\",\"selected\":true}]}").parse();
        assertTrue(radio instanceof RadioBox);
        assertEquals("Red", ((RadioBox) radio).elements.get(0).text);
        assertTrue(((RadioBox) radio).elements.get(0).selected);

        BaseInputView tree = input(Tree.TYPE, "{\"branches\":[{\"text\":\"Sofas\",\"leaf\":true}]}").parse();
        assertTrue(tree instanceof Tree);
        assertEquals(Tree.TYPE, tree.type);
        assertTrue(((Tree) tree).branches.get(0).leaf);

        assertTrue(input(CheckBox.TYPE, "{}").parse() instanceof CheckBox);
        assertNull(input(9, "{}").parse());
    }
}
