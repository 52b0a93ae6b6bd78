/*
 * Shows the confirmation after a question was submitted, with the text from the
 * "ask_question_success" extra when it is non-empty. The back button, return button and hardware
 * back key all open AskMainActivity with "ask_checked_rb" set to 1 and finish this screen. If view
 * setup throws, the error is logged and the same navigation runs at once.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class AskQSuccessActivity
  extends Activity
  implements View.OnClickListener
{
  private static final String TAG = AskReplyActivity.class.getSimpleName();
  private ImageButton backButton;
  private Button returnButton;
  private TextView messageView;
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903081);
    try
    {
      initViews();
      String str = getIntent().getStringExtra("ask_question_success");
      if ((str != null) && (!"".equals(str))) {
        this.messageView.setText(str);
      }
      this.backButton.setOnClickListener(this);
      this.returnButton.setOnClickListener(this);
      return;
    }
    catch (Exception localException)
    {
      Log.e(TAG, "view setup failed", localException);
      openAskMain();
      finish();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // 4 and 0 are KeyEvent.KEYCODE_BACK and ACTION_DOWN. Returning true consumes the press, so the
    // default back handling in super does not run.
    boolean bool;
    // Back key press returns to the question list
    if ((paramInt == 4) && (paramKeyEvent.getAction() == 0))
    {
      openAskMain();
      finish();
      bool = true;
    }
    else
    {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool;
  }
  
  private void initViews()
  {
    this.backButton = ((ImageButton)findViewById(2131034356));
    this.messageView = ((TextView)findViewById(2131034357));
    this.returnButton = ((Button)findViewById(2131034361));
  }
  
  private void openAskMain()
  {
    Intent localIntent = new Intent(this, AskMainActivity.class);
    localIntent.putExtra("ask_checked_rb", 1);
    startActivity(localIntent);
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
    	return;
    // Both buttons take the same path as the back key.
    case  2131034356: 
    case  2131034361: 
      openAskMain();
      finish();

      return;
    }
  }
}
