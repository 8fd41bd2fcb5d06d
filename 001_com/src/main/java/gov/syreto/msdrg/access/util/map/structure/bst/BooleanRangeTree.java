package gov.syreto.msdrg.access.util.map.structure.bst;

/**
 * A range tree that only records which int ranges are present.
 *
 * @see IntRangeTree
 */
public class BooleanRangeTree implements java.io.Serializable {

	private final IntRangeTree<Boolean> tree = new IntRangeTree<>();

	public void add(final int low, final int high) {
		// The data only marks presence. Overlapping adds therefore give the same answers whatever
		// their order.
		tree.add(low, high, Boolean.TRUE);
	}

	/** True if a stored range holds the key. */
	public boolean get(final int rangeKey) {
		return tree.get(rangeKey) != null;
	}

	/** The highest bound present; throws NullPointerException when the tree is empty. */
	public int getHighestRangeValue() {
		// Gives the high bound of the top range.
		return tree.getHighestRangeValue().getBound();
	}

	/** The lowest bound present; throws NullPointerException when the tree is empty. */
	public int getLowestRangeValue() {
		return tree.getLowestRangeValue().getBound();
	}
}
