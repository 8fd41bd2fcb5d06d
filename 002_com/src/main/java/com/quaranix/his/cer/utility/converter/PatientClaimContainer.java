package com.quaranix.his.cer.utility.converter;

import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;

import java.util.List;

/**
 * One claim of a patient, addressed by its index. It holds the patient itself, not a copy, so
 * results written on the claim are seen through the patient.
 */
public class PatientClaimContainer {

    private final Patient patient;
    /**
     * The index is not checked here. It is checked on every access, so the patient's claims may
     * change in between.
     */
    private final int claimIndex;

    public PatientClaimContainer(Patient patient, int claimIndex) {
        this.patient = patient;
        this.claimIndex = claimIndex;
    }

    public Patient getPatient() {
        return patient;
    }

    /**
     * The claim at the index, or null when the patient has no claim there.
     */
    public Claim getClaim() {
        List<Claim> claims = patient == null ? null : patient.getClaims();
        // A missing patient, a missing claim list or an index outside the list gives null rather
        // than an exception. For example, index 2 of a two-claim list gives null.
        if (claims == null || claimIndex < 0 || claimIndex >= claims.size()) {
            return null;
        }
        return claims.get(claimIndex);
    }
}
