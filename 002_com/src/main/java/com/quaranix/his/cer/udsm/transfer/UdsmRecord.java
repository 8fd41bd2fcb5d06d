/*
 * Plain mutable holder that implements the record contract on top of the shared claim base, with
 * one field per property and no validation or copying in any accessor.
 */
package com.quaranix.his.cer.udsm.transfer;

import com.quaranix.his.cer.foundation.ComponentType;
import com.quaranix.his.cer.foundation.transfer.Claim;

public class UdsmRecord
    extends
    Claim
    implements
    IUdsmRecord
{
    private String filename;
    private int lineNum;
    /**
     * Unset int fields stay 0, which is what a mapping receives for a version or status the
     * converters never filled.
     */
    private int sourceVersion;
    private int targetVersion;
    private int dischStat;
    /**
     * rc and mappedDischStat are written by the processing component and stay 0 until it has run
     * on this record.
     */
    private int rc;
    private int mappedDischStat;

    public UdsmRecord()
    {
        // Tags the base claim with the Udsm component type.
        super(ComponentType.Udsm);
    }

    @Override
    public String getFilename()
    {
        return filename;
    }

    @Override
    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    @Override
    public int getLineNum()
    {
        return lineNum;
    }

    @Override
    public void setLineNum(int lineNum)
    {
        this.lineNum = lineNum;
    }

    @Override
    public int getSourceVersion()
    {
        return sourceVersion;
    }

    @Override
    public void setSourceVersion(int sourceVersion)
    {
        this.sourceVersion = sourceVersion;
    }

    @Override
    public int getTargetVersion()
    {
        return targetVersion;
    }

    @Override
    public void setTargetVersion(int targetVersion)
    {
        this.targetVersion = targetVersion;
    }

    @Override
    public int getDischStat()
    {
        return dischStat;
    }

    @Override
    public void setDischStat(int dischStat)
    {
        this.dischStat = dischStat;
    }

    @Override
    public int getRc()
    {
        return rc;
    }

    @Override
    public void setRc(int rc)
    {
        this.rc = rc;
    }

    @Override
    public int getMappedDischStat()
    {
        return mappedDischStat;
    }

    @Override
    public void setMappedDischStat(int mappedDischStat)
    {
        this.mappedDischStat = mappedDischStat;
    }
}
