package gov.syreto.msdrg.access.util.map.structure.bst;

import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * A Non-Overlapping self-balancing range tree using any Comparable for the range input
 * values. It is the general form of {@link IntRangeTree}: where that tree uses bound + 1 and
 * bound - 1, this one asks the subclass for the next and previous bound.<br>
 * <br>
 *
 * @param <B>
 *            the bound type
 * @param <T>
 *            the generic type
 */
public abstract class ComparableRangeTree<B extends Comparable<? super B>, T> implements Serializable {

	/** Root of an AVL-style tree of disjoint inclusive ranges ordered by bound. */
	private Node<B, T> root;

	/**
	 * Gives the bound right after the given one.
	 */
	protected abstract B increment(B bound);

	/**
	 * Gives the bound right before the given one.
	 */
	protected abstract B decrement(B bound);

	/**
	 * An empty subtree has height 0 and a leaf has height 1.
	 */
	private int getHeight(final Node<B, T> node) {
		return node == null ? 0 : node.height;
	}

	private int calculateBalanceFactor(final Node<B, T> node) {
		return node == null ? 0 : getHeight(node.left) - getHeight(node.right);
	}

	private void updateHeight(final Node<B, T> node) {
		node.height = Math.max(getHeight(node.left), getHeight(node.right)) + 1;
	}

	private Node<B, T> rotateRight(final Node<B, T> node) {
		final Node<B, T> leftChild = node.left;
		node.left = leftChild.right;
		leftChild.right = node;
		// The old parent is now the child, so its height must be updated first; the new parent's
		// height is computed from it.
		updateHeight(node);
		updateHeight(leftChild);
		return leftChild;
	}

	private Node<B, T> rotateLeft(final Node<B, T> node) {
		final Node<B, T> rightChild = node.right;
		node.right = rightChild.left;
		rightChild.left = node;
		updateHeight(node);
		updateHeight(rightChild);
		return rightChild;
	}

	private Node<B, T> balance(final Node<B, T> node) {
		if (node == null) {
			return null;
		}
		updateHeight(node);
		final int balanceFactor = calculateBalanceFactor(node);
		if (balanceFactor > 1) {
			// The child leans the other way, so it is rotated first to turn a zig-zag into a
			// straight line.
			if (calculateBalanceFactor(node.left) < 0) {
				node.left = rotateLeft(node.left);
			}
			return rotateRight(node);
		}
		if (balanceFactor < -1) {
			if (calculateBalanceFactor(node.right) > 0) {
				node.right = rotateRight(node.right);
			}
			return rotateLeft(node);
		}
		return node;
	}

	/**
	 * Adds the data for the given bounds. Parts of stored ranges inside the bounds take the new
	 * data; their parts outside keep theirs.
	 *
	 * @return the data just added to the tree
	 */
	public T add(final B low, final B high, final T data) {
		synchronized (this) {
			root = add(root, low, high, data);
		}
		// Returns the argument, not data replaced in the tree.
		return data;
	}

	private Node<B, T> add(final Node<B, T> node, final B low, final B high, final T data) {
		if (node == null) {
			return new Node<>(low, high, data);
		}
		// Bounds are inclusive and touching ranges are never merged: [5, 9] and [10, 12] stay two
		// nodes.
		if (low.compareTo(node.high) > 0) {
			node.right = add(node.right, low, high, data);
		} else if (high.compareTo(node.low) < 0) {
			node.left = add(node.left, low, high, data);
		} else if (low.compareTo(node.low) <= 0 && high.compareTo(node.high) >= 0) {
			// overlaps whole node: the node takes the new range, and the new range is cut out of
			// its subtrees
			node.low = low;
			node.high = high;
			node.data = data;
			// The widened node may now overlap ranges in its subtrees, so those are trimmed.
			node.left = cut(node.left, low, high);
			node.right = cut(node.right, low, high);
		} else if (low.compareTo(node.low) > 0 && high.compareTo(node.high) >= 0) {
			// overlaps upper part of node
			node.right = add(node.right, low, high, data);
			// Node [10, 20] with [15, 25] added becomes [10, 14]; [15, 25] goes right.
			node.high = decrement(low);
		} else if (low.compareTo(node.low) <= 0) {
			// overlaps lower part of node
			node.left = add(node.left, low, high, data);
			// Node [10, 20] with [5, 12] added becomes [13, 20].
			node.low = increment(high);
		} else {
			// overlaps within node
			node.left = add(node.left, node.low, decrement(low), node.data);
			node.right = add(node.right, increment(high), node.high, node.data);
			node.low = low;
			node.high = high;
			node.data = data;
		}
		return balance(node);
	}

