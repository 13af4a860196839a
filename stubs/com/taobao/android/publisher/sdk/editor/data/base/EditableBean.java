// the publisher SDK's editable value (com.taobao.android.publisher.sdk.editor.data.base.EditableBean; in no file): an edit value that copies itself, so the undo history keeps the state it had.
package com.taobao.android.publisher.sdk.editor.data.base;

public interface EditableBean extends Cloneable {

    Object clone();
}
