/*
 * A Handler that sets the owner's TextView to the "info" text of each message whose what is 0. It
 * holds the owner weakly, so messages that arrive after the owner is collected do nothing.
 */
package com.alterel.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TextHandler extends Handler {
	private WeakReference<MessageRotator> ownerRef;

	TextHandler(MessageRotator owner) {
		ownerRef = new WeakReference<MessageRotator>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null || ownerRef == null) {
			return;
		}

		MessageRotator owner = ownerRef.get();
		switch (msg.what) {
		case 0:
			if (owner != null) {
				Bundle data = msg.getData();
				owner.textView.setText(data.getCharSequence("info"));
			}
			break;
		}
	}

}
