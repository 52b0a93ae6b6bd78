/*
 * Task lifecycle: PENDING until executed, RUNNING after submission, FINISHED after finish; only
 * PENDING may execute.
 */
package unnamed;

public enum TaskStatus {
	PENDING, RUNNING, FINISHED;
}
