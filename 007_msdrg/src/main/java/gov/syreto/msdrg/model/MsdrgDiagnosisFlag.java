package gov.syreto.msdrg.model;

/**
 * Output flags of one diagnosis code, the values of MsdrgOutput's diagnosis flag map. No code here
 * fills one yet.
 */
public class MsdrgDiagnosisFlag {
}
