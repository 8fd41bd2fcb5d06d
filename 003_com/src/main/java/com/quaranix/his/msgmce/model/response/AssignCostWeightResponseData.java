/*
 * Returns the cost weight together with the final DRG it belongs to.
 */
package com.quaranix.his.msgmce.model.response;

public class AssignCostWeightResponseData extends ResponseData {

    public String costWeight;
    public String finalDrg;
}
