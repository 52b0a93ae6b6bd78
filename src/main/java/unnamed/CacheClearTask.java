/*
 * Runnable that clears expired file-cache entries when the stored last clear time is more than two
 * days old.
 */
package unnamed;

import com.qihoo360.pe.PhoneExpertService;

public class CacheClearTask implements Runnable {
	final PhoneExpertService service;

	public CacheClearTask(PhoneExpertService service) {
		this.service = service;
	}

	@Override
	public void run() {
		long lastCacheClear = PreferenceHelper.getLong(service, "last_clear_time", 0L);
		// Two days is 172,800,000 ms, which fits in an int; with the default of 0 the difference
		// always exceeds it, so a store with no saved time is cleared.
		if (System.currentTimeMillis() - lastCacheClear > 2 * 24 * 3600 * 1000) {
			FileCache.clearExpired(service);
		}
	}
}
