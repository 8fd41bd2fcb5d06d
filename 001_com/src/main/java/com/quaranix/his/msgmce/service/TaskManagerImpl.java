package com.quaranix.his.msgmce.service;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.task.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of the TaskManager interface.
 */
public class TaskManagerImpl implements TaskManager
{
    private ListeningExecutorService service;
    private int maxThreads;

    /**
     * Create a TaskManager that lets the system calculate the number of threads
     * to use for the thread pool, based on the number of available CPUs.
     */
    public TaskManagerImpl()
    {
        int cpus = Runtime.getRuntime().availableProcessors();
        // One spare thread beyond the CPU count; on a 4-CPU machine the pool holds 5 threads.
        maxThreads = cpus + 1;  // One spare thread
        // availableProcessors never returns less than one, so this guard leaves the count
        // unchanged unless the sizing above changes.
        maxThreads = maxThreads > 0 ? maxThreads : 1;  // Make sure 1 thread is available.
        service = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(maxThreads));
    }

    /**
     * Process a new task by submitting it to the system to be run at some point in the future.
     * There is no timeline set for when the task will be run.
     * The provided task is returned in a ListenableFuture which can be queried to see when the
     * task has been completed.
     * @param newTask The task to be run.
     * @return A ListenableFuture which can be queried to see when the provided task has been completed.
     */
    @Override
    public ListenableFuture<ResponseData> queueNewTask(Task newTask)
    {
        ListenableFuture<ResponseData> future = null;
        // A null task submits nothing and returns null, so callers must check the future before
        // using it.
        if (newTask != null)
        {
            // Runs on the calling thread before submission, so it has finished before the task can
            // start on a pool thread.
            newTask.processPreService();
            future = service.submit(newTask);
        }

        return future;
    }

    /**
     * Shut down the task manager by waiting for the completion of all existing threads.
     * @param outputMessage A message to be displayed when the shutdown is requested.  It can be null,
     * in which case no message will be displayed during the wait period.
     */
    @Override
    public void shutDownAndWaitForThreadsToFinish(String outputMessage)
    {
        // Stops new submissions; tasks already queued still run to completion.
        service.shutdown();

        try
        {
            if (!Strings.isNullOrEmpty(outputMessage))
            {
                System.out.print(outputMessage);
            }

            // Polls every five seconds, printing one dot for each interval that ends without
            // termination.
            while (!service.awaitTermination(5, TimeUnit.SECONDS))
            {
                if (!Strings.isNullOrEmpty(outputMessage))
                {
                    System.out.print(".");
                }
            }
            System.out.println();  // Necessary to move cursor to next line after output above
        }
        catch (InterruptedException e)
        {
            // After an interrupt the old pool may still be running tasks when the replacement pool
            // is created below.
            MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
        }

        // Re-allocate the thread pool for any future tasks.
        service = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(maxThreads));
    }
}
