/*
 * Flattens procedures and their Umap procedure output into an index-aligned LinkedDataList. Each
 * procedure is repeated once for each mapped code. For example, procedure P with codes X and Y,
 * plus procedure Q with no output, yields inputs [P, P] and linked [X, Y].
 */
package com.quaranix.his.cer.msdrg.converter.transfer;

import com.quaranix.his.cer.msdrg.converter.transfer.generic.DataLinkListFactory;
import com.quaranix.his.cer.msdrg.converter.transfer.generic.LinkedDataList;
import com.quaranix.his.cer.umap.access.UmapOutputAccessor;
import com.quaranix.his.cer.umap.access.model.UmapProcedureCode;
import com.quaranix.his.cer.umap.access.model.UmapProcedureOutput;
import com.quaranix.his.cer.utility.dataformat.Procedure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UmapLinkedProc implements DataLinkListFactory<Procedure, UmapProcedureCode> {
    public static final String MANY_TO_ONE_CLSTR_MAPPED_CODE = "CLSTR";

    @Override
    public LinkedDataList<Procedure, UmapProcedureCode> createLinked(Collection<Procedure> sourceData) {
        if(sourceData == null) {
            return new LinkedDataList<>();
        }

        List<Procedure> sourceCodes = new ArrayList<>();
        List<UmapProcedureCode> mappedProcCodes = new ArrayList<>();

        for(Procedure inputCode : sourceData) {
            UmapProcedureOutput mayBeMapped = UmapOutputAccessor.getProcedureOutput(inputCode);
            // A procedure with no output or no codes adds nothing, so it is absent from the
            // result.
            if(mayBeMapped != null) {
                for(UmapProcedureCode mapped : mayBeMapped.getProcedureCodes()) {
                    // Both adds happen together so the two lists keep the same size, which the
                    // LinkedDataList constructor checks.
                    sourceCodes.add(inputCode);
                    mappedProcCodes.add(mapped);
                }
            }
        }

        return new LinkedDataList<>(sourceCodes, mappedProcCodes);
    }
}
