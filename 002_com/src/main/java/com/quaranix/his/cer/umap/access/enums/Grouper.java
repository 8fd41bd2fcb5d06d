package com.quaranix.his.cer.umap.access.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Grouper types, each with a bit flag value, a spec table column name and an ID.
 *
 */
public enum Grouper {
   /**
    * Internal values are single bits (1, 2, 4, 8), so any set of groupers sums to a distinct mask;
    * all four together give 15.
    */
   CMS(1,"MSDRG",1), TRICARE(2,"TRICARE",2), AP(4,"APV27",3), APR(8,"APR",4);
   private static final Map<Integer, Grouper> idMap = new HashMap<Integer, Grouper>();
   static {
        for (Grouper grouper : Grouper.values()) {
           idMap.put(grouper.getId(), grouper);
        }
    }
   
	private final int id;
	private final int internalValue;
	private final String specTableColumnName;
	
	Grouper(int internalValue,String specTableColumnName, int id){
		this.id=id;
		this.internalValue = internalValue;
		this.specTableColumnName = specTableColumnName;
	}
	
    /**
     * Decodes a bit mask into groupers in the order AP, APR, CMS, TRICARE, not declaration order.
     * For example, 5 gives [AP, CMS]. Bits above the fourth are ignored, and 0 gives an empty
     * list.
     */
    public static List<Grouper> getGroupers(int grouperValue) {
        List<Grouper> groupers = new ArrayList<>();
        
        if (((grouperValue >> 2) & 1) == 1) {
            groupers.add(AP);
        }
        if (((grouperValue >> 3) & 1) == 1) {
            groupers.add(APR);
        }
        if ((grouperValue & 1) == 1) {
            groupers.add(CMS);
        }
        if (((grouperValue >> 1) & 1) == 1) {
            groupers.add(TRICARE);
        }
        return groupers;
    }

    /**
     * Correct only if the set has no duplicates, which a Set guarantees, so the sum equals the OR
     * of the bits. An empty set gives 0.
     */
    public static int sumGrouperValues(Set<Grouper> groupers) {
        int sum = 0;

        for (Grouper grouperType : groupers) {
            sum = sum + grouperType.getInternalValue();
        }
        return sum;
    }

    /**
     * Mask with every grouper bit set, so 15 for the current four constants.
     */
    public static int getAllGroupersValue() {
        return Arrays.stream(Grouper.values())
            .mapToInt(Grouper::getInternalValue)
            .sum();
    }
    
	   /**
     * Get {@link Grouper} by GrouperType ID
     * @param id
     *          the ID of the desired grouper type 
     * @return Grouper from the id, or empty if the ID is not in the enum
     */
    public static Optional<Grouper> of(Integer id) {
        // A null or unknown id returns empty rather than throwing.
        return Optional.ofNullable(idMap.get(id));
    }
    
	public int getInternalValue() {
		return internalValue;
	}

	public String getSpecTableColumnName() {
		return specTableColumnName;
	}
	
	public int getId() {
		return id;
	}
}
