/*
 * Builds the claim report text twice from one request: the same ClaimReportVisitor walks a
 * ClaimReportDocument first over a plain PrintWriterDocument and then over a
 * PrintWriterDocument508, which prints "blank" in place of null or whitespace-only strings. Each
 * pass writes into its own StringWriter, and the collected text becomes report and report508 on
 * the response. A failure in either pass is only printed, so that field keeps whatever text was
 * written before the exception.
 */
package com.quaranix.his.msgmce.service.task;

import com.quaranix.his.msgmce.model.request.GenerateReportRequestData;
import com.quaranix.his.msgmce.model.response.GenerateReportResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.report.ClaimReportDocument;
import com.quaranix.his.msgmce.service.report.ClaimReportVisitor;
import com.quaranix.his.msgmce.service.report.PrintWriterDocument;
import com.quaranix.his.msgmce.service.report.PrintWriterDocument508;

import java.io.StringWriter;

/*
 * File: GenerateReportTask.java
 *
 * To define the GenerateReportTask class used to generate the output report
 * for MsgMce.
 */

public class GenerateReportTask extends Task
{
    private GenerateReportRequestData requestData;
    private ComponentService componentService;

    /** GenerateReportTask constructor
     *
     * @param requestData
     * @param componentService
     */
    public GenerateReportTask(GenerateReportRequestData requestData, ComponentService componentService)
    {
        this.requestData = requestData;
        this.componentService = componentService;
    }

    @Override
    protected ResponseData process()
    {
        GenerateReportResponseData responseData = new GenerateReportResponseData();

        StringWriter strWriter = new StringWriter();
        PrintWriterDocument writer = new PrintWriterDocument(strWriter);
        ClaimReportDocument claimReport = new ClaimReportDocument(writer, componentService);
        ClaimReportVisitor visitor = new ClaimReportVisitor();

        try
        {
            visitor.visitClaim(claimReport, requestData);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Flush first so any text still held by the writer reaches the StringWriter before its
        // buffer is read.
        writer.flush();
        responseData.report = strWriter.getBuffer().toString();

        // A new StringWriter keeps the 508 report from starting with the plain report's text; the
        // visitor is reused and only the writer and document are rebuilt.
        strWriter = new StringWriter();
        writer = new PrintWriterDocument508(strWriter);
        claimReport = new ClaimReportDocument(writer, componentService);

        try
        {
            visitor.visitClaim(claimReport, requestData);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        writer.flush();
        responseData.report508 = strWriter.getBuffer().toString();

        return responseData;
    }

    @Override
    protected void processPostService(ResponseData response)
    {
    }
}
