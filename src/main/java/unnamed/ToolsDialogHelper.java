package unnamed;

import android.app.Activity;
import android.view.Window;

/**
 * Gives the tools dialog activity a window without a title bar. It must be made before
 * setContentView, since window features can't be requested after the content is set.
 */
public class ToolsDialogHelper {

	public ToolsDialogHelper(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
