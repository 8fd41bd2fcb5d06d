/*
 * Procedure code model that adds a principal-procedure marker to the shared Code fields. When an
 * edit description containing a fixed biopsy message is set, its @SG@ placeholder is filled from
 * BiopsyProcedures.OpenNonOpenBiopsyProcMap. Equality and hashing use codeValue alone.
 */
package com.quaranix.his.msgmce.model;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.BiopsyProcedures;

/**
 * <p>Model for procedure code value/description.</p>
 *
 */
public class ProcedureCode extends Code {

    private boolean isPrincipalProcedure;

    public ProcedureCode() {
    }

    public ProcedureCode(String codeValue) {
        this.codeValue = codeValue;
    }

    public boolean isPrincipalProcedure() {
        return isPrincipalProcedure;
    }

    public void setPrincipalProcedure(boolean principalProcedure) {
        isPrincipalProcedure = principalProcedure;
    }
    
    @Override
    public void setEditDescription(String editDescription) {
    	// codeValue must already be set when such a message arrives, because it is trimmed to look
    	// up the replacement. A code absent from the map replaces @SG@ with an empty string.
    	if(!Strings.isNullOrEmpty(editDescription) && editDescription.contains("If not open biopsy, code @SG@ (MCE)")) {
    		String bioproc = "";
    		String codevalue = codeValue;
    		if(BiopsyProcedures.OpenNonOpenBiopsyProcMap.containsKey(codevalue.trim())) {
    			bioproc = BiopsyProcedures.OpenNonOpenBiopsyProcMap.get(codevalue.trim());
    		}
    		editDescription = editDescription.replace("@SG@", bioproc);
    		
    	}
    	super.setEditDescription(editDescription);
    }
    


    @Override
    public String toString() {
        return "ProcedureCode{" +
                "codeValue='" + codeValue + '\'' +
                ", codeDescription='" + codeDescription + '\'' +
                ", isPrincipalProcedure=" + isPrincipalProcedure +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProcedureCode that = (ProcedureCode) o;

        // Unlike DiagnosisCode, codeValue must be non-null here, since equals and hashCode call
        // methods on it.
        return codeValue.equals(that.codeValue);

    }

    @Override
    public int hashCode() {
        return codeValue.hashCode();
    }
}
