/*
 * Writes a plain-text report for one grouped claim into a PrintWriterDocument, one section at a
 * time: the heading, patient details, the MDC, DRG and grouper-version block, diagnoses,
 * procedures, and then the initial DRG, payer, length of stay and claim edits. Each code's
 * description comes from a separate call to the component service's descriptions service, keyed by
 * the grouper version. startClaimReport must run before the other sections, because it sets
 * grouperVersion and icd. Later sections read those two fields to choose the ICD-9 or ICD-10 DRG
 * table, to format POA lines and to build "Invalid ICD" edits. Most sections catch their
 * exceptions and log them with the patient name, so a failure leaves that section partly written
 * and the report carries on.
 */
package com.quaranix.his.msgmce.service.report;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.BiopsyProcedures;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.model.enums.AffectGrouper;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.GenerateReportRequestData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.presenter.MsgMcePresenter;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.component.DescriptionsService;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;

public class ClaimReportDocument {
  
  ComponentService componentService;  
  PrintWriterDocument writer;
  /**
   * Set by startClaimReport from the output's version used. It is parsed as an integer by
   * getIcdVersion and writePOA, and it is passed with every description lookup.
   */
  String grouperVersion = "";
  /**
   * Becomes 9 or 10 in startClaimReport and stays 0 until then. It picks the DRG description table
   * and supplies the number in the "Invalid ICD-n-CM code (MCE)" edit text.
   */
  int icd = 0;
  
  public ClaimReportDocument(PrintWriterDocument writer, ComponentService componentService) {
    this.writer = writer;
    this.componentService = componentService;
  }
  
 /**
  * A DEFAULT_GROUPER_VERSION property ending in "A" forces ICD-9. Otherwise versions of 330 and
  * above map to 10, so "331" gives 10 and "250" gives 9. A non-numeric grouperVersion makes
  * parseInt throw NumberFormatException.
  */
 private int getIcdVersion() {
    String defGrouperVers = (String) AppController.properties.get("DEFAULT_GROUPER_VERSION");
    if (defGrouperVers.endsWith("A")) {
      return 9;
    } else {
      return (Integer.parseInt(grouperVersion) >= 330 ? 10 : 9);
    }
  }

  /**
   * Must be called first: it fixes grouperVersion and icd for every later section of this report.
   */
  protected void startClaimReport(GenerateReportRequestData requestData) { 
    grouperVersion = requestData.output.getVersionUsed();
    // Has to follow the assignment above, because getIcdVersion reads the grouperVersion just
    // stored.
    icd = getIcdVersion();
    writer.println();
    writer.println();
    writer.print(MsgMcePresenter.REPORT_HEADING);
    writer.println(" V" + MsgMcePresenter.DEFAULT_PRODUCT_VERSION);
    writer.println();  
    writer.println();    
  }  

