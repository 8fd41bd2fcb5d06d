/*
 * Runs every claim of a patient through one lazily created UMAP component. Each claim is converted
 * to a UmapRecord, given the configuration values, processed, and then converted back onto the
 * patient. The component is created once under one lock, and its process calls are serialized
 * under a second lock, so concurrent execute calls on one unit share a single component.
 */
package com.quaranix.his.cer.umap.resource.unit;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.cer.foundation.factory.ProcessableFactory;
import com.quaranix.his.cer.umap.UmapFactoryData;
import com.quaranix.his.cer.umap.UmapOption;
import com.quaranix.his.cer.umap.UmapRuntimeOption;
import com.quaranix.his.cer.umap.access.UmapInputAccessor;
import com.quaranix.his.cer.umap.converter.UmapClaimConverter;
import com.quaranix.his.cer.umap.converter.UmapConfigConverter;
import com.quaranix.his.cer.umap.transfer.UmapRecord;
import com.quaranix.his.cer.utility.converter.ClaimConverterException;
import com.quaranix.his.cer.utility.converter.PatientClaimContainer;
import com.quaranix.his.cer.utility.dataformat.Claim;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;
import com.quaranix.his.cer.utility.resource.unit.GhostRiderUnit;

import java.util.List;

/**
 * The UMAP unit.
 *
 */
public class UmapUnit implements GhostRiderUnit<UmapUnitConfiguration> {

    /** The creation lock. */
    private final Object creationLock = new Object();
    /** The processing lock. */
    private final Object processingLock = new Object();
    
    /**
     * This is null until the first execute and is reused by every later call.
     */
    private Processable<UmapRecord, UmapOption, UmapRuntimeOption> component;

    @Override
    public Patient execute(UmapUnitConfiguration config, Patient patient)
            throws GhostRiderException {

        List<Claim> claims = patient.getClaims();
        synchronized(creationLock) {
            // The component is created even when the patient has no claims. If creation fails, the
            // field stays null and the next call tries again.
            if (component == null) {
                try {
                    component = ProcessableFactory.createComponent(UmapFactoryData.LEGACY, UmapFactoryData.LEGACY);
                }
                catch (FoundationException exc) {
                    throw new GhostRiderException("Error creating UMAP component.", exc);
                } 
            }
        }
        // With no claims the loop is skipped and the input patient is returned unchanged.
        Patient groupedPatient = patient;
        UmapClaimConverter mapper = new UmapClaimConverter();
        for(int i = 0; i < claims.size(); i++) {
            try {
                PatientClaimContainer container = new PatientClaimContainer(patient, i);
                UmapRecord umapClaim = mapper.convertPatientToClaimInput(container);
                
                // The config is recorded on the claim first and its values are then copied into
                // the record, so both are in place before the component processes the record.
                UmapInputAccessor.setConfig(container.getClaim(), config);
                UmapConfigConverter.addConfigValuesToUmapRecord(config, umapClaim, container.getClaim());
    
                // The shared component processes one claim at a time, whichever thread calls.
                synchronized (processingLock) {
                    component.process(umapClaim);
                }
                
                groupedPatient = mapper.convertClaimOutputToPatient(container, umapClaim);
            }
            catch(FoundationException | ClaimConverterException exc) {
                // Any failure stops the remaining claims and is rethrown with the index, for
                // example "Error processing claim index: 2" for the third claim.
                throw new GhostRiderException("Error processing claim index: " + i, exc);
            }
            catch(Exception exc) {
                throw new GhostRiderException("Unexpected exception processing claim index: " + i, exc);
            }
            
        }
        return groupedPatient;

    }

}
