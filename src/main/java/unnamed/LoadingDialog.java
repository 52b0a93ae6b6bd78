/*
 * Wraps a ProgressDialog created once in the constructor; setMessage also switches it to the
 * spinning style.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog
{
	private Context mContext;
	
	private ProgressDialog progressDialog;
	
	public LoadingDialog(Context context)
	{
		mContext = context;
		progressDialog = new ProgressDialog(mContext);
	}
	
	public void setMessage(String message)
	{
		// 设置进度条风格，风格为圆形，旋转的
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		progressDialog.setMessage(message);
	}
	
	public void show()
	{
		// Exceptions from show() are printed and dropped; dismiss() has no such guard.
		try
		{
			if (progressDialog != null)
			{
				progressDialog.show();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void dismiss()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
}
