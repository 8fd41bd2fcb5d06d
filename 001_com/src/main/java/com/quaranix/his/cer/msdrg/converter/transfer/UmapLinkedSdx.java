/*
 * Pairs each secondary diagnosis with every code its Umap diagnosis output holds, and returns the
 * pairs as an index-aligned LinkedDataList. Unlike the principal diagnosis linker, it allows
 * several codes and repeats the diagnosis for each one.
 */
package com.quaranix.his.cer.msdrg.converter.transfer;

import com.quaranix.his.cer.msdrg.converter.transfer.generic.DataLinkListFactory;
import com.quaranix.his.cer.msdrg.converter.transfer.generic.LinkedDataList;
import com.quaranix.his.cer.umap.access.UmapOutputAccessor;
import com.quaranix.his.cer.umap.access.model.UmapDiagnosisCode;
import com.quaranix.his.cer.umap.access.model.UmapDiagnosisOutput;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UmapLinkedSdx implements DataLinkListFactory<SecondaryDx, UmapDiagnosisCode> {

    @Override
    public LinkedDataList<SecondaryDx, UmapDiagnosisCode> createLinked(Collection<SecondaryDx> sourceData) {
        // A null collection yields the empty list rather than an exception.
        if(sourceData == null) {
            return new LinkedDataList<>();
        }

        List<SecondaryDx> sourceCodes = new ArrayList<>();
        List<UmapDiagnosisCode> mappedSdxCodes = new ArrayList<>();

        for(SecondaryDx inputCode : sourceData) {
            UmapDiagnosisOutput mayBeMapped = UmapOutputAccessor.getDiagnosisOutput(inputCode);
            if(mayBeMapped != null) {
                // For example, diagnosis D mapped to codes E and F adds D twice, then E and F once
                // each, in that order.
                for(UmapDiagnosisCode mapped : mayBeMapped.getDiagnosisCodes()) {
                    sourceCodes.add(inputCode);
                    mappedSdxCodes.add(mapped);
                }
            }
        }

        return new LinkedDataList<>(sourceCodes, mappedSdxCodes);
    }
}
