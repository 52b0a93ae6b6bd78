/*
 * Drives a VoiceSearchDialog from speech recognizer events. When the recognizer is ready, the
 * listening animation restarts. End of speech switches the dialog to a recognizing state with a
 * cancel button. An error or a final result stops listening, notifies the dialog's result listener
 * and dismisses the dialog. The class reads and writes the dialog's fields directly, so the
 * animations, text views and button must be set up before recognition starts. The
 * beginning-of-speech, RMS, buffer, event and partial-result callbacks leave the dialog unchanged.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;

import java.util.ArrayList;

class RecognitionCallback implements RecognitionListener {
        final VoiceSearchDialog dialog;

        RecognitionCallback(VoiceSearchDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            // Stopping and then starting resets the listening animation each time the recognizer
            // reports it is ready.
            dialog.listeningAnimation.stop();
            dialog.listeningAnimation.start();
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            // The status text changes to a recognizing message and the action button becomes a
            // visible cancel button. The listening animation gives way to the restarted
            // recognizing animation.
            dialog.statusText.setText("正在识别中...");
            dialog.actionButton.setVisibility(View.VISIBLE);
            dialog.actionButton.setText("取消");
            dialog.listeningAnimation.stop();
            dialog.showRecognizingAnimation();
            dialog.recognizingAnimation.stop();
            dialog.recognizingAnimation.start();
        }

        @Override
        public void onError(int error) {
            String msg1 = "";
            // Every branch shows a toast and dismisses the dialog. Codes not listed fall to the
            // default message, so msg1 always holds a message by the time it reaches the listener.
            switch (error) {
                case SpeechRecognizer.ERROR_AUDIO:
                    // On SDK level 15, the audio error asks the user to enable recording and
                    // restart the phone. Other levels ask the user to check whether recording is
                    // disabled.
                    if (android.os.Build.VERSION.SDK_INT == 15) {
                        msg1 = "录音出错，请开启录音功能后重启手机";
                    } else {
                        msg1 = "录音出错，请检查是否禁用了录音功能";
                    }
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    msg1 = "手机录音出错";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    msg1 = "网络出问题了，重新试试吧";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    msg1 = "超时了，网络速度/识别速度不给力啊";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    msg1 = "识别没有结果，请再说一次";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    msg1 = "服务器出问题啦";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    msg1 = "我没有听清，能再说一次吗？";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    msg1 = "手机录音没有权限，请打开录音权限";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    msg1 = "识别服务忙，请稍候";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
                default:
                    msg1 = "未知错误";
                    UiUtils.showToast(dialog.context, msg1);
                    dialog.dismiss();
                    break;
            }
            // This runs after the dismiss in each branch. The listener receives both the raw
            // recognizer code and the exact message that was shown.
            dialog.listening = false;
            // notify the result listener
            if (dialog.resultListener != null) {
                dialog.resultListener.onError(error, msg1);
            }
        }

        @Override
        public void onResults(Bundle params) {
            // The animations and the listening flag reset before the null check, so even a null
            // bundle leaves the dialog idle.
            dialog.recognizingAnimation.stop();
            dialog.showListeningAnimation();
            dialog.listening = false;
            // With a null bundle, no listener is called and the dialog stays open.
            if (params != null) {
                String result = "";
                ArrayList<String> data = params.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Only the first hypothesis is used. A missing or empty list gives an empty
                // string, and that empty string is still delivered.
                if (data != null && data.size() > 0) {
                    result = data.get(0);
                }
                // exit directly if have been cancelled
                if (dialog.cancelled) {
                    // When the dialog has been cancelled, the result is dropped: the listener is
                    // not called and the dialog is not dismissed here.
                    return;
                }
                // notify the result listener
                if (dialog.resultListener != null) {
                    dialog.resultListener.onVoiceResult(result);
                }
                dialog.dismiss();
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            ArrayList<String> data = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (data != null && data.size() > 0) {
                String partial = data.get(0);
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
