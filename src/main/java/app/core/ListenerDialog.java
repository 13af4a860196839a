/*
 * Delivers cancel and dismiss callbacks through Messages on a handler bound to the main looper,
 * with this dialog as its callback. Each listener travels in the obj field of a Message that is
 * handed to the Dialog. handleMessage then casts obj back by the message's what code and invokes
 * the listener. Passing null recycles the previously obtained message and clears it from the
 * Dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.CallbackHandler;

/**
 * Listener dialog
 */
@Deprecated
public class ListenerDialog extends Dialog implements Handler.Callback {

	private Message cancelMessage;
	private Message dismissMessage;
	private CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), this);
	  
	public ListenerDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void setOnCancelListener(OnCancelListener listener) {
		if (listener != null) {
			// The what code here must match the cancel case in handleMessage, or the listener is
			// never invoked.
			cancelMessage = handler.obtainMessage(68, listener);
			setCancelMessage(cancelMessage);
		} else {
			if (cancelMessage != null) {
				cancelMessage.recycle();
			}
			cancelMessage = null;
			setCancelMessage(null);
		}
	}

	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		if (listener != null) {
			// The what code here must match the dismiss case in handleMessage.
			dismissMessage = handler.obtainMessage(67, listener);
			setDismissMessage(dismissMessage);
		} else {
			if (dismissMessage != null) {
				dismissMessage.recycle();
			}
			dismissMessage = null;
			setDismissMessage(null);
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			case 67:
				((OnDismissListener) message.obj).onDismiss(this);
				break;
			case 68:
				((OnCancelListener) message.obj).onCancel(this);
				break;
		}
		// Returning true reports every message as handled, including what codes that match no
		// case.
		return true;
	}
}
