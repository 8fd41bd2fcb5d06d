/*
 * calculateLos and isDischargeDateAfterMinDate start true and isDischargeDateInvalid starts false,
 * until set.
 */
package com.quaranix.his.msgmce.model.response;

public class ValidateDischargeDateResponseData extends ResponseData {

    public boolean calculateLos = true;
    public boolean isDischargeDateAfterMinDate = true;
    public boolean isDischargeDateInvalid;
}
