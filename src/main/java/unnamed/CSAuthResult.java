package unnamed;

import java.util.List;

/**
 * Parsed reply of a checkMobileApp request; errorCode stays -1 when no errno could be read.
 */
class CSAuthResult {
	int errorCode;
	String errorMessage;
	List<CSAuthItem> items;

	CSAuthResult(int errorCode) {
		this.errorCode = errorCode;
	}
}