	/**
	 * Removes [low, high] from the subtree: ranges inside it go, ranges reaching past it keep the
	 * part outside, and ranges beyond it stay.
	 */
	private Node<B, T> cut(final Node<B, T> node, final B low, final B high) {
		// This assumes no range here reaches past both ends of [low, high]. That holds where add
		// calls it, because such a range would overlap the node being replaced.
		if (node == null) {
			return null;
		}
		if (node.high.compareTo(low) < 0) {
			node.right = cut(node.right, low, high);
		} else if (node.low.compareTo(high) > 0) {
			node.left = cut(node.left, low, high);
		} else if (node.low.compareTo(low) < 0) {
			node.high = decrement(low);
			node.right = cut(node.right, low, high);
		} else if (node.high.compareTo(high) > 0) {
			node.low = increment(high);
			node.left = cut(node.left, low, high);
		} else {
			// The node lies wholly inside the cut, so it is dropped.
			return join(cut(node.left, low, high), cut(node.right, low, high));
		}
		return balance(node);
	}

	/** Joins two subtrees whose ranges all lie below and above each other. */
	private Node<B, T> join(final Node<B, T> left, final Node<B, T> right) {
		if (left == null) {
			return right;
		}
		if (right == null) {
			return left;
		}
		Node<B, T> lowest = right;
		while (lowest.left != null) {
			lowest = lowest.left;
		}
		// This must run before lowest's links are overwritten, because it walks down through
		// lowest.
		final Node<B, T> rest = removeLowest(right);
		lowest.right = rest;
		lowest.left = left;
		return balance(lowest);
	}

	private Node<B, T> removeLowest(final Node<B, T> node) {
		if (node.left == null) {
			return node.right;
		}
		node.left = removeLowest(node.left);
		return balance(node);
	}

	/**
	 * Combines the data for the given bounds into the tree with the supplied function. Parts of
	 * the range that hold no data pass null to the function.
	 */
	public void combine(final B low, final B high, final Function<T, ? extends T> mappingFunction) {
		synchronized (this) {
			root = combine(root, low, high, mappingFunction);
		}
	}

