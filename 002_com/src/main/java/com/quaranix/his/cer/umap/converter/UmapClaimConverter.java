package com.quaranix.his.cer.umap.converter;

import com.quaranix.his.cer.foundation.model.DiagnosisCode;
import com.quaranix.his.cer.foundation.model.GfcPoa;
import com.quaranix.his.cer.foundation.model.ProcedureCode;
import com.quaranix.his.cer.umap.access.UmapOutputAccessor;
import com.quaranix.his.cer.umap.access.enums.MapperReturnCode;
import com.quaranix.his.cer.umap.access.model.UmapDiagnosisCode;
import com.quaranix.his.cer.umap.access.model.UmapDiagnosisOutput;
import com.quaranix.his.cer.umap.access.model.UmapOutput;
import com.quaranix.his.cer.umap.access.model.UmapProcedureCode;
import com.quaranix.his.cer.umap.access.model.UmapProcedureOutput;
import com.quaranix.his.cer.umap.model.MappedDiagnosisCode;
import com.quaranix.his.cer.umap.model.MappedProcedureCode;
import com.quaranix.his.cer.umap.transfer.IUmapRecord;
import com.quaranix.his.cer.umap.transfer.UmapRecord;
import com.quaranix.his.cer.utility.converter.ClaimConverter;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.dataformat.PrincipalDx;
import com.quaranix.his.cer.utility.dataformat.Procedure;
import com.quaranix.his.cer.utility.dataformat.SecondaryDx;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Converter between the Umap record structure and the C&ER data format claim
 *
 */
public class UmapClaimConverter implements ClaimConverter<UmapRecord> {
   public static final int PDX_INDEX = 0;
   

   @Override
   public Patient convertClaimOutputToPatient(PatientClaimContainer patientClaimContainer,
         UmapRecord componentClaim) throws ClaimConverterException {
      Claim cerDataFormatClaim = patientClaimContainer.getClaim();
      Patient patient = patientClaimContainer.getPatient();
      IUmapRecord umapClaim = componentClaim;
      
      
      // The diagnosis and procedure outputs are matched back by position. This depends on the
      // record holding the codes in the order convertPatientToClaimInput added them.
      mapDiagnosisCodes(umapClaim, cerDataFormatClaim);
      mapProcedureCodes(umapClaim, cerDataFormatClaim);
      mapOutput(umapClaim, cerDataFormatClaim);
      //the output is set on the container's claim, so the container's patient is returned
      return patient;
   }


   private static void mapDiagnosisCodes(IUmapRecord umapClaim, Claim cerDataFormatClaim) {
      List<MappedDiagnosisCode> mappedDiagnoses = umapClaim.getMappedDx();
      if(mappedDiagnoses != null) {
         //loop through and set the codes
         //if the index of the dx code is the principal diagnosis
         //if not, it's a secondary diagnosis
         for (int i = 0; i < mappedDiagnoses.size(); i++) {
            MappedDiagnosisCode dx = mappedDiagnoses.get(i);
            
            //set the PDX
            if(i == PDX_INDEX){
               Optional<PrincipalDx> pdx = cerDataFormatClaim.getPrincipalDx();
               if(pdx.isPresent()){
                  UmapDiagnosisOutput diagnosisOutput = mapToDiagnosisOutput(dx);
                  UmapOutputAccessor.setDiagnosisOutput(pdx.get(), diagnosisOutput);
               }
            }
            else{
               //subtract 1 because the 1st secondary should be whatever comes after the first diagnosis in the array
               //(counting only the secondaries with a value, the ones convertPatientToClaimInput added)
               SecondaryDx sdx = withValue(cerDataFormatClaim.getSecondaryDx()).get(i-1);
               UmapDiagnosisOutput diagnosisOutput = mapToDiagnosisOutput(dx);
               UmapOutputAccessor.setDiagnosisOutput(sdx, diagnosisOutput);
            }
         }
      }
   }
   
