/*
 * Runs the discharge-status mapping over every claim of a patient. The processing component is
 * created lazily from the configured release and cached in a field shared by all calls, guarded by
 * one lock. Each claim is converted to a record, given the configured versions, processed and
 * written back onto the claim. Conversion runs outside the lock, while creation and each process
 * call run inside it, so concurrent patients share the component one record at a time.
 */
package com.quaranix.his.cer.udsm.resource.unit;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.cer.foundation.factory.ProcessableFactory;
import com.quaranix.his.cer.udsm.UdsmComponentName;
import com.quaranix.his.cer.udsm.UdsmOption;
import com.quaranix.his.cer.udsm.UdsmRelease;
import com.quaranix.his.cer.udsm.UdsmRuntimeOption;
import com.quaranix.his.cer.udsm.access.UdsmAccessor;
import com.quaranix.his.cer.udsm.converter.UdsmClaimConverter;
import com.quaranix.his.cer.udsm.converter.UdsmConfigConverter;
import com.quaranix.his.cer.udsm.transfer.UdsmRecord;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;
import com.quaranix.his.cer.utility.resource.unit.GhostRiderUnit;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UdsmUnit
    implements
    GhostRiderUnit<UdsmUnitConfiguration>
{
    private Logger logger = LoggerFactory.getLogger(UdsmUnit.class);
    private final Object lock = new Object();
    /**
     * Once set, the component is kept for the life of this unit, so a later call naming another
     * release still uses the first one created.
     */
    private Processable<UdsmRecord, UdsmOption, UdsmRuntimeOption>
        component;

    @Override
    public Patient execute(
        UdsmUnitConfiguration config,
        Patient patient)
        throws GhostRiderException
    {
        List<Claim> claims = patient.getClaims();
        Patient groupedPatient = null;
        UdsmConfigConverter configConverter =
            new UdsmConfigConverter();

        synchronized (lock)
        {
            // Only the Legacy and v2_0 releases create a component; any other release leaves it
            // null unless an earlier call set it.
            if (config.getComponentType() == UdsmRelease.Legacy)
            {
                if (component == null)
                {
                    try
                    {
                        component =
                            ProcessableFactory.createComponent(
                                UdsmComponentName.Udsm,
                                UdsmRelease.Legacy);
                    } catch (FoundationException exc)
                    {
                        // A creation failure is only logged here; the null check below then ends
                        // the call.
                        logger.error(
                            "Failed to create component: {}",
                            exc.getMessage(),
                            exc);
                    }
                }
            } else if (config.getComponentType() == UdsmRelease.v2_0)
            {
                if (component == null)
                {
                    try
                    {
                        component =
                            ProcessableFactory.createComponent(
                                UdsmComponentName.Udsm,
                                UdsmRelease.v2_0);
                    } catch (FoundationException exc)
                    {
                        logger.error(
                            "Failed to create component: {}",
                            exc.getMessage(),
                            exc);
                    }
                }
            }

            if (component == null)
            {
                logger.error("Component not available");
                // groupedPatient is still null here, so callers get null rather than an exception
                // when no component exists.
                return groupedPatient;
            }
        }

        try
        {
            UdsmClaimConverter mapper =
                new UdsmClaimConverter();
            // With no claims the loop never runs and the method returns null.
            for (int i = 0; i < claims.size(); i++)
            {
                PatientClaimContainer container =
                    new PatientClaimContainer(
                        patient,
                        i);

                UdsmRecord udsmClaim =
                    mapper.convertPatientToClaimInput(
                        container);
                udsmClaim =
                    configConverter.addConfigValuesToClaim(
                        config,
                        udsmClaim);
                // The configuration is also stored on the claim itself, next to the output the
                // converter attaches after processing.
                UdsmAccessor.setConfig(
                    container.getClaim(),
                    config);

                synchronized (lock)
                {
                    component.process(udsmClaim);
                }

                // Each iteration overwrites groupedPatient, so the value returned is the patient
                // handed back for the last claim.
                groupedPatient =
                    mapper.convertClaimOutputToPatient(
                        container,
                        udsmClaim);
            }
        } catch (FoundationException | ClaimConverterException exc)
        {
            logger.error(
                "Error when processing: {}",
                exc.getMessage(),
                exc);
            // Claims handled before the failure keep the outputs already written onto them.
            throw new GhostRiderException("Error when processing the patient's claims.", exc);
        }
        return groupedPatient;
    }
}