	/**
	 * Builds the ranges from the given bounds and possible bounds and performs a combine for each
	 * of them.
	 */
	public void combine(final Set<B> bounds, final List<B> possibleBounds,
			final Function<T, ? extends T> mappingFunction) {
		final List<LowHigh<B>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);
		synchronized (this) {
			for (final LowHigh<B> bound : lowHighs) {
				root = combine(root, bound.getLow(), bound.getHigh(), mappingFunction);
			}
		}
	}

	private Node<B, T> combine(final Node<B, T> node, final B low, final B high,
			final Function<T, ? extends T> mappingFunction) {
		// An empty range, as when decrement(10) gives 9 for a low of 10, changes nothing.
		if (low.compareTo(high) > 0) {
			return node;
		}
		if (node == null) {
			// Gaps with no stored range are filled with the function's result for null.
			return new Node<>(low, high, mappingFunction.apply(null));
		}
		if (low.compareTo(node.high) > 0) {
			node.right = combine(node.right, low, high, mappingFunction);
		} else if (high.compareTo(node.low) < 0) {
			node.left = combine(node.left, low, high, mappingFunction);
		} else if (low.compareTo(node.low) == 0 && high.compareTo(node.high) == 0) {
			node.data = mappingFunction.apply(node.data);
		} else if (low.compareTo(node.low) <= 0 && high.compareTo(node.high) >= 0) {
			// overlaps whole node or wider
			node.left = combine(node.left, low, decrement(node.low), mappingFunction);
			node.right = combine(node.right, increment(node.high), high, mappingFunction);
			node.data = mappingFunction.apply(node.data);
		} else if (low.compareTo(node.low) > 0 && high.compareTo(node.high) >= 0) {
			// overlaps upper part of node
			node.left = combine(node.left, node.low, decrement(low), k -> node.data);
			node.right = combine(node.right, increment(node.high), high, mappingFunction);
			node.low = low;
			node.data = mappingFunction.apply(node.data);
		} else if (low.compareTo(node.low) <= 0) {
			// overlaps lower part of node
			node.left = combine(node.left, low, decrement(node.low), mappingFunction);
			// Node [10, 20] combined over [5, 15]: [5, 9] is combined on the left and [16, 20]
			// keeps the old data on the right.
			node.right = combine(node.right, increment(high), node.high, k -> node.data);
			node.high = high;
			node.data = mappingFunction.apply(node.data);
		} else {
			// overlaps within node
			node.left = combine(node.left, node.low, decrement(low), k -> node.data);
			node.right = combine(node.right, increment(high), node.high, k -> node.data);
			node.data = mappingFunction.apply(node.data);
			node.low = low;
			node.high = high;
		}
		return balance(node);
	}

	/**
	 * Get the data of the range holding the given key, null if none does.
	 */
	public T get(final B rangeKey) {
		final Node<B, T> node = getNode(rangeKey);
		return node == null ? null : node.data;
	}

	/** Get the node for the provided range key */
	public Node<B, T> getNode(final B rangeKey) {
		// Returns the live node, so setData on it changes the tree without taking this lock.
		synchronized (this) {
			Node<B, T> node = root;
			while (node != null) {
				if (rangeKey.compareTo(node.low) < 0) {
					node = node.left;
				} else if (rangeKey.compareTo(node.high) > 0) {
					node = node.right;
				} else {
					return node;
				}
			}
			return null;
		}
	}

	/**
	 * Returns the number of nodes in the tree.
	 */
	public int size() {
		synchronized (this) {
			return size(root);
		}
	}

	private int size(final Node<B, T> node) {
		// Counts nodes, not the width of the ranges.
		return node == null ? 0 : size(node.left) + size(node.right) + 1;
	}

	/**
	 * Gets the highest range key and the value it is contained within this tree, null if empty.
	 */
	public RangeValue<B, T> getHighestRangeValue() {
		synchronized (this) {
			Node<B, T> node = root;
			while (node != null && node.right != null) {
				node = node.right;
			}
			return node == null ? null : new RangeValue<>(node.high, node.data);
		}
	}

	/**
	 * Gets the lowest range key and the value it is contained within this tree, null if empty.
	 */
	public RangeValue<B, T> getLowestRangeValue() {
		synchronized (this) {
			Node<B, T> node = root;
			while (node != null && node.left != null) {
				node = node.left;
			}
			return node == null ? null : new RangeValue<>(node.low, node.data);
		}
	}

	@Override
	public String toString() {
		// Prints only the root node's range, or "null" when the tree is empty.
		return String.valueOf(root);
	}

	public static class Node<B, T> implements Serializable {
		private B low, high;
		private int height;
		private T data;
		private Node<B, T> left, right;

		private Node(final B low, final B high, final T data) {
			this.low = low;
			this.high = high;
			this.data = data;
			height = 1;
		}

		public T getData() {
			return data;
		}

		public void setData(final T data) {
			this.data = data;
		}

		public B getLow() {
			return low;
		}

		public B getHigh() {
			return high;
		}

		@Override
		public String toString() {
			return "[" + low + ", " + high + "]=" + data;
		}
	}
}
