/*
 * Works out whether a discharge date calls for ICD-9 or ICD-10 codes and returns the answer as
 * icdCodeType: 9 for ICD-9, 0 otherwise, the value ComponentProcessingTask treats as ICD-10. The
 * application properties supply the default grouper version and the ICD-10 start date, and the
 * presenter's defaultGrouperInterval bounds the dates that may still use ICD-9.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.model.response.GetIcdVerFromDischDateResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.presenter.MsgMcePresenter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/*
 * File: GetIcdVerFromDischDateTask.java
 *
 * To define the GetIcdVerFromDischDateTask class used to get the ICD version
 * of a discharge date.
 */

public class GetIcdVerFromDischDateTask extends Task
{
    private String dischargeDate;

    /** GetIcdVerFromDischDateTask constructor.
     *
     * @param dischargeDate
     */
    public GetIcdVerFromDischDateTask(String dischargeDate)
    {
        this.dischargeDate = dischargeDate;
    }

    @Override
    protected ResponseData process()
    {
        GetIcdVerFromDischDateResponseData responseData = new GetIcdVerFromDischDateResponseData();

        int codeType;

        String defGrouperVers = (String)AppController.properties.get("DEFAULT_GROUPER_VERSION");

        // A default grouper version ending in 'A' always uses ICD-9 codes.
        if ( defGrouperVers.endsWith("A")) {
        	codeType = 9;
        } else if(!Strings.isNullOrEmpty(Strings.nullToEmpty(dischargeDate).trim()))
        {
            DateTime dischargeDateTime = DateTimeFormat.forPattern("MM/dd/yyyy").parseDateTime(dischargeDate);
            DateTime icd10StartDate = DateTimeFormat.forPattern("MM/dd/yyyy").parseDateTime(AppController.properties.getProperty("ICD_10_START_DATE"));
            // Both tests must hold: a date before the ICD-10 start date but outside the default
            // grouper interval still gives 0, and a date equal to the start date is not before it,
            // so it also gives 0.
            if(dischargeDateTime.isBefore(icd10StartDate) && MsgMcePresenter.defaultGrouperInterval.contains(dischargeDateTime))
            {
                codeType = 9;
            }
            else
            {
                codeType = 0;
            }
        }
        else
        {
            // Reached when the discharge date is null, empty or only whitespace.
            codeType = 0;
        }

        responseData.icdCodeType = codeType;

        return responseData;
    }

    @Override
    protected void processPostService(ResponseData response)
    {
    }
}
