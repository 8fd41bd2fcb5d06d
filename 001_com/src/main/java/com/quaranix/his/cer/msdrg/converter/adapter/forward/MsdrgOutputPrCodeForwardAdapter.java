/*
 * Adapts a v1 output procedure code into the v2 MsdrgOutputPrCode by passing converted data to the
 * v2 superclass constructor. The input code is rebuilt from the legacy value, and the flags come
 * from createFlags, which must be static because it runs inside the super(...) argument list
 * before any instance exists.
 */
package com.quaranix.his.cer.msdrg.converter.adapter.forward;

import com.quaranix.his.cer.msdrg.converter.adapter.AdapterUtil;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgProcedureHacUsage;
import gov.syreto.msdrg.model.v2.MsdrgProcedureFlag;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgGroupingImpact;
import gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode;
import gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode;

import java.util.stream.Collectors;

/**
 * The adapter for the v1 output procedure code object, for forward compatibility.
 */
public class MsdrgOutputPrCodeForwardAdapter extends MsdrgOutputPrCode {
    
    public MsdrgOutputPrCodeForwardAdapter(
            gov.syreto.msdrg.model.transfer.MsdrgOutputPrCode legacyVersionOutputCode) {
        // Throws NullPointerException if the legacy code has no input code, because getValue is
        // called on it directly.
        super(new MsdrgInputPrCode(legacyVersionOutputCode.getInputPrCode().getValue()),
                createFlags(legacyVersionOutputCode));
    }

    private static MsdrgProcedureFlag createFlags(gov.syreto.msdrg.model.transfer.MsdrgOutputPrCode legacyVersionOutputCode) {
        // Arguments follow the v2 flag constructor order: recognized, grouping impact, operating
        // room, then HAC usages collected into a set.
        MsdrgProcedureFlag flags = new MsdrgProcedureFlag(
                legacyVersionOutputCode.isProcedureRecognizedByGrouper(),
                AdapterUtil.mapEnum(MsdrgGroupingImpact.class, legacyVersionOutputCode.getProcedureAffectsDrg()),
                legacyVersionOutputCode.isProcedureIsOperatingRoomProcedure(),
                legacyVersionOutputCode.getHacUsage().stream()
                    .map(value -> MsdrgProcedureHacUsage.fromHacValue(value.getHacValue()))
                    .collect(Collectors.toSet()));
        return flags;

    }
}
