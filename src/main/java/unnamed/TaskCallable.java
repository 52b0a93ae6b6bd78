/*
 * Callable carrying the params array that executeOnExecutor sets before submitting the task.
 */
package unnamed;

import java.util.concurrent.Callable;

abstract class TaskCallable<Params, Result> implements Callable<Result> {
	Params[] mParams;
}
