/*
 * Drives a ClaimReportDocument through a fixed sequence of sections for one request: heading,
 * patient and MDC/DRG block, diagnoses, procedures, then the claim summary.
 */
package com.quaranix.his.msgmce.service.report;

import com.quaranix.his.msgmce.model.request.GenerateReportRequestData;

public class ClaimReportVisitor {
  
  /**
   * startClaimReport must come first, since it sets the grouper version and ICD edition that later
   * sections read. Each section's start call is followed by its end call.
   */
  public void visitClaim(ClaimReportDocument claimReportDocument, GenerateReportRequestData requestData) {
    claimReportDocument.startClaimReport(requestData);
    visitPatient(claimReportDocument, requestData);
    visitDiagnosis(claimReportDocument, requestData);
    visitProcedure(claimReportDocument, requestData);
    claimReportDocument.endClaimReport(requestData);
  }
  
  public void visitPatient(ClaimReportDocument claimRep, GenerateReportRequestData request) {
    claimRep.startPatientReport(request);
    claimRep.endPatientReport(request);
    claimRep.startMdcDrgGrouperHacReport(request);
    claimRep.endMdcDrgGrouperHacReport(request);
  }
  
  public void visitDiagnosis(ClaimReportDocument claimRep, GenerateReportRequestData request) {
    claimRep.startDiagReport(request);
    claimRep.endDiagReport(request);
  }
  
  public void visitProcedure(ClaimReportDocument claimRep, GenerateReportRequestData request) {
    claimRep.startProcReport(request);
    claimRep.endProcReport(request);
  }
}
