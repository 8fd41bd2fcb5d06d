/*
 * Mutable result bean for UDSM that holds the mapped discharge status and the return code as
 * nullable Integers, with value equality over both fields.
 */
package com.quaranix.his.cer.udsm.access.model;

import java.util.Objects;

/**
 * UDSM's result for a claim: the mapped discharge status and the component's return code (0 when
 * mapped).
 */
public class UdsmOutput
{
    private Integer mappedDischargeStatus;
    private Integer returnCode;

    public Integer getMappedDischargeStatus()
    {
        return mappedDischargeStatus;
    }

    public void setMappedDischargeStatus(Integer mappedDischargeStatus)
    {
        this.mappedDischargeStatus = mappedDischargeStatus;
    }

    public Integer getReturnCode()
    {
        return returnCode;
    }

    public void setReturnCode(Integer returnCode)
    {
        this.returnCode = returnCode;
    }

    @Override
    public int hashCode()
    {
        // Hash and equals use the same two fields, so equal outputs hash alike, and null fields
        // compare equal to null fields.
        return Objects.hash(mappedDischargeStatus, returnCode);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        // The exact class check means a subclass instance never equals a UdsmOutput, which keeps
        // equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UdsmOutput other = (UdsmOutput) obj;
        return Objects.equals(mappedDischargeStatus, other.mappedDischargeStatus)
                && Objects.equals(returnCode, other.returnCode);
    }
}
