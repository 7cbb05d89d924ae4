// Replacement for the AdvancedAsyncTask library (not served): the states of a task.
package net.sjava.advancedasynctask;

public enum AdvancedAsyncTaskStatus {
    PENDING, RUNNING, FINISHED
}
