package com.quaranix.his.msgmce.model.response;

/**
 * icdCodeType is 0 for ICD-10 and 9 for ICD-9.
 */
public class GetIcdVerFromDischDateResponseData extends ResponseData {

    /**
     * Defaults to 0, which the class note reads as ICD-10.
     */
    public int icdCodeType;
}
