/*
 * Launches a payment plugin app and installs it first when it is missing. pay registers a
 * PayResultReceiver for the token, then calls launchPayment. If the plugin is installed,
 * launchPayment starts it with the token, seckey and this app's package name. Otherwise it copies
 * a bundled APK from assets and prompts to install it. If that copy throws IOException, it starts
 * a MerchantUpdater instead, whose InstallHandler drives the dialogs here. ApkPaths.apkPath is the
 * one file that copying, downloading and installing share. close unregisters the receiver and
 * drops the context.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 安全支付帮助类，用于唤起支付插件
 */
public class PayInstaller {

	/** 支付订单号 */
	String payId ="";

	/** 日志标签 */
	private static final String TAG = PayInstaller.class.getSimpleName();

	/** 上下文 */
	Context mContext;

	/** 支付插件下载管理者 */
	private MerchantUpdater downloader;

	/** 加载对话框 */
	private ProgressDialog loadingDialog;

	/** 安装确认对话框 */
	private AlertDialog confirmDialog;

	/** 进度对话框 */
	private ProgressDialog progressDialog;

	/** 支付结果回调接收器 */
	private PayResultReceiver payReceiver;


	PayUrlCallback callback;

	public PayInstaller(Context context, PayUrlCallback callback) {
		mContext = context;
		this.callback = callback;
	}

	/**
	 * 销毁
	 */
	public void close() {
		unregisterPayReceiver();
		mContext = null;
	}

	/**
	 * 获取上下文
	 *
	 * @return 上下文
	 */
	Context getContext() {
		return mContext;
	}

