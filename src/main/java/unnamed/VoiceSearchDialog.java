/*
 * Shows a dialog that takes a spoken question through a speech recognizer and animates a
 * microphone while it listens. onCreate creates the recognizer, binds the views, sets the
 * listening animation and starts listening, or shows an unavailable message when no recognizer
 * exists. Between onStart and onStop a VoiceFinishReceiver is registered, so a broadcast can stop
 * listening from outside, while recognition events go to a RecognitionCallback that holds this
 * dialog. The action button either just stops listening or, when labelled cancel, also marks the
 * dialog cancelled and closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.speechrecognition.QihooSpeechRecognizer;

public class VoiceSearchDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = VoiceSearchDialog.class.getSimpleName();
	QihooSpeechRecognizer speechRecognizer;
	TextView statusText;
	Button actionButton;
	private LinearLayout micLayout;
	AnimationDrawable listeningAnimation;
	AnimationDrawable recognizingAnimation;
	boolean listening;
	VoiceResultListener resultListener;
	Context context;
	boolean cancelled = false;
	private BroadcastReceiver finishReceiver = new VoiceFinishReceiver(this);
	private RecognitionListener recognitionListener = new RecognitionCallback(this);

	public VoiceSearchDialog(final Context context, final int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_voice_search);

		initRecognizer();

		findViews();

		actionButton.setOnClickListener(this);
		statusText.setText("说出你想问的问题");
		// Assigns listeningAnimation, which dismiss and the button handler stop later; it must run
		// before either of them.
		showListeningAnimation();
		if (speechRecognizer != null) {
			startListening();
		} else {
			statusText.setText("语音识别不可用");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.voiceFinish");
		// Registered here and unregistered in onStop, so the receiver lives only while the dialog
		// is shown; unregistering without a matching registration throws IllegalArgumentException.
		context.registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		context.unregisterReceiver(finishReceiver);
	}

	private void initRecognizer() {
		speechRecognizer = QihooSpeechRecognizer.createSpeechRecognizer(
				context, "YOUR_APP_ID", "YOUR_APP_KEY");
		// The field stays null, and onCreate then shows the unavailable message instead of
		// listening.
		if (speechRecognizer == null) {
			Log.e(TAG, "speech recognizer could not be created");
			return;
		}
		try {
			speechRecognizer.setRecognitionListener(recognitionListener);
		} catch (Exception e) {
			Log.e(TAG, "setting the recognition listener failed", e);
			// Clearing the recognizer makes the rest of the dialog treat speech input as
			// unavailable.
			speechRecognizer = null;
		}
	}

	private void findViews() {
		actionButton = (Button) findViewById(R.id.action);
		statusText = (TextView) findViewById(R.id.status);
		micLayout = (LinearLayout) findViewById(R.id.animation);
	}

	final void showListeningAnimation() {
		micLayout.setBackgroundResource(R.anim.voice_search_animation);
		listeningAnimation = (AnimationDrawable) micLayout.getBackground();
	}

	final void showRecognizingAnimation() {
		micLayout.setBackgroundResource(R.anim.voice_recog_animation);
		recognizingAnimation = (AnimationDrawable) micLayout.getBackground();
	}

	private void startListening() {
		if (!listening && listening) {
			speechRecognizer.cancel();
		}
		listening = true;
		speechRecognizer.startListening();
	}

	@Override
	public void dismiss() {
		// After the window closes, stops the animation and cancels any recognition, so a back
		// press or the cancel button leaves no session running.
		super.dismiss();
		listeningAnimation.stop();
		listening = false;
		if (speechRecognizer != null) {
			speechRecognizer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean consumed = false;
		// Back dismisses through the same cleanup as the cancel path instead of the default dialog
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dismiss();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action:
			// The button's label picks the action: the cancel text sets cancelled and dismisses,
			// and any other label only stops listening and keeps the dialog open.
			if (actionButton.getText().toString().equals("取消")) {
				listeningAnimation.stop();
				listening = false;
				if (speechRecognizer != null) {
					speechRecognizer.stopListening();
				}
				cancelled = true;
				dismiss();
			} else {
				listeningAnimation.stop();
				listening = false;
				if (speechRecognizer != null) {
					speechRecognizer.stopListening();
				}
			}
			break;
		default:
			break;
		}
	}

	public void setResultListener(VoiceResultListener listener) {
		// A null listener is ignored and the previous one is kept.
		if (listener != null) {
			this.resultListener = listener;
		}
	}
}
