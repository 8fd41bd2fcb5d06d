/*
 * Links a principal diagnosis to its single mapped code from the Umap diagnosis output. A null
 * diagnosis gives an empty LinkedData. No output or an empty code list gives a pair with an empty
 * linked side. Two or more codes throw GhostRiderError.
 */
package com.quaranix.his.cer.msdrg.converter.transfer;

import com.quaranix.his.cer.msdrg.converter.transfer.generic.DataLinkFactory;
import com.quaranix.his.cer.msdrg.converter.transfer.generic.LinkedData;
import com.quaranix.his.cer.umap.access.UmapOutputAccessor;
import com.quaranix.his.cer.umap.access.model.UmapDiagnosisCode;
import com.quaranix.his.cer.umap.access.model.UmapDiagnosisOutput;
import com.quaranix.his.cer.utility.dataformat.PrincipalDx;
import com.quaranix.his.cer.utility.resource.GhostRiderError;

import java.util.List;
import java.util.stream.Collectors;

public class UmapLinkedPdx implements DataLinkFactory<PrincipalDx, UmapDiagnosisCode> {
    
    @Override
    public LinkedData<PrincipalDx, UmapDiagnosisCode> createLinked(PrincipalDx sourceData) {
        if(sourceData == null) {
            return new LinkedData<>();
        }

        UmapDiagnosisCode mappedPdxCode = null;
        
        UmapDiagnosisOutput mayBeMapped = UmapOutputAccessor.getDiagnosisOutput(sourceData);
        if(mayBeMapped != null) {
            List<UmapDiagnosisCode> mappedCodes = mayBeMapped.getDiagnosisCodes();
            // For example, the list [A] links A, the list [] leaves the link null, and the list
            // [A, B] reaches the throw below.
            if(mappedCodes.size() == 1){
                mappedPdxCode = mappedCodes.get(0);
            }
            else if(mappedCodes.size() > 1) {
                throw new GhostRiderError("PDX " + sourceData.getValue().orElse(null) + " mapped to multiple codes " + mappedCodes.stream().map(UmapDiagnosisCode::getCodeValue).collect(Collectors.toList()) + ". Can only handle one mapped PDX.");
            }
        }

        // The input side is always present here, so hasBoth reports whether exactly one code was
        // found.
        return new LinkedData<>(sourceData, mappedPdxCode);
    }
}
