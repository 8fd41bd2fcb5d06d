/*
 * Maps a record's discharge status from its source version to its target version using tables read
 * by LoadMapContent. Row 0 lists versions from column 1 onward, and its last entry is taken as the
 * highest; each later row holds one status code per version, with -1 where the status has no code.
 * process loads the forward table on first use, caps both versions at that highest entry, and uses
 * the backward table only when the source is newer than the target. map then writes the result
 * code and mapped status back onto the same record.
 */
package com.quaranix.his.cer.udsm.v200;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.cer.udsm.UdsmOption;
import com.quaranix.his.cer.udsm.UdsmRuntimeOption;
import com.quaranix.his.cer.udsm.transfer.IUdsmRecord;

import java.io.IOException;
import java.util.List;

public class UdsmComponent implements Processable<IUdsmRecord, UdsmOption, UdsmRuntimeOption> {
	
	/**
	 * Read on the first process call and kept for all later calls.
	 */
	private List<List<Integer>> fwdmap;
	
	/**
	 * Read only once a backward mapping is first needed.
	 */
	private List<List<Integer>> backmap;

	@Override
	public void close() throws IOException {
	}

	@Override
	public void process(IUdsmRecord inputAndOutput) throws FoundationException {
		if (fwdmap == null)
		{
			fwdmap = LoadMapContent.readContent("forward.csv");
		}
		
		// source and target versions have to be less than or equal to what is in the map
		int highestVersion = fwdmap.get(0).get(fwdmap.get(0).size()-1);
		// With a highest entry of 5, a source version of 7 is treated as 5.
		int usedSourceVersion = Math.min(inputAndOutput.getSourceVersion(), highestVersion);  
		int usedTargetVersion = Math.min(inputAndOutput.getTargetVersion(), highestVersion);
		
		if (usedSourceVersion > usedTargetVersion)
		{
			if (backmap == null)
			{
				backmap = LoadMapContent.readContent("backward.csv");
			}
			// The cap comes from the forward header, but the columns are then looked up in the
			// backward table's own header.
			map(backmap, usedSourceVersion, usedTargetVersion, inputAndOutput);
		}
		else
		{
			map(fwdmap, usedSourceVersion, usedTargetVersion, inputAndOutput);
		}
	}

	private void map(List<List<Integer>> fwdmap, int usedSourceVersion, int usedTargetVersion, IUdsmRecord inputAndOutput) {
		// Cleared first so every early return leaves -1 rather than an earlier result.
		inputAndOutput.setMappedDischStat(-1);
		
		int sourceColumn = findVersion(usedSourceVersion, fwdmap.get(0));
		if (sourceColumn == -1)
		{
			inputAndOutput.setRc(UdsmError.InvalidSourceVersion.getErrorCode());
			return;
		}
		
		int targetColumn = findVersion(usedTargetVersion, fwdmap.get(0));
		if (targetColumn == -1)
		{
			inputAndOutput.setRc(UdsmError.InvalidTargetVersion.getErrorCode());
			return;
		}
		
		int dischargeStatusRow = findDischargeRow(inputAndOutput.getDischStat(), fwdmap);
		if (dischargeStatusRow == -1)
		{
			inputAndOutput.setRc(UdsmError.DischargeStatusInvalidForVersion.getErrorCode());
			return;
		}
		
		// The row is chosen by column 0, so the status must also appear unchanged under the source
		// column; a -1 or a different code there means it is not valid in that version and gives
		// code 3.
		if (fwdmap.get(dischargeStatusRow).get(sourceColumn) == -1 || 
			fwdmap.get(dischargeStatusRow).get(sourceColumn) != inputAndOutput.getDischStat())
		{
			inputAndOutput.setRc(UdsmError.DischargeStatusInvalidForVersion.getErrorCode());
			return;
		}
		
		int mappedDischargeStatus = fwdmap.get(dischargeStatusRow).get(targetColumn);
		if (mappedDischargeStatus == -1)
		{
			inputAndOutput.setRc(UdsmError.NoMappingToTargetVersion.getErrorCode());
			return;
		}
		
		inputAndOutput.setMappedDischStat(mappedDischargeStatus);
		inputAndOutput.setRc(0);
	}

	private int findDischargeRow(int dischargeStatus, List<List<Integer>> fwdmap) {
		// Starts at 1 to skip the version header row.
		for (int i=1; i<fwdmap.size(); i++)
		{
			if (fwdmap.get(i).get(0) == dischargeStatus)
			{
				return i;
			}
		}
		return -1;
	}

	private int findVersion(int version, List<Integer> list) {
		// Starts at 1 because column 0 holds row labels, not versions.
		for (int i=1; i<list.size(); i++)
		{
			if (list.get(i) == version)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public void reconfigure(UdsmRuntimeOption option) throws FoundationException {
	}
}
