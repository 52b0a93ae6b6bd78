package unnamed;

import com.qihoo360.pe.AppData;

/**
 * The cloud screens' app data: command times, the bound PC's cached state (cloudCache) and the
 * last unbind.
 */
public class AppContextHolder {
	public static final AppData appData = new AppData();
}
