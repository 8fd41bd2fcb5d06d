/*
 * Writes a plain-text claim report for one grouped claim into a shared PrintWriterDocument,
 * turning codes from the request's input and output into readable text through the descriptions
 * component. The start and end methods write the sections in call order: the heading, patient
 * details, the MDC/DRG/grouper/HAC block, diagnoses, procedures, and a closing block with the
 * initial DRG, payer, length of stay and summary edits. startClaimReport must run first, because
 * it sets grouperVersion and the ICD version that later lookups and edit texts depend on. Most
 * section methods catch their own failures and log them with the patient name, so a failed step
 * ends only the rest of that section.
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
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.GenerateReportRequestData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.presenter.MsgMcePresenter;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.component.DescriptionsService;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;

/**
 * Writes the claim report document.
 */
public class ClaimReportDocument {

  /**
   * Runs the descriptions lookups that every getDescription call goes through.
   */
  ComponentService componentService;
  /**
   * Shared output target; each section appends to it in the order the start and end methods are
   * called.
   */
  PrintWriterDocument writer;
  /**
   * Version used by the grouper, copied from the output in startClaimReport. It is passed to every
   * lookup and parsed as an integer for the ICD and POA decisions, and stays empty until that
   * call.
   */
  String grouperVersion = "";
  /**
   * ICD version, 9 or 10, set by startClaimReport and 0 before that. It selects the DRG
   * description table and the number in the "Invalid ICD-n-CM code" edit text.
   */
  int icd = 0;

  public ClaimReportDocument(PrintWriterDocument writer, ComponentService componentService) {
    this.writer = writer;
    this.componentService = componentService;
  }

  /**
   * A default grouper version ending in "A" forces ICD-9 whatever grouperVersion holds. Otherwise
   * versions from 330 up map to ICD-10: "331" gives 10 and "329" gives 9. A non-numeric
   * grouperVersion makes parseInt throw, and startClaimReport does not catch it.
   */
  private int getIcdVersion() {
    String defGrouperVers = (String) AppController.properties.get("DEFAULT_GROUPER_VERSION");

    if (defGrouperVers.endsWith("A")) {
      return 9;
    }
    return Integer.parseInt(grouperVersion) >= 330 ? 10 : 9;
  }

  /**
   * Must run before the other sections: it records the version used and derives icd from it, then
   * writes the heading with the product version between pairs of blank lines.
   */
  protected void startClaimReport(GenerateReportRequestData requestData) {
    grouperVersion = requestData.output.getVersionUsed();
    icd = getIcdVersion();
    writer.println();
    writer.println();
    writer.print(MsgMcePresenter.REPORT_HEADING);
    writer.println(" V" + MsgMcePresenter.DEFAULT_PRODUCT_VERSION);
    writer.println();
    writer.println();
  }

