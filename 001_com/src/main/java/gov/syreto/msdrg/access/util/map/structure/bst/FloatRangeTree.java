package gov.syreto.msdrg.access.util.map.structure.bst;

/**
 * A Non-Overlapping range tree using a float for the range input values. The next and previous
 * bounds are the adjacent float values.<br>
 * <br>
 *
 * @param <V>
 *            the generic type
 * @see ComparableRangeTree
 */
public class FloatRangeTree<V> extends ComparableRangeTree<Float, V> {

	@Override
	protected Float increment(final Float bound) {
		// Float bounds have no step of one, so the adjacent float value plays the part of bound +
		// 1.
		return Math.nextUp(bound);
	}

	@Override
	protected Float decrement(final Float bound) {
		return Math.nextDown(bound);
	}

	/** Get the node for the provided range key, null if no range holds it. */
	public Node<V> getNode(final float rangeKey) {
		// The key is boxed and compared with Float.compareTo, which orders -0.0 below 0.0 and NaN
		// above every other value.
		final ComparableRangeTree.Node<Float, V> node = super.getNode(rangeKey);
		return node == null ? null : new Node<>(node);
	}

	/** A view of a stored range with float bounds. */
	public static class Node<V> {
		private final ComparableRangeTree.Node<Float, V> node;

		private Node(final ComparableRangeTree.Node<Float, V> node) {
			this.node = node;
		}

		public V getData() {
			return node.getData();
		}

		public float getLow() {
			return node.getLow();
		}

		public float getHigh() {
			return node.getHigh();
		}
	}
}
