/*
 * Stops an active voice search when an "action.voiceFinish" broadcast arrives: it halts the
 * dialog's listening animation, clears its listening flag and asks the recognizer to stop
 * listening.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VoiceFinishReceiver extends BroadcastReceiver {
	final VoiceSearchDialog dialog;

	VoiceFinishReceiver(VoiceSearchDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action.voiceFinish")) {
            dialog.listeningAnimation.stop();
            dialog.listening = false;
            dialog.speechRecognizer.stopListening();
		}
	}
}
