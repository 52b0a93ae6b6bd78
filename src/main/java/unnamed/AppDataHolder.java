package unnamed;

import com.qihoo360.pe.AppData;

/**
 * Process-wide AppData and the AppConfigStore that loads and saves it.
 */
public class AppDataHolder {
    public static final AppData appData = new AppData();
    public static final AppConfigStore config = new AppConfigStore();
}