	/**
	 * 唤起支付插件
	 *
	 * @param token token码
	 * @param seckey 密钥
	 * @param payid 支付订单号
	 */
	public void pay(String token, String seckey,String payid) {
		// An empty token or seckey returns before anything is registered, so no receiver is left
		// behind.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(seckey)) {
			return;
		}
		payId = payid;
		registerPayReceiver(token); // 注册支付结果广播回调
		launchPayment(token, seckey); // 唤起支付插件
	}

	/**
	 * 注册支付结果广播回调
	 *
	 * @param token token码
	 */
	private void registerPayReceiver(String token) {
		// The token is the broadcast action, so this receiver hears only results sent for this
		// payment's token.
		IntentFilter intf = new IntentFilter(token + "");
		// payReceiver holds only the most recent receiver, and that is the one close unregisters.
		payReceiver = new PayResultReceiver(this);
		mContext.registerReceiver(payReceiver, intf);
	}

	/**
	 * 注销支付结果广播回调
	 */
	private void unregisterPayReceiver() {
		// Skipped when pay never registered a receiver.
		if (payReceiver != null) {
			mContext.unregisterReceiver(payReceiver);
		}
	}

	/**
	 * 唤起支付插件，未安装时先安装
	 *
	 * @param token token码
	 * @param seckey  密钥
	 */
	private void launchPayment(String token, String seckey) {
		String payPackage = findPayPackage();
		if (TextUtils.isEmpty(payPackage)) {
			// The bundled copy and any download are both written to this cache-dir file, which
			// installApk later opens.
			ApkPaths.apkPath = mContext.getCacheDir().getAbsolutePath() + "/" + "tempacmepay.apk";
			try {
				copyAssetApk("");
				Log.d(TAG, "assets中有捆绑支付Apk可以使用");
				// Reached only when the asset copy finished without an IOException.
				promptInstall(mContext);
			} catch (IOException e) {
				Log.d(TAG, "assets中无捆绑支付Apk可以使用，需要联网下载安装支付Apk");
				showLoading();
				// The updater reports back through InstallHandler messages. Those messages call
				// showConfirmDialog, setDownloadProgress, installIfReady and dismissProgress here.
				downloader = new MerchantUpdater(mContext, new InstallHandler(this));
				downloader.startCheck("");
			}
		} else {
			// findPayPackage's result becomes the intent action, and the extras carry the
			// credentials plus this app's package name.
			Intent i = new Intent(payPackage);
			i.setPackage("");
			i.putExtra("token", token);
			i.putExtra("seckey", seckey);
			i.putExtra("pkg", mContext.getPackageName());
			mContext.startActivity(i);
		}
	}

	final void installIfReady() {
		// Installs only when the download branch created a downloader and that downloader reports
		// an update is needed. After a bundled-asset install, downloader is still null.
		if (downloader != null && downloader.needsUpdate(mContext)) {
			installApk(mContext);
		}
	}

	final void dismissConfirmDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
	}

	/**
	 * 更新下载进度
	 *
	 * @param progress 当前进度
	 */
	public void setDownloadProgress(int progress) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setProgress(progress);
		}
	}

	/**
	 * 启动下载支付插件
	 *
	 * @param url 支付插件网络地址
	 */
	final void downloadPlugin(String url) {
		// Needs the downloader created in launchPayment's download branch, and writes to the same
		// apkPath that installApk opens.
		downloader.startDownload(url, ApkPaths.apkPath);
	}

	/**
	 * 显示支付插件下载提示框
	 *
	 * @param url 支付插件网络地址
	 */
	final void showConfirmDialog(final String url) {
		// The dialog is built once with the first url. Later calls show it again, and their url
		// argument goes unused.
		if (confirmDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("");
			builder.setMessage("为了保证您的资金安全，请您下载Acme安全支付(1.9M)，确定下载？");
			builder.setPositiveButton("", new PayPluginConfirmClickListener(this, url));
			builder.setNegativeButton("", new PayPluginCancelClickListener(this));
			confirmDialog = builder.create();

			confirmDialog.setCancelable(true);
			// The back key can cancel the dialog, but a tap outside it can't.
			confirmDialog.setCanceledOnTouchOutside(false);
		}
		confirmDialog.show();
	}

	/**
	 * 取消加载框
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 显示加载框
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(mContext);
			loadingDialog.setTitle("");
			loadingDialog.setMessage("正在加载...请稍后....");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
		}
		loadingDialog.show();
	}

	/**
	 * 取消进度条框
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 显示进度条框
	 */
	final void showProgress() {
		// Built once as a horizontal bar from 0 to 100, which setDownloadProgress then moves.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setTitle("");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * 显示安装支付插件确认对话框
	 *
	 * @param context 上下文
	 */
	final void promptInstall(final Context context) {
		// A new dialog is built on every call; the negative button has no listener, so it only
		// closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("");
		builder.setMessage("为了保证您的资金安全，请您安装Acme安全支付");
		builder.setPositiveButton("", new InstallClickListener(this, context));
		builder.setNegativeButton("", null);
		builder.show();
	}

	/**
	 * 安装支付插件apk
	 *
	 * @param context 上下文
	 */
	final void installApk(Context context) {
		FileUtil.chmod("644", ApkPaths.apkPath);
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a context that is not an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + ApkPaths.apkPath), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * 复制assets中的apk到指定目录
	 *
	 * @throws IOException
	 */
	private void copyAssetApk(String paymentApkName) throws IOException {
		AssetManager am = mContext.getAssets();
		// A missing asset throws IOException here, and launchPayment takes that as the cue to
		// download.
		InputStream is = am.open(paymentApkName);
		File file = new File(ApkPaths.apkPath);
		// createNewFile returns false for an existing file; FileOutputStream then truncates it, so
		// an old copy is overwritten.
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		byte[] temp = new byte[1024];
		int i = 0;
		// read returns -1 at end of stream, which ends the loop.
		while ((i = is.read(temp)) > 0) {
			fos.write(temp, 0, i);
		}
		fos.close();
		is.close();
	}

	/**
	 * 扫描已经安装好的包，是否有支付插件
	 *
	 * @return 支付插件的启动标识，未安装时为null
	 */
	private String findPayPackage() {
		String payPackage = null;
		// Flag 0 asks for basic package info only, which is enough to compare package names.
		List<?> installedPackages = mContext.getPackageManager().getInstalledPackages(0);
		// 扫描整个安装包
		for (Object pkginfo : installedPackages) {
			// 如果找到了
			if (((PackageInfo) pkginfo).packageName.equalsIgnoreCase("")) {
				payPackage = "";
				break;
			}
		}
		return payPackage;
	}
}
