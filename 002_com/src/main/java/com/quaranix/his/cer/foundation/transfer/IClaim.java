package com.quaranix.his.cer.foundation.transfer;

/**
 * A claim record handed to a component.
 */
public interface IClaim {

    /**
     * Claim leaves it null until setClaimId is called.
     */
    String getClaimId();

    void setClaimId(String claimId);
}
