package gov.syreto.msdrg.model;

/**
 * Output flags of one procedure code, the values of MsdrgOutput's procedure flag map. No code here
 * fills one yet.
 */
public class MsdrgProcedureFlag {
}
