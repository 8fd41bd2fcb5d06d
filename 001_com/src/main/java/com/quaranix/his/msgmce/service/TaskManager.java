package com.quaranix.his.msgmce.service;

import com.google.common.util.concurrent.ListenableFuture;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.task.Task;

/**
 * Interface for a manager to process queued tasks.
 */
public interface TaskManager
{
    /**
     * Process a new task by submitting it to the system to be run at some point in the future.
     * There is no timeline set for when the task will be run.
     * The provided task is returned in a ListenableFuture which can be queried to see when the
     * task has been completed.
     * @param newTask The task to be run.
     * @return A ListenableFuture which can be queried to see when the provided task has been completed.
     */
    public ListenableFuture<ResponseData> queueNewTask(Task newTask);

    /**
     * Shut down the task manager by waiting for the completion of all existing threads.
     * @param outputMessage A message to be displayed when the shutdown is requested.  It can be null,
     * in which case no message will be displayed during the wait period.
     */
    public void shutDownAndWaitForThreadsToFinish(String outputMessage);
}
