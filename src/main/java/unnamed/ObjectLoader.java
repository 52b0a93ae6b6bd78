/*
 * Fills a single object or a list of objects from a PropertyReader.
 */
package unnamed;

import java.util.List;

public interface ObjectLoader<TObject, TReader extends PropertyReader>
{
	void load(TObject obj, TReader reader);
	
	void load(List<TObject> objects, TReader reader);
}
