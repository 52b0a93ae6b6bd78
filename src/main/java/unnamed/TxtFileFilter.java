/*
 * Filename filter that accepts names ending in .txt, case-sensitive, used to list the crash logs.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class TxtFileFilter implements FilenameFilter {

	TxtFileFilter() {
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".txt");
	}
}
