/*
 * Holds raw length-of-stay text and the highest length allowed.
 */
package com.quaranix.his.msgmce.model.request;

public class ValidateLosRequestData {

    public String losInput;
    public int maxLos;

    public ValidateLosRequestData(String losInput, int maxLos) {
        this.losInput = losInput;
        this.maxLos = maxLos;
    }
}