   private static UmapDiagnosisOutput mapToDiagnosisOutput(MappedDiagnosisCode dx) {
      UmapDiagnosisOutput diagnosisOutput = new UmapDiagnosisOutput();
      for(DiagnosisCode mappedCode : dx.getMappedCodes()){
         UmapDiagnosisCode outputCode = new UmapDiagnosisCode();
         outputCode.setCodeValue(mappedCode.getValue());
         diagnosisOutput.add(outputCode);
      }
      //transfer validity codes 
      //1 == true, 0 == false
      diagnosisOutput.setValid(dx.getValidity()==1 ? Boolean.TRUE : Boolean.FALSE);
      diagnosisOutput.setModified(dx.getModified()==1 ? Boolean.TRUE : Boolean.FALSE);
      return diagnosisOutput;
   }
   

   private static void mapProcedureCodes(IUmapRecord umapClaim, Claim cerDataFormatClaim) {
      List<MappedProcedureCode> mappedProcedures = umapClaim.getMappedPr();
      if(mappedProcedures != null) {
         for (int i = 0; i < mappedProcedures.size(); i++) {
            MappedProcedureCode mappedPr = mappedProcedures.get(i);
            
            UmapProcedureOutput procedureOutput = new UmapProcedureOutput();
            
            for(ProcedureCode mappedCode : mappedPr.getMappedCodes()){
               UmapProcedureCode outputCode = new UmapProcedureCode();
               outputCode.setCodeValue(mappedCode.getValue());
               procedureOutput.add(outputCode);
            }
            //transfer validity codes 
            //1 == true, 0 == false
            procedureOutput.setValid(mappedPr.getValidity()==1 ? Boolean.TRUE : Boolean.FALSE);
            procedureOutput.setModified(mappedPr.getModified()==1 ? Boolean.TRUE : Boolean.FALSE);
            
            // Procedures are matched by index i among the procedures with a value, the ones
            // convertPatientToClaimInput added.
            Procedure originalPr = withValue(cerDataFormatClaim.getProcedures()).get(i);
            UmapOutputAccessor.setProcedureOutput(originalPr, procedureOutput);
         }
      }
      
   }

   

   private static <T extends StringValueObject> List<T> withValue(List<T> codes) {
      return codes.stream().filter(code -> code.getValue().isPresent()).collect(Collectors.toList());
   }

   private void mapOutput(IUmapRecord umapClaim, Claim cerDataFormatClaim) {
      UmapOutput output = new UmapOutput();
      // An unrecognised return code is reported as UNKNOWN rather than left null.
      output.setReturnCode(MapperReturnCode.of(umapClaim.getMapperReturnCode()).orElse(MapperReturnCode.UNKNOWN));
      output.setVersionUsed(umapClaim.getVersionUsed());
      UmapOutputAccessor.setOutput(cerDataFormatClaim, output);
   }


   @Override
   public UmapRecord convertPatientToClaimInput(PatientClaimContainer patientClaimContainer)
         throws ClaimConverterException {
      Claim claim = patientClaimContainer.getClaim();
      
      UmapRecord record = new UmapRecord();
      claim.getId().ifPresent(record::setClaimId);
      
      //add pdx, always added even without a code value
      Optional<String> codeValue = claim.getPrincipalDx().flatMap(PrincipalDx::getValue);
      // A principal diagnosis entry is added even when there is no code, so that the mapped
      // principal diagnosis is always at index 0 of the output.
      DiagnosisCode pdxCode = new DiagnosisCode();
      codeValue.ifPresent(pdxCode::setValue);
      //dummy empty POA!
      pdxCode.setPresentOnAdmission((GfcPoa) null);
      record.addCode(pdxCode);
      
      //add sdx's
      for(SecondaryDx sdx : claim.getSecondaryDx()){
         //only add if there's a code value present
         codeValue = sdx.getValue();
         // Secondary diagnoses without a value are skipped entirely, with no placeholder entry.
         codeValue.ifPresent(value-> record.addCode(new DiagnosisCode(value, (GfcPoa) null)));
         
      }
      
      //add procedures
      for(Procedure sg : claim.getProcedures()){
         //only add if there's a code value present
         codeValue = sg.getValue();
         codeValue.ifPresent(value-> record.addCode(new ProcedureCode(value)));
      }
      
      return record;
   }

}
