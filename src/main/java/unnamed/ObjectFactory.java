/*
 * Supplies a new instance of T on each createNew call.
 */
package unnamed;

public interface ObjectFactory<T>
{
	T createNew();
}
