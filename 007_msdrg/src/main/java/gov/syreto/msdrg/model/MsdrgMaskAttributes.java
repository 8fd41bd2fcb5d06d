package gov.syreto.msdrg.model;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The attributes of a claim that the DRG formulas are matched against.
 */
public class MsdrgMaskAttributes {
	private final Set<Attribute> mask = new HashSet<Attribute>();

	/**
	 * Adds into the given mask's own set; attributes already there are not added twice.
	 */
	public static void updateMask(MsdrgMaskAttributes mask, Set<Attribute> attributes) {
		mask.mask.addAll(attributes);
	}

	public void addToMask(Attribute attribute) {
		mask.add(attribute);
	}

	/** The attributes in name order, comma separated. */
	public String maskToString() {
		// Sorts by toString text, so "PT:a" comes before "cc", since uppercase letters sort first.
		return mask.stream().map(Attribute::toString).collect(Collectors.toCollection(TreeSet::new))
				.stream().collect(Collectors.joining(", "));
	}
}
