/*
 * Pairs a task with its data for TaskMessageHandler; results use only the first element.
 */
package unnamed;

class TaskMessage<Data> {
	final BackgroundTask task;
	final Data[] mData;

	TaskMessage(BackgroundTask task, Data... data) {
		this.task = task;
		this.mData = data;
	}
}
