package gov.syreto.msdrg.chain;

import gov.syreto.msdrg.model.enumeration.MsdrgChainContext;

import java.util.EnumMap;
import java.util.Map;

/**
 * The values the links of one grouping chain share, by key.
 */
public class ProcessingContext {

	/**
	 * EnumMap throws on a null key. get returns null both for a key never put and for a key put
	 * with null.
	 */
	private final Map<MsdrgChainContext, Object> values = new EnumMap<MsdrgChainContext, Object>(MsdrgChainContext.class);

	public Object get(MsdrgChainContext key) {
		return values.get(key);
	}

	public void put(MsdrgChainContext key, Object value) {
		values.put(key, value);
	}
}
