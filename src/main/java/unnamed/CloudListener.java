package unnamed;

/**
 * Told by CloudDataManager when the bound PC gets a new remark name or is unbound.
 */
public interface CloudListener {
	void onRemarkChanged(String pcId, String newNote);

	void onUnbind(String pcId, boolean success);
}
