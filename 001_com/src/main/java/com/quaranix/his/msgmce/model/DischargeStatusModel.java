/*
 * Holds effective and termination dates parsed from MM/dd/yyyy strings, a grouper id, and a map of
 * codes to descriptions kept sorted by code. getCodeDescriptions turns that map into display
 * strings once and caches them.
 */
package com.quaranix.his.msgmce.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DischargeStatusModel {
	private DateTime effectiveDate;
	private DateTime terminationDate;
	public String grouperId;
	private Map<String, String> codeDescriptionsMap = new TreeMap<>();
	List<String> descriptionsCache;

	public DateTime getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		try {
			// On a malformed date the stack trace is printed and the field is set to null instead
			// of the exception propagating.
			this.effectiveDate = DateTimeFormat.forPattern("MM/dd/yyyy").parseDateTime(effectiveDate);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			this.effectiveDate = null;
		}
	}

	public DateTime getTerminationDate() {
		return terminationDate;
	}

	public void setTerminationDate(String terminationDate) {
		try {
			this.terminationDate = DateTimeFormat.forPattern("MM/dd/yyyy").parseDateTime(terminationDate);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			this.terminationDate = null;
		}
	}

	public Map<String, String> getCodeDescriptionsMap() {
		return codeDescriptionsMap;
	}

	public void setCodeDescriptionsMap(Map<String, String> codeDescriptionsMap) {
		// Copying into a TreeMap orders entries by key, so getCodeDescriptions lists them in key
		// order.
		this.codeDescriptionsMap = new TreeMap<>(codeDescriptionsMap);
	}

	public List<String> getCodeDescriptions() {
		// Built on the first call and returned as is afterwards, so it reflects the map at that
		// moment; a map of B to y and A to x yields "A x", "B y".
		if(descriptionsCache == null) {
			descriptionsCache = new ArrayList<>();
			for(String key : codeDescriptionsMap.keySet()) {
				descriptionsCache.add(key + " " + codeDescriptionsMap.get(key));
			}
		}
		return descriptionsCache;
	}
}
