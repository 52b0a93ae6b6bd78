/*
 * Runs the screen for writing a question, with an optional photo from the gallery or camera and
 * voice input appended to the text. A submit tap checks for non-empty text and a logged-in
 * account, shows the progress dialog, then either hands a URL-encoded text-only question to
 * taskRunner via AskSubmitCallback or starts UploadImageTask with the photo's file path. Photo
 * choice state (hasPhoto, photoPath, photoUri) is set in onActivityResult and decides what later
 * taps do. The static pass-through methods take an instance and expose its private fields and
 * methods to code outside the class. A receiver for "action_ask_del_photo" lives from onCreate to
 * onDestroy.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.accounts.QihooAccount;

import java.io.File;

import unnamed.AskApi;
import unnamed.ImageUploader;
import unnamed.StatusTaskStarter;
import unnamed.AskSubmitCallback;
import unnamed.FetchTokenTask;
import unnamed.AskDialogClickListener;
import unnamed.UploadImageTask;
import unnamed.DeletePhotoReceiver;
import unnamed.EmptyDismissListener;
import unnamed.VoiceSearchDialog;
import unnamed.VoiceResultListener;
import unnamed.BitmapUtil;
import unnamed.NetworkUtil;
import unnamed.LogStatistics;
import unnamed.StorageInfo;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserApi;
import unnamed.AccountManager;
import unnamed.DownloadUrls;

public class AskNewActivity
  extends Activity
  implements View.OnClickListener, VoiceResultListener
{
  /**
   * Request codes passed to startActivityForResult and matched again in onActivityResult to tell a
   * camera result from a gallery result.
   */
  private static int REQUEST_CAPTURE = 2;
  private static int REQUEST_PICK = 1;
  /**
   * Static, so it outlives an activity instance. It is set just before the camera is launched and
   * read when the camera result arrives, and it is also written to the saved-state bundle.
   */
  private static String capturePath = null;
  private static final String TAG = AskNewActivity.class.getSimpleName();
  private AskApi askData = new AskApi();
  private ImageButton backButton;
  private BroadcastReceiver delPhotoReceiver = new DeletePhotoReceiver(this);
  public ImageUploader imageHelper = new ImageUploader();
  /**
   * When false, a tap on the photo area opens the source chooser and submit sends text only. When
   * true, the tap opens the preview and submit uploads photoPath.
   */
  private boolean hasPhoto = false;
  private LinearLayout photoLayout;
  /**
   * File path used for decoding the preview and for the upload. photoUri holds the same picture as
   * a URI string for the preview screen.
   */
  private String photoPath = "";
  private ImageView photoView;
  private String photoUri = "";
  /**
   * Read and written only through getPicUrl and setPicUrl.
   */
  private String picUrl = "";
  private ProgressDialog progressDialog;
  private Context mContext;
  private EditText questionEdit;
  VoiceResultListener speechListener;
  private StatusTaskStarter taskRunner = new StatusTaskStarter();
  private Button submitButton;
  public UserApi uploadHelper = new UserApi();
  private LinearLayout voiceLayout;
  
  public static AskApi getAskData(AskNewActivity paramAskNewActivity)
  {
    return paramAskNewActivity.askData;
  }
  
  public static String getPicUrl(AskNewActivity paramAskNewActivity)
  {
    return paramAskNewActivity.picUrl;
  }
  
  public static ImageView getPhotoView(AskNewActivity paramAskNewActivity)
  {
    return paramAskNewActivity.photoView;
  }
  
  /**
   * A result code of -1 is Activity.RESULT_OK; a cancelled pick or capture leaves the photo state
   * unchanged.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramInt1 == REQUEST_PICK)
    {
      if (paramInt2 == -1)
      {
        Uri localUri2 = paramIntent.getData();
        String str = getImagePath(localUri2);
        // A gallery URI whose provider gives no file path leaves the earlier photo, if any, in
        // place.
        if ((str == null) || (str.length() == 0)) {
          return;
        }
        this.hasPhoto = true;
        this.photoUri = localUri2.toString();
        this.photoPath = str;
        this.photoView.setImageBitmap(BitmapUtil.decodeSampledBitmap(this.photoPath, 800));
      }
      return;
    }
    if (paramInt1 == REQUEST_CAPTURE)
    {
      if (paramInt2 == -1)
      {
        Uri localUri1 = Uri.fromFile(new File(capturePath));
        this.hasPhoto = true;
        this.photoUri = localUri1.toString();
        this.photoPath = capturePath;
        this.photoView.setImageBitmap(BitmapUtil.decodeSampledBitmap(this.photoPath, 800));
      }
      return;
    }
    // Result of the account chooser
    if (paramInt2 == 1) {
      try
      {
        QihooAccount localQihooAccount = (QihooAccount)paramIntent.getParcelableExtra("selected_account");
        if (localQihooAccount != null) {
          AccountManager.getInstance().onLoginSuccess(localQihooAccount, true);
        }
        return;
      }
      catch (Exception localException) {}
    }
  }
  
  @Override
  public void onClick(View view) {
	  // The ids are the ones wired in initViews: back, photo area, submit and voice area.
	  switch (view.getId())
	        {
	        default: 	        
	          return;
	        case  2131034347: 
	          finish();
	          return;
	        case  2131034349: 
	          if (!this.hasPhoto)
	          {
	            showPhotoChooser();
	            return;
	          }
	          // With a photo already chosen, the tap opens the preview screen with the URI and
	          // source flag 1.
	          Intent localIntent1 = new Intent(this.mContext, AskImageActivity.class);
	          localIntent1.putExtra("ask_photo", this.photoUri);
	          localIntent1.putExtra("ask_photo_from", 1);
	          startActivity(localIntent1);
	          return;
	        
	        case 2131034353: 
	          if ((this.questionEdit.getText().toString().equals("")) || (this.questionEdit.getText().toString() == null))
	          {
	            UiUtils.showToast(this.mContext, "内容不能为空哦!");
	          }
	          else if (AccountManager.getInstance().isLoggedIn())
	          {
	            // The dialog is shown before either path starts. Text-only questions pass an empty
	            // second argument.
	            showSafely(this.progressDialog);
	            if (!this.hasPhoto) {
	              submitQuestion(StringUtils.urlEncode(this.questionEdit.getText().toString()), "");
	            } else {
	              submitImageQuestion(this.photoPath);
	            }
	          }
	          else
	          {
	        	  // The question is not queued, so the user must tap submit again after logging
	        	  // in.
	        	  AccountManager.getInstance().loginDefault(this);

	            UiUtils.showToastRes(this, 2131165640);
	          }
	          // Counted on every submit tap, including the empty-text and not-logged-in cases.
	          LogStatistics.incrementCount("0314", this.mContext);
	          return;
	          
	        case 2131034351: 
	          // Voice input is offered only with a network connection; otherwise a toast is shown.
	          if (NetworkUtil.isNetworkAvailable(this.mContext))
	          {
	            showPhotoMenu();
	            return;
	          }
	          UiUtils.showToast(this.mContext, "请检查网络是否正常连接！");
	        
	        
	  }
	  
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The bundle value is used only when the static is null, which is the case after the process
    // was recreated while the camera was open.
    if ((capturePath == null) && (paramBundle != null)) {
      capturePath = paramBundle.getString("capture_path");
    }
    setContentView(2130903077);
    this.mContext = this;
    initViews();
    initProgressDialog();
    fillQueryFromIntent();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("action_ask_del_photo");
    // Paired with unregisterReceiver in onDestroy; both must stay, or the receiver leaks or the
    // unregister throws.
    registerReceiver(this.delPhotoReceiver, localIntentFilter);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Dismissing a showing dialog before the window goes away avoids a leaked-window error.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
    }
    unregisterReceiver(this.delPhotoReceiver);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putString("capture_path", capturePath);
  }
  
  @Override
  public void onError(int paramInt, String paramString) {}
  
  @Override
  public void onVoiceResult(String paramString)
  {
    // Appends rather than replaces and puts the caret at the end: existing "abc" plus "def" gives
    // "abcdef" with the caret at 6. A null or empty result shows a toast.
    if ((paramString != null) && (!paramString.equals("")))
    {
      String str = this.questionEdit.getText().toString();
      if (str != null)
      {
        String text = str + paramString;
        this.questionEdit.setText(text);
        this.questionEdit.setSelection(text.length());
      }
    }
    else
    {
      UiUtils.showToast(this.mContext, "没有听清楚哦，您能再说一遍么？");
    }
  }
  
  /**
   * Prefills the question from the "msgQuery" extra. A failure while reading the extra or an empty
   * value leaves the field as it is.
   */
  private void fillQueryFromIntent()
  {
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      String str = null;
      try
      {
        str = localIntent.getStringExtra("msgQuery");
      }
      catch (Exception localException) {}
      if ((str != null) && (str.length() > 0))
      {
        this.questionEdit.setText(str);
        this.questionEdit.setSelection(str.length());
      }
    }
  }
  
  private void initProgressDialog()
  {
    this.progressDialog = new ProgressDialog(this);
    // Style 0 is the spinner style. The message is replaced with the submitting text before each
    // submit.
    this.progressDialog.setProgressStyle(0);
    this.progressDialog.setMessage("正在为您设置用户名，请稍候 ...");
  }
  
  private void initViews()
  {
    this.backButton = ((ImageButton)findViewById(2131034347));
    this.submitButton = ((Button)findViewById(2131034353));
    this.questionEdit = ((EditText)findViewById(2131034348));
    this.photoLayout = ((LinearLayout)findViewById(2131034349));
    this.voiceLayout = ((LinearLayout)findViewById(2131034351));
    this.photoView = ((ImageView)findViewById(2131034350));
    this.backButton.setOnClickListener(this);
    this.submitButton.setOnClickListener(this);
    this.photoLayout.setOnClickListener(this);
    this.voiceLayout.setOnClickListener(this);
  }
  
  /**
   * Swallows any exception from show, so a dialog that cannot be shown is skipped instead of
   * crashing.
   */
  private void showSafely(Dialog paramDialog)
  {
    try
    {
      paramDialog.show();
      return;
    }
    catch (Exception localException) {}
  }
  

  
  private void submitQuestion(String paramString1, String paramString2)
  {
    this.progressDialog.setMessage("提交问题中 ...");
    // The progress message is changed before the task starts, so the dialog opened in onClick
    // shows it.
    this.taskRunner.executeTask(new AskSubmitCallback(this, paramString1, paramString2));
  }
  
  private void openSuccessPage(String paramString)
  {
    Intent localIntent = new Intent(this, AskQSuccessActivity.class);
    localIntent.putExtra("ask_question_success", paramString);
    startActivity(localIntent);
  }
  
  /**
   * Starts FetchTokenTask for this activity; it is reached only through setNicknameFor.
   */
  private void setNickname() {
      FetchTokenTask fetchTokenTask = new FetchTokenTask(this);
      fetchTokenTask.execute();
  }
  
  
  private void showPhotoChooser()
  {
    LogStatistics.incrementCount("0339", this);
    // Both sources need external storage, so the chooser is not offered without it.
    // AskDialogClickListener handles the album/camera choice.
    if (!StorageInfo.isExternalStorageMounted()) {
      UiUtils.showToast(this.mContext, "亲，无sd卡不能发图哦!");
    } else {

      String[] arrayOfString = { "相册", "拍照" };
      new AlertDialog.Builder(this).setTitle("选择图片").setItems(arrayOfString, new AskDialogClickListener(this)).create().show();
    }
  }
  
  private void pickFromAlbum()
  {
    Intent localIntent = new Intent("android.intent.action.PICK");
    localIntent.setType("image/*");
    // A missing gallery app makes startActivityForResult throw; the catch turns that into a toast.
    try
    {
      startActivityForResult(localIntent, REQUEST_PICK);
      return;
    }
    catch (Exception localException)
    {
      UiUtils.showToast(this.mContext, "找不到相册");
    }
  }
  
  private void captureFromCamera()
  {
    File localFile;
    Uri localUri;
    Intent localIntent1;
    if (Environment.getExternalStorageState().equals("mounted"))
    {
    // Files go under DownloadUrls.storageDir plus "image/", named by current milliseconds, e.g.
    // "<storageDir>image/<millis>.jpg". The directory is created if absent.
    String str = DownloadUrls.storageDir + "image/";

    localFile = new File(str);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    // capturePath must be set before the camera starts, since onActivityResult reads it to locate
    // the picture written through the "output" extra.
    capturePath = str + System.currentTimeMillis() + ".jpg";
    localUri = Uri.fromFile(new File(capturePath));
    localIntent1 = new Intent("android.media.action.IMAGE_CAPTURE");
    localIntent1.putExtra("output", localUri);
    localIntent1.putExtra("android.intent.extra.videoQuality", 1);
    localIntent1.addCategory("android.intent.category.DEFAULT");
    Intent localIntent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
    sendBroadcast(localIntent2);
    startActivityForResult(localIntent1, REQUEST_CAPTURE);
    }
    else
    {
      UiUtils.showToast(this.mContext, "请确认已经插入SD卡");
      return;
    }
  }
  
  /**
   * Returns the file path for a content URI, or null if the query yields no cursor. The cursor is
   * closed in finally on every path once it exists.
   */
  private String getImagePath(Uri paramUri)
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = "_data";
    // Reads the "_data" column of the first row. Returns null if the provider has no such column
    // or no row.
    Cursor localCursor = getContentResolver().query(paramUri, arrayOfString, null, null, null);
    if (localCursor == null) {
      return null;
    }
    try
    {
      int i = localCursor.getColumnIndex("_data");
      if ((i < 0) || (!localCursor.moveToFirst())) {
        return null;
      }
      return localCursor.getString(i);
    }
    finally
    {
      localCursor.close();
    }
  }

  
  /**
   * Sends the file path to UploadImageTask on a background task.
   */
  private void submitImageQuestion(String paramString)
  {
    this.progressDialog.setMessage("提交问题中 ...");
    new UploadImageTask(this, paramString).execute(new Void[0]);
  }
  
  /**
   * Opens the voice input dialog with this activity as listener, so results reach onVoiceResult
   * and onError. The window gets full opacity, no offset and dim amount 0 with flag 2
   * (FLAG_DIM_BEHIND), so nothing behind it is darkened.
   */
  private void showPhotoMenu()
  {
    LogStatistics.incrementCount("0345", this);
    this.speechListener = this;
    VoiceSearchDialog localVoiceSearchDialog = new VoiceSearchDialog(this.mContext, 2131296294);
    localVoiceSearchDialog.setResultListener(this.speechListener);
    Window localWindow = localVoiceSearchDialog.getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localLayoutParams.alpha = 1.0F;
    localLayoutParams.x = 0;
    localLayoutParams.y = 0;
    localLayoutParams.dimAmount = 0.0F;
    localWindow.setAttributes(localLayoutParams);
    localWindow.addFlags(2);
    showSafely(localVoiceSearchDialog);
    localVoiceSearchDialog.setOnDismissListener(new EmptyDismissListener(this));
  }
  
  /**
   * Returns the value just stored.
   */
  public static boolean setHasPhoto(AskNewActivity paramAskNewActivity, boolean paramBoolean)
  {
    paramAskNewActivity.hasPhoto = paramBoolean;
    return paramBoolean;
  }
  
  public static void setNicknameFor(AskNewActivity paramAskNewActivity) {
	  paramAskNewActivity.setNickname();
  }
  
  public static Context getContext(AskNewActivity paramAskNewActivity) {
	  return paramAskNewActivity.mContext;
  }
  
  public static EditText getQuestionEdit(AskNewActivity paramAskNewActivity) 
  {
	  return paramAskNewActivity.questionEdit;
  }
  
  public static void captureFromCameraFor(AskNewActivity paramAskNewActivity) 
  {
	  paramAskNewActivity.captureFromCamera();
  }
  
  public static void openSuccessPageFor(AskNewActivity paramAskNewActivity, String paramString)
  {
      paramAskNewActivity.openSuccessPage(paramString);
  }
  
  
  public static void submitQuestionFor(AskNewActivity paramAskNewActivity, String paramString1, String paramString2)
  {
      paramAskNewActivity.submitQuestion(paramString1, paramString2);
  }
  
  /**
   * Returns the value just stored.
   */
  public static String setPicUrl(AskNewActivity paramAskNewActivity, String paramString) 
  {	  
	  paramAskNewActivity.picUrl = paramString;
	  return paramAskNewActivity.picUrl;
  }
  
  public static ProgressDialog getProgressDialog(AskNewActivity paramAskNewActivity)
  {
	  return paramAskNewActivity.progressDialog;
  }
  
  public static void pickFromAlbumFor(AskNewActivity paramAskNewActivity) 
  {
	  paramAskNewActivity.pickFromAlbum();
  }
  
}
