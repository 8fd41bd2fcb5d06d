/*
 * Holds, for one procedure code of the claim, what the grouper found, in a class that cannot
 * change after it is built. The constructor sets every field and no setter exists. The input code
 * and the HAC usage set are kept as the references passed in, so changes made to them later show
 * through these getters.
 */
package gov.syreto.msdrg.model.transfer;

import gov.syreto.msdrg.model.MsdrgProcedureCode;
import gov.syreto.msdrg.model.enumeration.MsdrgGroupingImpact;
import gov.syreto.msdrg.model.enumeration.MsdrgProcedureHacUsage;

import java.util.Set;

/**
 * A procedure code of the claim with what the grouper found about it.
 */
public class MsdrgOutputPrCode {
	/**
	 * The procedure code object from the input, so its own marking and attributes are visible
	 * here.
	 */
	private final MsdrgProcedureCode inputPrCode;
	private final boolean procedureRecognizedByGrouper;
	private final MsdrgGroupingImpact procedureAffectsDrg;
	private final boolean procedureIsOperatingRoomProcedure;
	/**
	 * Stored without copying, so the getter returns the caller's set.
	 */
	private final Set<MsdrgProcedureHacUsage> hacUsage;

	public MsdrgOutputPrCode(MsdrgProcedureCode inputPrCode, boolean procedureRecognizedByGrouper,
			MsdrgGroupingImpact procedureAffectsDrg, boolean procedureIsOperatingRoomProcedure,
			Set<MsdrgProcedureHacUsage> hacUsage) {
		this.inputPrCode = inputPrCode;
		this.procedureRecognizedByGrouper = procedureRecognizedByGrouper;
		this.procedureAffectsDrg = procedureAffectsDrg;
		this.procedureIsOperatingRoomProcedure = procedureIsOperatingRoomProcedure;
		this.hacUsage = hacUsage;
	}

	public MsdrgProcedureCode getInputPrCode() {
		return inputPrCode;
	}

	public boolean isProcedureRecognizedByGrouper() {
		return procedureRecognizedByGrouper;
	}

	public MsdrgGroupingImpact getProcedureAffectsDrg() {
		return procedureAffectsDrg;
	}

	public boolean isProcedureIsOperatingRoomProcedure() {
		return procedureIsOperatingRoomProcedure;
	}

	public Set<MsdrgProcedureHacUsage> getHacUsage() {
		return hacUsage;
	}
}