  /**
   * Writes the closing block. Only ComponentRunException is caught here, so a description failure
   * stops the block at that point and logs it.
   */
  protected void endClaimReport(GenerateReportRequestData request) {
    try {
      writer.println();
      writer.println();
      writer.println("Initial");
      writer.print("DRG: ");
      String initialDRG = Strings.nullToEmpty(request.output.getInitialDiagnosisRelatedGroup());
      String tmp = "";
      if (!initialDRG.trim().isEmpty()) {
        // The DRG is padded to three digits before lookup, so "5" becomes "005". A blank DRG
        // prints as empty text with no lookup.
        initialDRG = Strings.padStart(initialDRG, 3, '0');
        if (icd == 10) {
          tmp = getDescription(initialDRG, DescriptionsService.DescriptionType.I10_DRG, grouperVersion);
          } else {
            tmp = getDescription(initialDRG, DescriptionsService.DescriptionType.DRG, grouperVersion);
        }
      }
      writer.print(initialDRG);
      writer.print(" ");
      writer.print(tmp);
      writer.println();
      writer.print("Primary Payer: ");
      writer.print("\t");
      // A blank payer writes only a line break and skips the description lookup.
      if (request.input.getPrimaryPayer().trim().equalsIgnoreCase("")) {
        writer.println("");
      } else {
        String payerDesc = getDescription(request.input.getPrimaryPayer(), DescriptionsService.DescriptionType.PAYER, grouperVersion);
        writer.print(request.input.getPrimaryPayer());
        writer.print("\t");
        writer.println(payerDesc);
      }
      writer.println();
      writer.print("Actual LOS: ");
      String los;
      try {
        // Parsing drops leading zeros, so "007" prints as "7". Non-numeric text prints as an empty
        // value.
        los = Integer.parseInt(request.input.getLengthOfStay()) + "";
      } catch (NumberFormatException e) {
        los = "";
      }
      writer.println(los);
      writer.println();
      writer.println("Patient Summary Edits: ");
      writer.println(getDescription(request.output.getEditReturnCode(), DescriptionsService.DescriptionType.CLAIM_EDIT, grouperVersion));
      writer.println();
      writer.println();
      writer.println("------------------------------------------------------------------------------");
    } catch (ComponentRunException e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), e);
    }
  } 
  
  protected void startPatientReport(GenerateReportRequestData request) {
    try {
      writer.print("Patient Name: ");
      writer.print(request.input.getPatientName());
      writer.print("\t\t");
      writer.print("Medical Record Number: ");
      writer.print(request.input.getMedicalRecordNumber());
      writer.println();
      writer.println();
      writer.print("Admit Date: ");
      writer.print(request.input.getAdmitDate());
      writer.print("\t");
      writer.print("Discharge Date: ");
      writer.print(request.input.getDischargeDate());
      writer.print("\t");
      writer.print("Birth Date: ");
      writer.print(request.input.getBirthDate());
      writer.println();
      writer.print("Optional Information: ");
      writer.print(request.input.getOptionalInformation());
      writer.println();
      writer.println();
      writer.print("Patient Account Number: ");
      writer.print(request.input.getAccountNumber());
      writer.println();
      writer.print("Age in Years: ");
      try {
          // A numeric age prints as an integer, so "045" prints as 45. Other text prints as given.
          writer.print(Integer.parseInt(request.input.getAge()));
      } catch (NumberFormatException e) {
          writer.print(request.input.getAge());
      }
      writer.print("\t\t");
      writer.print("Sex: ");
      writer.print(getDescription(request.input.getSex(), DescriptionsService.DescriptionType.SEX, grouperVersion));
      writer.println();
      String ds;
      String dsDesc;
      if (request.input.getDischargeStatusDescription() != null) {
        // The first two characters are the status code. When no separate description is given, the
        // rest of the string is used, so "01Home" prints "01 Home". A status shorter than two
        // characters throws; the catch below logs it, and the status line is not written.
        ds = request.input.getDischargeStatus().substring(0, 2);
        dsDesc = request.input.getDischargeStatusDescription();
      } else {
          ds = request.input.getDischargeStatus().substring(0, 2);
          dsDesc = request.input.getDischargeStatus().substring(2);
      }
      writer.print("Discharge Status: ");
      writer.print(ds);
      writer.print(" ");
      writer.print(dsDesc);
      writer.println();
    } catch (Exception e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), e);
    }
  }  
  
  protected void endPatientReport(GenerateReportRequestData request) {
    writer.println();
  } 
  
  /**
   * Writes the MDC, final DRG, cost weight, grouper version line and HAC status. Any exception
   * ends the section and is logged with the patient name.
   */
  protected void startMdcDrgGrouperHacReport(GenerateReportRequestData request) {    
    try {
      String finalMdc = Strings.nullToEmpty(request.output.getFinalMajorDiagnosticCategory());
      String description  =  Strings.nullToEmpty(request.output.getFinalMajorDiagnosticCategoryDescription());
      if (!finalMdc.trim().isEmpty()) {
        // The MDC is padded to two digits, so "5" becomes "05" before lookup. "00" means none, and
        // it prints a blank code with "No MDC assigned". A blank MDC keeps the description
        // supplied in the output.
        finalMdc = Strings.padStart(finalMdc, 2, '0');
        if (finalMdc.equalsIgnoreCase("00")) {
          finalMdc = "";
          description = "No MDC assigned";
        } else {
          description = getDescription(finalMdc, DescriptionsService.DescriptionType.MDC, grouperVersion);
        }
      }
      writer.print("MDC: ");
      writer.print(finalMdc);
      writer.print("\t");
      writer.print(description);
      writer.println();
  
      writer.print("Final");
      writer.println();
      writer.print("DRG: ");
      String finalDrg = request.output.getFinalDiagnosisRelatedGroup();
      String tmp = "";
      if (!finalDrg.trim().isEmpty()) {
        // Padded to three digits and looked up in the ICD-9 or ICD-10 table, as with the initial
        // DRG.
        finalDrg = Strings.padStart(finalDrg, 3, '0');
        if ((icd == 10)) {
          tmp = getDescription(finalDrg, DescriptionsService.DescriptionType.I10_DRG, grouperVersion);
        } else {
          tmp = getDescription(finalDrg, DescriptionsService.DescriptionType.DRG, grouperVersion);
        }
      }
      // The return code description is printed on the same line, after the DRG description.
      String drgReturnCode = request.output.getDrgReturnCode();
      String drgRcDesc = "";
      if (!drgReturnCode.trim().isEmpty()) {
        drgRcDesc = getDescription(drgReturnCode, DescriptionsService.DescriptionType.DRG_RETURN_CODE, grouperVersion);
      }
     
      writer.print(finalDrg); 
      writer.print(" ");
      writer.print((tmp));
      
      writer.print(" ");
      writer.print(drgRcDesc);
      writer.println();
      writer.print("Cost Weight: ");
      writer.print(request.output.getCostWeight());
      writer.println();

      DateTime dischargeDate;
      // A missing or blank discharge date, or one rejected with IllegalFieldValueException, falls
      // back to defaultGrouperEffectiveDate. Other parse failures reach the outer catch.
      if ((request.input.getDischargeDate() != null) && (!(request.input.getDischargeDate().trim()).equalsIgnoreCase(""))) {
        try {
          dischargeDate = DateTime.parse(request.input.getDischargeDate(), MsgMcePresenter.defaultDateTimeFormatter);
        } catch (IllegalFieldValueException e) {
          dischargeDate = MsgMcePresenter.defaultGrouperEffectiveDate;
        }
      } else {
        dischargeDate = MsgMcePresenter.defaultGrouperEffectiveDate;
      }
      // The version is reported "USED BY DEFAULT" when the discharge date is blank or lies outside
      // defaultGrouperInterval. Otherwise it is reported as "used". A date that failed to parse is
      // not blank, so it takes the interval check with the fallback date.
      if ((request.input.getDischargeDate().trim().equalsIgnoreCase("")) && (dischargeDate.isEqual(MsgMcePresenter.defaultGrouperEffectiveDate))) {
        writer.println(getDescription(request.output.getVersionUsed(), DescriptionsService.DescriptionType.VERSION_USED, grouperVersion) + " USED BY DEFAULT.");
      } else if (!MsgMcePresenter.defaultGrouperInterval.contains(dischargeDate)) {
        writer.println(getDescription(request.output.getVersionUsed(), DescriptionsService.DescriptionType.VERSION_USED, grouperVersion) + " USED BY DEFAULT.");
      } else {
        writer.println(getDescription(request.output.getVersionUsed(), DescriptionsService.DescriptionType.VERSION_USED, grouperVersion) + " used.");
      }    
      writer.println(getDescription(request.output.getHacStatus(), DescriptionsService.DescriptionType.HAC_STATUS, grouperVersion));
    } catch (Exception ex) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), ex);
    }
  }  
  
  protected void endMdcDrgGrouperHacReport(GenerateReportRequestData request) {
    writer.println();
  }
  
  /**
   * Sections are written in the order admitting, principal, then secondary diagnoses.
   */
  protected void startDiagReport(GenerateReportRequestData request) {
    visitAdmitDiagnosis(request);
    visitPrincipalDiagnosis(request);
    visitSecondaryDiagnoses(request);
  }  
  
  protected void endDiagReport(GenerateReportRequestData request) {
  }
  
  protected void startProcReport(GenerateReportRequestData request) {
    visitPrincipalProcedure(request);
    visitSecondaryProcedures(request); 
  }
  
  /**
   * The first entry of getProcedureCodes is treated as the principal procedure.
   * visitSecondaryProcedures starts at index 1.
   */
  private void visitPrincipalProcedure(GenerateReportRequestData request) {
    writer.println("Principal Procedure: ");
    if (request.output.getProcedureCodes().size() >= 1) {
      ProcedureCode principalProcedure = request.output.getProcedureCodes().get(0); 
      if (Strings.isNullOrEmpty(Strings.nullToEmpty(principalProcedure.getCodeValue()).trim())) {
        writer.println("No principal procedure.");     
      } else {
        String principalProc = principalProcedure.getCodeValue();
        String principalProcDesc = principalProcedure.getCodeDescription();
        writer.print(principalProc);
        writer.print("\t");
        writer.print(principalProcDesc);
        if (principalProcedure.getReturnFlags() != null) { 
          String tmpReturnFlags = principalProcedure.getReturnFlags();
          // Splits the flags into two-character groups, so "2321" becomes "[23, 21]". The ", "
          // separators keep a match inside one group. Groups 23 and 21 are turned into 00 so they
          // are not reported, and the string is rebuilt: "[00, 00]" becomes "0000". If neither
          // code is present, the original flags are used unchanged.
          String tmp = Arrays.toString(tmpReturnFlags.split("(?<=\\G..)"));
          if (tmp.contains("23")) {
            tmp = tmp.replaceAll("23", "00");
            tmpReturnFlags = tmp.replaceAll(", ", "").replace("[", "").replace("]", "");
          }
          if (tmp.contains("21")) {
            tmp = tmp.replaceAll("21", "00");
            tmpReturnFlags = tmp.replaceAll(", ", "").replace("[", "").replace("]", "");
          }
          // Affect-grouper descriptions go on the same line as the code, followed by the HAC
          // marker when the procedure has HAC hits.
          processSgAffectGrouperFlags(tmpReturnFlags);
          addProcedureHacIndicator(principalProcedure);
        }
        writer.println();
        String editDescription = Strings.nullToEmpty(principalProcedure.getEditDescription());
        // The @SG@ placeholder is replaced with the non-open biopsy code mapped from this
        // procedure, or with empty text when no mapping exists.
        if (editDescription.contains("@SG@")) {
          editDescription = editDescription.replace("@SG@", getNonOpenBiopsyProcedure(principalProc));
        }
        writeEditDescription(editDescription);
        
        writer.println();        
      }
    } else {
      writer.println("No principal procedure.");      
      writer.println(); 
    }   
  }

  /**
   * Splits edits on ';' after trimming entries and dropping empty ones. The first edit gets a
   * "\tEdit: " prefix, and each later edit is indented with a tab and six spaces to line up under
   * it. For example, "A; B;" prints "\tEdit: A" and then "\t      B". Empty input writes nothing.
   */
  private void writeEditDescription(String editDescription) {
    String output  = removeTrailingSeperators(editDescription, ';'); 
    if (!Strings.isNullOrEmpty(output)) {
      String[] edits = output.split(";");
      int count = edits.length;
      writer.print("\t");
      writer.print("Edit: ");
      for (int itor = 0; itor < edits.length; itor++) {
        writer.println(edits[itor]); 
        if ((itor + 1) != edits.length) {
          writer.print("\t");
          writer.print("      ");
        }
      }
    }
  }  
  
  protected void endProcReport(GenerateReportRequestData request) {
  }  
  
  /**
   * Writes the admitting diagnosis. Its edit is shown only when the edit begins with "Invalid
   * ICD".
   */
  private void visitAdmitDiagnosis(GenerateReportRequestData request) {
    try {
      DiagnosisCode adx = request.output.getAdmitDiagnosisCode();
      String admitDx = Strings.nullToEmpty(adx.getCodeValue());
      String description = Strings.nullToEmpty(adx.getCodeDescription());
      writer.println("Admitting Diagnosis: ");
      if (!Strings.isNullOrEmpty(admitDx.trim())) {
        writer.print(admitDx);      
        writer.print("\t");
        writer.println(description);
      } else { 
        writer.println("No admission diagnosis.");
      }   
      String invalidEdit = "Invalid ICD-" + icd + "-CM code (MCE)";
      // When the description is "No description found", the stored edit is replaced by the
      // generated one, for example "Invalid ICD-10-CM code (MCE)" when icd is 10.
      String editDescription = description.equalsIgnoreCase("No description found") ? invalidEdit : Strings.nullToEmpty(adx.getEditDescription());
      writer.println();
      if (editDescription.startsWith("Invalid ICD")) {
        writeEditDescription(editDescription);
      }
      writer.println();
    } catch (Exception ex) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), ex);
    }
  }
  
  /**
   * Writes the principal diagnosis. Unlike the admitting diagnosis, every edit is written, not
   * only "Invalid ICD" ones.
   */
  private void visitPrincipalDiagnosis(GenerateReportRequestData request) {
    try {
      writer.println("Principal Diagnosis: ");
      DiagnosisCode pdx = request.output.getPrincipalDiagnosisCode();
      String pdxCode = Strings.nullToEmpty(pdx.getCodeValue());      
      String pdxDesc = Strings.nullToEmpty(pdx.getCodeDescription());
      Character poa = pdx.getPresentOnAdmission();
      String invalidEdit = "Invalid ICD-" + icd + "-CM code (MCE)";
      String editDescription = pdxDesc.equalsIgnoreCase("No description found") ? invalidEdit : Strings.nullToEmpty(pdx.getEditDescription());
      // A blank code is left out, but the tab and description are still printed so the line keeps
      // its layout.
      if (!Strings.isNullOrEmpty(pdxCode.trim())) {
        writer.print(pdxCode);      
      }
      writer.print("\t");
      writer.print(pdxDesc);
      if (pdx.getReturnFlags() != null) {
        processDxAffectGrouperFlags(pdx.getReturnFlags(), pdx.getHacFlags());
      }
      writer.println();
      
      writePOA(poa);
      writeEditDescription(editDescription);
      writer.println();
    } catch (ComponentRunException ex) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), ex);
    }
  }
  
  /**
   * Below version 260 a POA line appears only when poa is present. From 260 upward a "POA:" line
   * is always written, empty when poa is null. For example, "250" with a null poa writes nothing,
   * while "260" writes a bare "\tPOA: ".
   */
  private void writePOA(Character poa) throws ComponentRunException {
    try {
      if ((poa != null) && (Integer.parseInt(grouperVersion) < 260)) {
        writer.print("\tPOA: ");
        writer.print(getDescription(poa.toString(), DescriptionsService.DescriptionType.POA, grouperVersion));
        writer.println(); 
      } else if (Integer.parseInt(grouperVersion) >= 260) {
        writer.print("\tPOA: ");
        if (poa != null) {
          writer.print(getDescription(poa.toString(), DescriptionsService.DescriptionType.POA, grouperVersion));
        }
        writer.println();
      } 
    } catch (NumberFormatException e) {
      // A non-numeric grouper version writes no POA at all
    }
  }
 
  /**
   * Reads the flags as two-digit codes, skips blank and "00" groups, and prints the report
   * description of each one known as a procedure AffectGrouper. Unknown ids print nothing. A
   * non-numeric group throws at parseInt, and the catch logs it, so the remaining flags are not
   * printed.
   */
  private void processSgAffectGrouperFlags(String returnFlags) {    
    try {
      Iterable<String> flags = Splitter.fixedLength(2).split(returnFlags);
      for (String flag : flags) {
        if (!flag.trim().isEmpty() && !flag.trim().equals("00")) {
          Optional<AffectGrouper> affectGrouper = AffectGrouper.ofId(Integer.parseInt(flag), DescriptionsService.CodeType.PROC);
          affectGrouper.ifPresent(value -> writer.print(" " + value.getReportDescription()));
        }
      }
    } catch (Exception e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
    } 
  }
  
  /**
   * Works like the procedure version but for diagnosis codes. Flag 99 is printed only when
   * hacFlags begins with "1". For example, "0599" with hacFlags "0" prints only the description
   * for 05.
   */
  private void processDxAffectGrouperFlags(String returnFlags, String hacFlags) {    
    try {
      Iterable<String> flags = Splitter.fixedLength(2).split(returnFlags);
      for (String flag : flags) {
        if (!flag.trim().isEmpty() && !flag.trim().equals("00")) {
          if (!flag.trim().equals("99") || hacFlags.startsWith("1")) {
            Optional<AffectGrouper> affectGrouper = AffectGrouper.ofId(Integer.parseInt(flag), DescriptionsService.CodeType.DIAG);
            affectGrouper.ifPresent(value -> writer.print(" " + value.getReportDescription()));
          } 
        }
      }
    } catch (Exception e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
    } 
  }

  /**
   * Adds the HAC marker once when the procedure has any HAC count above zero.
   */
  private void addProcedureHacIndicator(ProcedureCode procedure) {    
    try {
      if (procedure.getHacCount() > 0) {
        writer.print(" " + AffectGrouper.HAC.getReportDescription());
      }
    } catch (Exception e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
    } 
  }
   
  /**
   * Entries with blank codes are skipped. "No secondary diagnoses." appears only when the list is
   * empty or every code in it is blank.
   */
  private void visitSecondaryDiagnoses(GenerateReportRequestData request) {
    try {
      writer.print("Secondary Diagnoses: ");      
      writer.println();
      List<DiagnosisCode> dxList = request.output.getSecondaryDiagnoses();
      ListIterator<DiagnosisCode> dxListIterator = dxList.listIterator();
      boolean writeNoSecondaryDx = true;
      while (dxListIterator.hasNext()) {
        DiagnosisCode dxCode = dxListIterator.next();
        String sdx = Strings.nullToEmpty(dxCode.getCodeValue());
        if (!Strings.isNullOrEmpty(sdx.trim())) {
          writeNoSecondaryDx = false;
          String sdxDesc = Strings.nullToEmpty(dxCode.getCodeDescription());
          writer.print(sdx + "\t" + sdxDesc);
          if (dxCode.getReturnFlags() != null) {
            processDxAffectGrouperFlags(dxCode.getReturnFlags(), dxCode.getHacFlags());
          }
          writer.println();
          writePOA(dxCode.getPresentOnAdmission());
          String tmpCV = dxCode.getCodeValue();
          String editDescription = "";
          // Codes made only of zeros, from one to seven digits long, get no edit line.
          if ((tmpCV.equalsIgnoreCase("0")) ||
              (tmpCV.equalsIgnoreCase("00")) ||
              (tmpCV.equalsIgnoreCase("000")) ||
              (tmpCV.equalsIgnoreCase("0000")) ||
              (tmpCV.equalsIgnoreCase("00000")) ||
              (tmpCV.equalsIgnoreCase("000000")) ||
              (tmpCV.equalsIgnoreCase("0000000"))) {
            editDescription = "";
          } else { 
            String invalidEdit = "Invalid ICD-" + icd + "-CM code (MCE)";
            editDescription = sdxDesc.equalsIgnoreCase("No description found") ? invalidEdit : Strings.nullToEmpty(dxCode.getEditDescription());
          }
          writeEditDescription(editDescription);
        }
      }
      if (writeNoSecondaryDx) {
         writer.println("No secondary diagnoses.");
      } 
      
      writer.println();
      writer.println();
    } catch (Exception ex) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), ex);
    }
  }
  
  private void visitSecondaryProcedures(GenerateReportRequestData request) {
    boolean writeNoSecondary = true;
    try { 
      List<ProcedureCode> sgCodes = request.output.getProcedureCodes();
      writer.println("Secondary Procedures: ");
      for (int i = 1; i < sgCodes.size(); i++) {
        ProcedureCode sgCode  = sgCodes.get(i);
        String secondaryProc = Strings.nullToEmpty(sgCode.getCodeValue());
        if (!Strings.isNullOrEmpty(secondaryProc.trim())) {
          writeNoSecondary = false;
          String secondaryProcDesc = sgCode.getCodeDescription();
          writer.print(secondaryProc);
          writer.print("\t");
          writer.print(secondaryProcDesc);
          if (sgCode.getReturnFlags() != null) {
            String tmpReturnFlags  = sgCode.getReturnFlags();
            String tmp = Arrays.toString(tmpReturnFlags.split("(?<=\\G..)"));
            if (tmp.contains("23")) {
              tmp = tmp.replaceAll("23", "00");
              tmpReturnFlags = tmp.replaceAll(", ", "").replace("[", "").replace("]", "");
            }
            if (tmp.contains("21")) {
              tmp = tmp.replaceAll("21", "00");
              tmpReturnFlags = tmp.replaceAll(", ", "").replace("[", "").replace("]", "");
            }
            processSgAffectGrouperFlags(tmpReturnFlags);  
            addProcedureHacIndicator(sgCode);          
          }
          writer.println();
          String editDescription = Strings.nullToEmpty(sgCode.getEditDescription());
          if (editDescription.contains("@SG@")) {
            editDescription = editDescription.replace("@SG@", getNonOpenBiopsyProcedure(secondaryProc));
          }
          writeEditDescription(editDescription);
        }
      }      
      if (writeNoSecondary) {
        writer.println("No secondary procedures.");
      }
    } catch (Exception e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), e);
    }
  }
  
  /**
   * Makes one descriptions-service call per item and returns whatever the response holds under
   * that exact item key.
   */
  private String getDescription(String item, DescriptionsService.DescriptionType descriptionType, String grouperVersion) throws  ComponentRunException {
    DescriptionsRequestData requestData = new DescriptionsRequestData(item, descriptionType, grouperVersion);
    DescriptionsResponseData responseData = (DescriptionsResponseData)componentService.runDescriptionsService(requestData);
    return responseData.descriptions.get(item);
  }   
  
  /**
   * Returns empty text when the code has no entry in the open-to-non-open biopsy map.
   */
  private String getNonOpenBiopsyProcedure(String openBiopsyProcedure) {
    String nonOpenBiopsyProc = "";
    if (BiopsyProcedures.OpenNonOpenBiopsyProcMap.containsKey(openBiopsyProcedure)) {
      nonOpenBiopsyProc = BiopsyProcedures.OpenNonOpenBiopsyProcMap.get(openBiopsyProcedure);
    } 
    return nonOpenBiopsyProc;
  }
  
  /**
   * Trims each piece and drops empty ones, so "A; ;B;" becomes "A;B". This removes trailing
   * separators and also any empty pieces inside the string.
   */
  private String removeTrailingSeperators (String item, char seperator) {
    Splitter splitter = Splitter.on(seperator).omitEmptyStrings().trimResults();
    Joiner joiner = Joiner.on(seperator).skipNulls();
    return joiner.join(splitter.split(item));
  }
  
  @Override
  public String toString() {
    return super.toString(); 
  }
}
