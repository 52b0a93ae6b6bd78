/*
 * Shows a repair entry screen with a coloured promo line, a tutorial link and a button that opens
 * a lazily built dialog offering two repair options. The dialog title comes from device info in
 * SharedStores.pushCounter. The replace-screen option opens PhoneScreenStateActivity when
 * DeviceRegistry lists the lowercased model, and otherwise falls back to
 * AppNavigator.openBangMain. All buttons, including those inside the dialog, route through
 * onClick, and each option dismisses the dialog after starting its target.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.pe.R;

import unnamed.DeviceRegistry;
import unnamed.AppNavigator;
import unnamed.LogStatistics;
import unnamed.SharedStores;

public class ReplaceScreenActivity extends Activity implements
		View.OnClickListener {

	private Button backButton;
	
	private View replaceDialogButton;
	private View tutorialButton;
	
	private Dialog mDialog;
	private TextView promoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace);
		initViews();
	}

	private void initViews() {
		replaceDialogButton = findViewById(R.id.replace_dialog_btn);
		tutorialButton = findViewById(R.id.replace_aid_diy_btn);
		backButton = (Button) findViewById(R.id.back_btn);

		promoText = (TextView) findViewById(R.id.promo_text);

		replaceDialogButton.setOnClickListener(this);
		tutorialButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		setupPromoText();
	}

	private void setupPromoText() {
		SpannableString spannedText = new SpannableString("30分钟极速维修 30%折扣");

		// End indexes are exclusive. In "30分钟极速维修 30%折扣", 0–2 colours the leading "30" and 9–12
		// colours "30%". Text later inserted at a span's start also takes the colour.
		spannedText.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.navblue)), 0, 2,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannedText.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.navblue)), 9, 12,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		promoText.setText(spannedText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.replace_dialog_btn:
			showPhoneModelDialog();
			break;
		case R.id.replace_aid_diy_btn:
			openTutorial();
			break;
		case R.id.back_btn:
			finish();
			break;
		// The close and option ids arrive here because showPhoneModelDialog registers this
		// activity as the listener of those dialog views.
		case R.id.dialog_close:
			dismissDialog();
			break;
		case R.id.option_replace_screen:
			// Selected replace screen
			//统计
			LogStatistics.incrementCount("1811", this);
			Intent intent = new Intent(this, PhoneScreenStateActivity.class);
			// The common name is lowercased before the DeviceRegistry lookup, and the same
			// lowercased value is passed on as "phone_model".
			String phoneModel = (SharedStores.pushCounter.getCommonName()).toLowerCase();
			if (DeviceRegistry.containsDevice(phoneModel)) {
				intent.putExtra("phone_model", phoneModel);
				startActivity(intent);
			} else {
				// Replace screen feature not supported
				AppNavigator.openBangMain(this, "\u624b\u673a\u6362\u5c4f", true);
			}
			// The dialog is dismissed in both the supported and the fallback branch.
			dismissDialog();
			break;
		case R.id.option_fix_exchange:
			// Selected fix exchange
			//统计
			LogStatistics.incrementCount("1812", this);
			Intent intent1 = new Intent(this, PhoneMainTypeSelectActivity.class);
			startActivity(intent1);
			dismissDialog();
			break;
		default:
			break;
		}
	}

	private void showPhoneModelDialog() {

		//统计
		LogStatistics.incrementCount("1803", this);
		
		// The dialog is built only once, so its title keeps the device values read on first open.
		if (mDialog == null) {
			mDialog = new Dialog(this, R.style.Theme_Dialog);
			LayoutInflater layoutInflater = getLayoutInflater();
			View dialogLayout = layoutInflater.inflate(
					R.layout.dialog_phone_model, null);
			View replaceBtn = dialogLayout
					.findViewById(R.id.option_replace_screen);
			View fixBtn = dialogLayout.findViewById(R.id.option_fix_exchange);
			TextView modelText = (TextView) dialogLayout
					.findViewById(R.id.rs_dialog_title);

			ImageView dialogCloseBtn = (ImageView) dialogLayout
					.findViewById(R.id.dialog_close);
			dialogCloseBtn.setOnClickListener(this);
			replaceBtn.setOnClickListener(this);
			fixBtn.setOnClickListener(this);

			mDialog.setContentView(dialogLayout);
			String brand = SharedStores.pushCounter.getBand();
			String nickName = SharedStores.pushCounter.getNickName();
			// A non-empty nickname is preferred; otherwise the title uses the model, producing for
			// example brand + " " + model.
			if ((nickName != null && !nickName.equals(""))) {
				String model = brand + " " + nickName;
				modelText.setText(model);
			} else {
				String model = brand + " "
						+ (SharedStores.pushCounter.getModel()).toString();
				modelText.setText(model);
			}
		}
		mDialog.show();
	}

	private void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private void openTutorial() {
		//统计
		LogStatistics.incrementCount("1804", this);
		Intent intent = new Intent(this, DiyTutorialActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destroy keeps an open dialog from leaking its window.
		dismissDialog();
		super.onDestroy();
	}

}
