/*
 * Declares the three request kinds the service handles: GUNI or MSDRG, MCE, and descriptions. Each
 * takes its own request type, returns a ResponseData, and reports a failed run by throwing
 * ComponentRunException.
 */
package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.GuniComponentRequestData;
import com.quaranix.his.msgmce.model.request.MceComponentRequestData;
import com.quaranix.his.msgmce.model.response.ResponseData;

/**
 * Accepts Guni, MCE or Descriptions requests and must return a ResponseData object
 */
public interface ComponentService {

    ResponseData runGuniComponent(GuniComponentRequestData requestData) throws ComponentRunException;

    ResponseData runMceComponent(MceComponentRequestData requestData) throws ComponentRunException;

    ResponseData runDescriptionsService(DescriptionsRequestData requestData) throws ComponentRunException;
}
