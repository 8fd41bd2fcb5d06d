/*
 * Runs the GUNI component for one prepared request and hands the result to an event bus. process
 * returns the component's response, or on a ComponentRunException a new GuniComponentResponseData
 * marked FAILURE that carries the message and exception; other exceptions are not caught here.
 * processPostService then posts whichever response it receives to the bus when one was given, so
 * subscribers see failures as well as successes.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.eventbus.EventBus;
import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.request.GuniComponentRequestData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.ComponentService;

/*
 * File: GuniRegroupTask.java
 *
 * To define the GuniRegroupTask class used to invoke the GUNI component (GuniComponent).
 */

public class GuniRegroupTask extends Task
{
    private EventBus eventBus;
    private ComponentService componentService;
    private GuniComponentRequestData requestData;

    /** GuniRegroupTask constructor
     *
     * @param eventBus event bus object
     * @param componentService component service layer object
     * @param requestData data needed by the GUNI component
     */
    public GuniRegroupTask(EventBus eventBus, ComponentService componentService, GuniComponentRequestData requestData)
    {
        this.eventBus = eventBus;
        this.componentService = componentService;
        this.requestData = requestData;
    }

    @Override
    protected ResponseData process()
    {
        // This empty response is replaced by the component's own on success and only survives to
        // carry the failure.
        GuniComponentResponseData responseData = new GuniComponentResponseData();

        try
        {
            responseData = (GuniComponentResponseData) componentService.runGuniComponent(requestData);
        }
        catch(ComponentRunException e)
        {
            responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
            responseData.errorMessage = e.getMessage();
            responseData.exception = e;
        }

        return responseData;
    }

    @Override
    protected void processPostService(ResponseData response)
    {
        GuniComponentResponseData responseData = (GuniComponentResponseData)response;
        // A null event bus is allowed; the response is then simply not published.
        if(eventBus != null)
        {
            eventBus.post(responseData);
        }
    }
}
