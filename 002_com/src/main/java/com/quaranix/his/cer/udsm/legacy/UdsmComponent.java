/*
 * Wraps the external udsm mapper as a processable component that maps a record's discharge status
 * from one version scheme to another. The constructor builds the environment and mapper once.
 * Process writes the mapped status and the mapper's return code back onto the record. Close only
 * clears the flag, so a later initialize call builds a fresh environment and mapper.
 */
package com.quaranix.his.cer.udsm.legacy;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.udsm.UdsmOption;
import com.quaranix.his.cer.udsm.UdsmRuntimeOption;
import com.quaranix.his.cer.udsm.transfer.IUdsmRecord;
import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain.DomainInteger;
import com.ralmemex.mappers.udsm;

public class UdsmComponent
    implements
    Processable<
        IUdsmRecord,
        UdsmOption,
        UdsmRuntimeOption>
{
    private boolean initialized;
    private DomainEnvironment env;
    private udsm theUdsm;

    public UdsmComponent()
    {
        initialize();
    }

    @Override
    public void process(IUdsmRecord input)
    {
        // A fresh holder per call keeps one record's return code out of the next, and the bound
        // passed on this path is always 0.
        DomainInteger errorCode = new DomainInteger(0);
        input.setMappedDischStat(
            process(
                input.getSourceVersion(),
                input.getTargetVersion(),
                input.getDischStat(),
                0,
                errorCode));

        input.setRc(errorCode.getValue());
    }

    protected int process(
        int sourceVersion,
        int targetVersion,
        int dischargeStatus,
        int bound,
        DomainInteger errorCode)
    {

        DomainInteger mappedDischargeStatus = new DomainInteger();

        // With a null holder the return code is still computed, but the caller cannot read it.
        if (errorCode == null)
        {
            errorCode = new DomainInteger(0);
        }

        // The bound is set on the shared mapper before each mapping, so calls on one instance must
        // not interleave.
        theUdsm.udsm_setBound(bound);

        errorCode.setValue(
            theUdsm.udsm_VarMapDisch(
                sourceVersion,
                targetVersion,
                dischargeStatus,
                mappedDischargeStatus));

        return mappedDischargeStatus.getValue();
    }

    @Override
    public void reconfigure(UdsmRuntimeOption option)
    {
    }

    @Override
    public void close()
    {
        this.initialized = false;
    }

    protected void initialize()
    {
        if (!this.initialized)
        {
            String[] args = new String[] {
                ""
            };

            this.env = new DomainEnvironment(args);
            this.theUdsm = new udsm(env);
        }

        this.initialized = true;
    }

}