  /**
   * Writes the closing block and a dashed separator line. Only ComponentRunException is caught
   * here, so any other runtime exception reaches the caller.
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
        // Pads the DRG to three digits before the lookup, so "5" becomes "005". A blank DRG skips
        // the lookup and prints as it is, with an empty description.
        initialDRG = Strings.padStart(initialDRG, 3, '0');
        // ICD-10 versions use a separate DRG description table.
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
      // A blank payer prints only the label and a tab and ends the line; otherwise the payer code
      // and its description are printed, separated by a tab.
      if (request.input.getPrimaryPayer().trim().equalsIgnoreCase("")) {
        writer.println("");
      } else {
        String payerDesc = getDescription(request.input.getPrimaryPayer(), DescriptionsService.DescriptionType.PAYER,
            grouperVersion);
        writer.print(request.input.getPrimaryPayer());
        writer.print("\t");
        writer.println(payerDesc);
      }
      writer.println();
      writer.print("Actual LOS: ");
      String los;
      // The length of stay is passed through int so that leading zeros drop, e.g. "0007" prints as
      // "7"; a non-numeric value prints as blank.
      try {
        los = Integer.parseInt(request.input.getLengthOfStay()) + "";
      } catch (NumberFormatException e) {
        los = "";
      }
      writer.println(los);
      writer.println();
      writer.println("Patient Summary Edits: ");
      // The edit return code is looked up and printed even when it is blank.
      writer.println(getDescription(request.output.getEditReturnCode(),
          DescriptionsService.DescriptionType.CLAIM_EDIT, grouperVersion));
      writer.println();
      writer.println();
      writer.println("------------------------------------------------------------------------------");
    } catch (ComponentRunException e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), e);
    }

  }

  /**
   * Writes the demographic fields straight from the input. Any exception, such as a discharge
   * status shorter than two characters, is logged and the rest of the section is skipped.
   */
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
        // A numeric age prints without leading zeros, e.g. "065" as 65; any other text prints
        // unchanged.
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
      // The first two characters of the discharge status are the code. A supplied description is
      // used when present; otherwise the rest of the status string is used, e.g. "01Home" gives
      // "01" and "Home".
      if (request.input.getDischargeStatusDescription() != null) {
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
   * Writes the final MDC, the final DRG with its description and DRG return-code text, the cost
   * weight, the grouper version used and whether it was a default, and then the HAC status
   * description.
   */
  protected void startMdcDrgGrouperHacReport(GenerateReportRequestData request) {
    try {
      String finalMdc = Strings.nullToEmpty(request.output.getFinalMajorDiagnosticCategory());
      String description = Strings.nullToEmpty(request.output.getFinalMajorDiagnosticCategoryDescription());
      // A non-blank MDC is padded to two digits. "0" or "00" means no MDC, so the code is blanked
      // and fixed text is shown. A blank MDC keeps the description from the output.
      if (!finalMdc.trim().isEmpty()) {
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
        // Padded to three digits like the initial DRG, with the description table chosen by icd.
        finalDrg = Strings.padStart(finalDrg, 3, '0');
        if (icd == 10) {

          tmp = getDescription(finalDrg, DescriptionsService.DescriptionType.I10_DRG, grouperVersion);
        } else {
          tmp = getDescription(finalDrg, DescriptionsService.DescriptionType.DRG, grouperVersion);
        }

      }

      String drgReturnCode = request.output.getDrgReturnCode();
      String drgRcDesc = "";
      // A return-code description is added only for a non-blank code.
      if (!drgReturnCode.trim().isEmpty()) {
        drgRcDesc = getDescription(drgReturnCode, DescriptionsService.DescriptionType.DRG_RETURN_CODE, grouperVersion);
      }

      writer.print(finalDrg);
      writer.print(" ");
      writer.print(tmp);
      writer.print(" ");
      writer.print(drgRcDesc);
      writer.println();
      writer.print("Cost Weight: ");
      writer.print(request.output.getCostWeight());
      writer.println();
      DateTime dischargeDate = null;
      // The discharge date is parsed with the presenter's default formatter. Missing or blank
      // dates and IllegalFieldValueException fall back to the default grouper effective date;
      // other parse errors reach the outer catch.
      if (request.input.getDischargeDate() != null && !request.input.getDischargeDate().trim().equalsIgnoreCase("")) {
        try {
          dischargeDate = DateTime.parse(request.input.getDischargeDate(), MsgMcePresenter.defaultDateTimeFormatter);
        } catch (IllegalFieldValueException e) {
          dischargeDate = MsgMcePresenter.defaultGrouperEffectiveDate;
        }
      } else {
        dischargeDate = MsgMcePresenter.defaultGrouperEffectiveDate;
      }
      // "USED BY DEFAULT." is printed when the discharge date was blank, or when the parsed or
      // fallback date lies outside the default grouper interval. Only a date inside the interval
      // gives "used.".
      if ((request.input.getDischargeDate() == null || request.input.getDischargeDate().trim().equalsIgnoreCase(""))
          && dischargeDate.isEqual(MsgMcePresenter.defaultGrouperEffectiveDate)) {
        writer.println(
            getDescription(request.output.getVersionUsed(), DescriptionsService.DescriptionType.VERSION_USED,
                grouperVersion) + " USED BY DEFAULT.");
      } else if (!MsgMcePresenter.defaultGrouperInterval.contains(dischargeDate)) {
        writer.println(
            getDescription(request.output.getVersionUsed(), DescriptionsService.DescriptionType.VERSION_USED,
                grouperVersion) + " USED BY DEFAULT.");
      } else {
        writer.println(getDescription(request.output.getVersionUsed(), DescriptionsService.DescriptionType.VERSION_USED,
            grouperVersion) + " used.");
      }
      // The HAC status description goes on its own line.
      writer.println(
          getDescription(request.output.getHacStatus(), DescriptionsService.DescriptionType.HAC_STATUS, grouperVersion));

    } catch (Exception ex) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error in Patient " + request.input.getPatientName(), ex);
    }
  }

  protected void endMdcDrgGrouperHacReport(GenerateReportRequestData request) {
    writer.println();
  }

