/*
 * Translates between the shared claim format and the flat record fed to the discharge-status
 * mapping component, in two passes around processing. Before processing,
 * convertPatientToClaimInput copies the claim's id, discharge status and source version onto a new
 * record. After processing, convertClaimOutputToPatient lifts the mapped status and return code
 * off that same record and attaches them to the claim. The claim is changed in place and the
 * patient is passed through.
 */
package com.quaranix.his.cer.udsm.converter;

import com.quaranix.his.cer.udsm.access.UdsmAccessor;
import com.quaranix.his.cer.udsm.access.model.UdsmOutput;
import com.quaranix.his.cer.udsm.transfer.IUdsmRecord;
import com.quaranix.his.cer.udsm.transfer.UdsmRecord;
import com.quaranix.his.cer.utility.converter.ClaimConverter;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UdsmClaimConverter
    implements
    ClaimConverter<UdsmRecord>
{
    private static final Logger LOG =
        LoggerFactory.getLogger(UdsmClaimConverter.class);

    @Override
    public Patient convertClaimOutputToPatient(
        PatientClaimContainer patientClaimContainer,
        UdsmRecord componentClaim)
        throws ClaimConverterException
    {
        Claim cerDataFormatClaim = patientClaimContainer.getClaim();
        Patient patient = patientClaimContainer.getPatient();
        IUdsmRecord udsmClaim = componentClaim;

        int mappedDischargeStatus = udsmClaim.getMappedDischStat();
        int returnCode = udsmClaim.getRc();

        UdsmOutput output = new UdsmOutput();
        output.setMappedDischargeStatus(mappedDischargeStatus);
        output.setReturnCode(returnCode);

        // The output is stored on the claim through the accessor rather than returned; the patient
        // returned below is the container's own object.
        UdsmAccessor.setUdsmOutput(cerDataFormatClaim, output);

        return patient;
    }

    @Override
    public UdsmRecord convertPatientToClaimInput(
        PatientClaimContainer patientClaimContainer)
        throws ClaimConverterException
    {
        Claim claim = patientClaimContainer.getClaim();
        LOG.debug("Processing Claim id = {}", claim.getId());

        UdsmRecord record = new UdsmRecord();

        // Absent optional values leave the record's int fields at their Java default of 0, so a
        // claim without a discharge status is mapped as status 0.
        claim.getId().ifPresent(record::setClaimId);

        claim.getPatientDischargeStatus().ifPresent(
            record::setDischStat);

        mapComponentValuesToClaim(claim, record);

        return record;
    }

    private static void mapComponentValuesToClaim(
        Claim patientClaim,
        UdsmRecord componentClaim)
    {
        UdsmAccessor.getSourceVersion(patientClaim).ifPresent(
            componentClaim::setSourceVersion);
    }
}
