package unnamed;

import com.qihoo360.pe.entity.PcAllInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the bound PC: checks that this phone is still bound, then loads the PC's state into
 * AppContextHolder.appData.cloudCache and tells the listeners. A cloud push marks the cache dirty.
 */
public class BindManager {
	private static final BindManager instance = new BindManager();

	private final List<BindListener> listeners = new ArrayList<BindListener>();
	private final Statistics statistics = new Statistics();
	private final TaskRunner taskRunner = new TaskRunner();
	private boolean busy = false;
	private boolean dirty = true;

	public static BindManager getInstance() {
		return instance;
	}

	public void addListener(BindListener listener) {
		listeners.add(listener);
	}

	public void removeListener(BindListener listener) {
		listeners.remove(listener);
	}

	public boolean isBusy() {
		return busy;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Unless forced, a cache that is not dirty is reported at once without a request. A query
	 * already running answers this call too.
	 */
	public void queryPcStatus(boolean force) {
		if (!force && !dirty) {
			notifyListeners(BusinessResult.ok);
			return;
		}
		if (busy) {
			return;
		}
		busy = true;
		taskRunner.execute(new TaskCallback() {
			private final PcAllInfo info = new PcAllInfo();

			@Override
			public BusinessResult compute() {
				BusinessResult br = statistics.queryBindInfo();
				return br.isSuccess() ? statistics.upload(info) : br;
			}

			@Override
			public void onResult(BusinessResult br) {
				busy = false;
				if (br.isSuccess()) {
					AppContextHolder.appData.cloudCache = info;
					dirty = false;
				}
				notifyListeners(br);
			}
		});
	}

	private void notifyListeners(BusinessResult br) {
		for (BindListener listener : new ArrayList<BindListener>(listeners)) {
			listener.onBindResult(br);
		}
	}
}