  /**
   * Diagnoses are written in a fixed order: admitting, then principal, then secondary.
   */
  protected void startDiagReport(GenerateReportRequestData request) {
    visitAdmitDiagnosis(request);
    visitPrincipalDiagnosis(request);
    visitSecondaryDiagnoses(request);
  }

  protected void endDiagReport(GenerateReportRequestData request) {
  }

  /**
   * The principal procedure is entry 0 of the output procedure list, and the secondary procedures
   * start at entry 1.
   */
  protected void startProcReport(GenerateReportRequestData request) {
    visitPrincipalProcedure(request);
    visitSecondaryProcedures(request);
  }

  /**
   * A blank code at entry 0 prints "No principal procedure." and returns without the trailing
   * blank line that the empty-list branch writes.
   */
  private void visitPrincipalProcedure(GenerateReportRequestData request) {

    writer.println("Principal Procedure: ");
    if (request.output.getProcedureCodes().size() >= 1) {
      ProcedureCode principalProcedure = request.output.getProcedureCodes().get(0);

      if (Strings.isNullOrEmpty(Strings.nullToEmpty(principalProcedure.getCodeValue()).trim())) {
        writer.println("No principal procedure.");
        return;
      }

      String principalProc = principalProcedure.getCodeValue();
      String principalProcDesc = principalProcedure.getCodeDescription();

      writer.print(principalProc);
      writer.print("\t");
      writer.print(principalProcDesc);

      if (principalProcedure.getReturnFlags() != null) {
        // Blank out return flags 23 and 21 before describing the rest
        String tmpReturnFlags = principalProcedure.getReturnFlags();
        // Splitting into two-character groups keeps a match from spanning two flags: raw "1232"
        // contains "23", but "[12, 32]" does not. After the replacement, the brackets and
        // separators are stripped again, e.g. "2305" becomes "[00, 05]" and then "0005".
        String tmp = Arrays.toString(tmpReturnFlags.split("(?<=\\G..)"));
        // When neither flag occurs, the original string goes on unchanged.
        if (tmp.contains("23")) {
          tmp = tmp.replaceAll("23", "00");
          tmpReturnFlags = tmp.replaceAll(", ", "").replace("[", "").replace("]", "");
        }
        if (tmp.contains("21")) {
          tmp = tmp.replaceAll("21", "00");
          tmpReturnFlags = tmp.replaceAll(", ", "").replace("[", "").replace("]", "");
        }
        // processReturnFlags skips "00" pieces, so the blanked flags get no description. The HAC
        // indicator is added only when return flags are present.
        processReturnFlags(tmpReturnFlags, DescriptionsService.DescriptionType.AFFECTS_GROUPER);
        addProcedureHacIndicator(principalProcedure, DescriptionsService.DescriptionType.AFFECTS_GROUPER);
      }

      writer.println();

      // "@SG@" in the edit text is replaced by the non-open biopsy counterpart of this code, or by
      // empty text when the map has no entry for it.
      String editDescription = Strings.nullToEmpty(principalProcedure.getEditDescription());
      if (editDescription.contains("@SG@")) {
        editDescription = editDescription.replace("@SG@", getNonOpenBiopsyProcedure(principalProc));
      }
      writeEditDescription(editDescription);
      writer.println();
    } else {
      writer.println("No principal procedure.");
      writer.println();
    }

  }

  /**
   * Trims the edit text and drops empty ';' pieces, then prints each remaining edit on its own
   * line. The first follows "Edit: ", and later ones are indented by a tab plus six spaces to line
   * up under it. Empty input writes nothing; "A; ;B;" prints "Edit: A" and then an aligned "B".
   */
  private void writeEditDescription(String editDescription) {
    String output = removeTrailingSeperators(editDescription, ';');
    if (!Strings.isNullOrEmpty(output)) {
      String[] edits = output.split(";");
      int count = edits.length;
      writer.print("\t");
      writer.print("Edit: ");
      for (int itor = 0; itor < edits.length; itor++) {
        writer.println(edits[itor]);
        if (itor + 1 != edits.length) {
          writer.print("\t");
          writer.print("      ");
        }
      }
    }

  }

  protected void endProcReport(GenerateReportRequestData request) {
  }

