/*
 * Process-wide uncaught-exception handler, installed by init in place of the previous default
 * handler. On a crash it gathers the app version and Build fields and writes them with the stack
 * traces to a timestamped .txt file in the app data directory. It then starts a thread that opens
 * the crash report screen, waits 2.5 seconds and kills the process. sendCrashReports later finds
 * those .txt files and hands them to CrashUploadTask for upload.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static final String TAG = CrashHandler.class.getSimpleName();
	/**
	 * The handler that was installed before init, kept so that crashes this class does not handle
	 * still reach it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = null;
	Context mContext;
	
	/**
	 * Reused across crashes; a later entry overwrites an earlier one under the same key.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	private CrashHandler() {
	}
	
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}
	
	/**
	 * Must run before any crash, since handleCrash reads mContext.
	 */
	public void init(Context context) {
		mContext = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleCrash returns true for every non-null throwable, so the previous handler is
		// reached only with a null one.
		if (!handleCrash(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
		
		try {
			// The pause lets the report thread started in handleCrash launch its activity before
			// the process is killed.
			Thread.sleep(2500);
		} catch (InterruptedException e) {
			Log.e(TAG, "error : ", e);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private boolean handleCrash(Throwable th) {
		if (th == null) {
			return false;
		} else {
			collectDeviceInfo(mContext);
			saveCrashLog(th);
			new CrashReportThread(this).start();
			return true;
		}
	}
	
	private void collectDeviceInfo(Context ctx) {
		deviceInfo.put("VERSIONNAME", SuggestionIo.getAppVersionName(ctx));
		int versionCode = SuggestionIo.getAppVersionCode(ctx);
		deviceInfo.put("VERSIONCODE", String.valueOf(versionCode));
		deviceInfo.put("OSVERSION", String.valueOf(Build.VERSION.SDK_INT));
		// Static fields are read with a null target; instance fields and null values throw, and
		// the empty catch skips them.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				
			}
		}
	}
	
	private String saveCrashLog(Throwable ex) {
		StringBuffer buf = new StringBuffer();
		// HashMap order is unspecified, so the key=value lines come in no fixed order.
		for (Map.Entry<String, String> item : deviceInfo.entrySet()) {
			buf.append(item.getKey() + "=" + item.getValue() + "\n");
		}
		
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain so that each nested cause's trace is appended after the top-level
		// one.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		
		buf.append(writer.toString());
		
		String result = null;
		
		try {
			long ts = System.currentTimeMillis();
			String timeStamp = dateFormat.format(new Date());
			// The name is pe-crash-, the yyyy-MM-dd-HH-mm-ss time, a dash, the epoch millis and
			// .txt, which TxtFileFilter later matches.
			String fileName = "pe-crash-" + timeStamp + "-" + ts + ".txt";
			FileOutputStream fos = new FileOutputStream("/data/data/com.qihoo360.pe/" + fileName);
			fos.write(buf.toString().getBytes());
			fos.close();
			result = buf.toString();
		} catch (Exception e) {
			
		}
		
		// Null when the file could not be written; handleCrash ignores the value.
		return result;
	}
	
	private static String[] getCrashFiles() {
		File dirFile = new File("/data/data/com.qihoo360.pe/");
		// Creates the directory if it is missing; list then returns bare file names, not full
		// paths.
		dirFile.mkdir();
		return dirFile.list(new TxtFileFilter());
	}
	
	public static void sendCrashReports() {
		try {
			String[] files = getCrashFiles();
			// list returns null on an I/O error, hence the check before uploading.
			if (files != null && files.length > 0) {
				new StatusTaskStarter().executeTask(new CrashUploadTask(files));
			}
		} catch (Exception e) {
			
		}
	}
}
