/*
 * Contract for the flat record a mapping component reads and writes: source version, target
 * version and discharge status go in, and the mapped discharge status and return code come out.
 */
package com.quaranix.his.cer.udsm.transfer;

import com.quaranix.his.cer.foundation.transfer.IClaim;

public interface IUdsmRecord
    extends
    IClaim
{
    String getFilename();

    void setFilename(String filename);

    int getLineNum();

    void setLineNum(int lineNum);

    int getSourceVersion();

    void setSourceVersion(int sourceVersion);

    int getTargetVersion();

    void setTargetVersion(int targetVersion);

    int getDischStat();

    void setDischStat(int dischStat);

    int getRc();

    void setRc(int rc);

    int getMappedDischStat();

    void setMappedDischStat(int mappedDischStat);
}