  /**
   * Prints the code and description, or a no-admission line. An edit is written only when it
   * starts with "Invalid ICD". The description "No description found" forces the invalid-code text
   * built from icd, e.g. "Invalid ICD-10-CM code (MCE)", and other edit descriptions are not shown
   * for this code.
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
      String editDescription = description.equalsIgnoreCase("No description found") ? invalidEdit : Strings.nullToEmpty(
          adx.getEditDescription());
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
   * Unlike the admitting diagnosis, every edit is written here. The tab and description print even
   * when the code is blank. Only ComponentRunException is caught.
   */
  private void visitPrincipalDiagnosis(GenerateReportRequestData request) {
    try {
      writer.println("Principal Diagnosis: ");

      DiagnosisCode pdx = request.output.getPrincipalDiagnosisCode();
      String pdxCode = Strings.nullToEmpty(pdx.getCodeValue());
      String pdxDesc = Strings.nullToEmpty(pdx.getCodeDescription());
      String poa = Strings.nullToEmpty(pdx.getPresentOnAdmission());
      String invalidEdit = "Invalid ICD-" + icd + "-CM code (MCE)";
      String editDescription = pdxDesc.equalsIgnoreCase("No description found") ? invalidEdit : Strings.nullToEmpty(
          pdx.getEditDescription());

      if (!Strings.isNullOrEmpty(pdxCode.trim())) {
        writer.print(pdxCode);
      }
      writer.print("\t");
      writer.print(pdxDesc);
      // The HAC flags are passed along so that flag 99 is described only when they mark it.
      if (pdx.getReturnFlags() != null) {
        processReturnFlags(pdx.getReturnFlags(), pdx.getHacFlags(), DescriptionsService.DescriptionType.AFFECTS_GROUPER);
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
   * Below version 260 the POA line appears only when a value exists. From 260 on, the "POA:" label
   * is always printed and is left blank if there is no value. A non-numeric grouperVersion makes
   * parseInt throw, and the line is skipped.
   */
  private void writePOA(String poa) throws ComponentRunException {
    try {
      if (!Strings.isNullOrEmpty(poa) && Integer.parseInt(grouperVersion) < 260) {
        writer.print("\tPOA: ");
        writer.print(getDescription(poa, DescriptionsService.DescriptionType.POA, grouperVersion));
        writer.println();
      } else if (Integer.parseInt(grouperVersion) >= 260) {
        writer.print("\tPOA: ");
        if (!Strings.isNullOrEmpty(poa)) {
          writer.print(getDescription(poa, DescriptionsService.DescriptionType.POA, grouperVersion));
        }
        writer.println();
      }
    } catch (NumberFormatException e) {

    }
  }

  /**
   * Walks the flags two characters at a time, e.g. "0512" gives "05" and "12". It skips blank and
   * "00" pieces and appends each description after a space. A failed lookup is logged and the next
   * flag is still handled. With an odd length, the last piece has one character and is still
   * looked up.
   */
  private void processReturnFlags(String returnFlags, DescriptionsService.DescriptionType descriptionType) {
    try {
      Iterable<String> flags = Splitter.fixedLength(2).split(returnFlags);
      for (String flag : flags) {
        if (!flag.trim().equals("") && !flag.trim().equals("00")) {
          try {
            writer.print(" " + getDescription(flag, descriptionType, grouperVersion));

          } catch (ComponentRunException e) {
            MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
          }
        }
      }
    } catch (Exception e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
    }
  }

  /**
   * A positive HAC count appends the description of flag "99" after a space. Lookup errors are
   * logged, not thrown.
   */
  private void addProcedureHacIndicator(ProcedureCode procedure, DescriptionsService.DescriptionType descriptionType) {
    try {
      if (procedure.getHacCount() > 0) {
        try {
          writer.print(" " + getDescription("99", descriptionType, grouperVersion));

        } catch (ComponentRunException e) {
          MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
        }
      }
    } catch (Exception e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
    }
  }

  /**
   * Works like the two-argument version, except that flag "99" is described only when hacFlags
   * starts with "1".
   */
  private void processReturnFlags(String returnFlags, String hacFlags,
      DescriptionsService.DescriptionType descriptionType) {
    try {
      Iterable<String> flags = Splitter.fixedLength(2).split(returnFlags);
      for (String flag : flags) {
        if (!flag.trim().equals("") && !flag.trim().equals("00")) {
          try {
            // Flag 99 is only described when the HAC flags mark it
            if (flag.trim().equals("99") && hacFlags.startsWith("1")) {
              writer.print(" " + getDescription(flag, descriptionType, grouperVersion));
            } else {
              if (!flag.trim().equals("99")) {
                writer.print(" " + getDescription(flag, descriptionType, grouperVersion));
              }
            }
          } catch (ComponentRunException e) {
            MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
          }
        }
      }
    } catch (Exception e) {
      MsgMceLogger.logErrorWithPatientName("Report Generation error ", e);
    }

  }

  /**
   * Blank codes are skipped. If the list is empty or every code is blank, "No secondary
   * diagnoses." is printed. Each code that is written gets its flags, POA line and edits.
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
            processReturnFlags(dxCode.getReturnFlags(), dxCode.getHacFlags(),
                DescriptionsService.DescriptionType.AFFECTS_GROUPER);
          }
          writer.println();
          writePOA(dxCode.getPresentOnAdmission());
          String tmpCV = dxCode.getCodeValue();
          String editDescription = "";
          // Codes made of one to seven zeros get no edit text, even when the description lookup
          // failed. Other codes follow the same rule as the principal diagnosis.
          if (!tmpCV.equalsIgnoreCase("0") && !tmpCV.equalsIgnoreCase("00") && !tmpCV.equalsIgnoreCase("000")
              && !tmpCV.equalsIgnoreCase("0000") && !tmpCV.equalsIgnoreCase("00000")
              && !tmpCV.equalsIgnoreCase("000000") && !tmpCV.equalsIgnoreCase("0000000")) {
            String invalidEdit = "Invalid ICD-" + icd + "-CM code (MCE)";
            editDescription = sdxDesc.equalsIgnoreCase("No description found") ? invalidEdit : Strings.nullToEmpty(
                dxCode.getEditDescription());
          } else {
            editDescription = "";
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

        ProcedureCode sgCode = sgCodes.get(i);
        String secondaryProc = Strings.nullToEmpty(sgCode.getCodeValue());
        if (!Strings.isNullOrEmpty(secondaryProc.trim())) {
          writeNoSecondary = false;

          String secondaryProcDesc = sgCode.getCodeDescription();

          writer.print(secondaryProc);
          writer.print("\t");
          writer.print(secondaryProcDesc);

          if (sgCode.getReturnFlags() != null) {
            String tmpReturnFlags = sgCode.getReturnFlags();
            // Blanks flags 23 and 21 pair by pair, the same way as for the principal procedure.
            String tmp = Arrays.toString(tmpReturnFlags.split("(?<=\\G..)"));
            if (tmp.contains("23")) {
              tmp = tmp.replaceAll("23", "00");
              tmpReturnFlags = tmp.replaceAll(", ", "").replace("[", "").replace("]", "");
            }
            if (tmp.contains("21")) {
              tmp = tmp.replaceAll("21", "00");
              tmpReturnFlags = tmp.replaceAll(", ", "").replace("[", "").replace("]", "");
            }
            processReturnFlags(tmpReturnFlags, DescriptionsService.DescriptionType.AFFECTS_GROUPER);
            addProcedureHacIndicator(sgCode, DescriptionsService.DescriptionType.AFFECTS_GROUPER);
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
   * Sends the item, the table type and the version as one request and returns the response entry
   * keyed by that same item. Every lookup in the report goes through here, and
   * ComponentRunException is left for the callers to handle.
   */
  private String getDescription(String item, DescriptionsService.DescriptionType descriptionType, String grouperVersion)
      throws ComponentRunException {
    DescriptionsRequestData requestData = new DescriptionsRequestData(item, descriptionType, grouperVersion);
    DescriptionsResponseData responseData = (DescriptionsResponseData) componentService.runDescriptionsService(
        requestData);
    return responseData.descriptions.get(item);
  }

  /**
   * Returns the mapped counterpart of an open biopsy code, or empty text when the code has no
   * mapping.
   */
  private String getNonOpenBiopsyProcedure(String openBiopsyProcedure) {
    String nonOpenBiopsyProc = "";
    if (BiopsyProcedures.OpenNonOpenBiopsyProcMap.containsKey(openBiopsyProcedure)) {
      nonOpenBiopsyProc = BiopsyProcedures.OpenNonOpenBiopsyProcMap.get(openBiopsyProcedure);
    }
    return nonOpenBiopsyProc;
  }

  /**
   * Splits on the separator, trims each piece, drops empty ones and joins the rest, so "A ;; B ;"
   * becomes "A;B". Leading and doubled separators are removed as well as trailing ones.
   */
  private String removeTrailingSeperators(String item, char seperator) {
    Splitter splitter = Splitter.on(seperator).omitEmptyStrings().trimResults();
    Joiner joiner = Joiner.on(seperator).skipNulls();
    return joiner.join(splitter.split(item));
  }

  /**
   * Keeps Object's identity text; no report content is included.
   */
  @Override
  public String toString() {
    return super.toString();
  }

}
