/*
 * Concrete variant that shows the add-account layout and reads the request id and requester
 * package from the intent. On login or registration success it attaches the account for the
 * requester, closes dialogs and finishes. When destroyed without a successful request, it cancels
 * that request through QihooAccountManager.
 */
package com.qihoo360.accounts.core.a;

import android.content.Intent;
import android.os.Bundle;

import unnamed.QihooAccountManager;
import unnamed.LayoutIds;
import unnamed.TokenInfo;

/**
 * 多账户添加/登录界面
 */
public class BuiltinAddAccountActivity extends AddAccountActivity {
	/** override it:处理连接服务端成功事件 */
	@Override
	public void handleAmConnected() {
	}

	/** override it:处理与服务端断开连接事件 */
	@Override
	public void handleAmDisconnected(boolean praiseMeServiceDeath) {
	}

	/** override it:登录成功事件通知 */
	@Override
	public void handleLoginSuccess(TokenInfo result) {
		// A null package makes attachAccount fall back to the requester's package name.
		attachAccount(result, null);
		closeDialogs();
		finish();
	}

	/** override it:注册成功事件通知 */
	@Override
	public void handleRegisterSuccess(TokenInfo result) {
		attachAccount(result, null);
		closeDialogs();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This also runs when adding the account threw, since attachAccount then cleared
		// mRequestStatus.
		if (!this.mRequestStatus) {
			QihooAccountManager.cancelRequest(this, this.mRequestId);
		}
	}

	@Override
	protected void onFinished() {
		super.onFinished();
	}

	@Override
	public void handleInitParam(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		// 内建身份
		if (intent != null) {
			initBuiltinParam(intent);
		}
	}

	@Override
	public void handleSetContentView(Bundle savedInstanceState) {
		setContentView(LayoutIds.qihoo_accounts_add_account_activity);
	}

}
