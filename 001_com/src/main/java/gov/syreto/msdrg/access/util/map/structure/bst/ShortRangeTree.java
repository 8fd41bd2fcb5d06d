package gov.syreto.msdrg.access.util.map.structure.bst;

import gov.syreto.msdrg.access.util.map.structure.container.LowHigh;
import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;
import gov.syreto.msdrg.access.util.map.util.RangeUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * A Non-Overlapping self-balancing range tree using a short for the range
 * input values<br>
 * <br>
 * 
 * @param <T>
 *            the generic type
 * @see ComparableRangeTree
 */
public class ShortRangeTree<T> implements Serializable {

	/**
	 * Root of an AVL-style tree with short bounds. It holds disjoint inclusive ranges ordered by
	 * bound.
	 */
	private Node<T> root;

	private int getHeight(final Node<T> node) {
		if (node == null) {
			return 0;
		}
		return node.height;
	}

	private int calculateBalanceFactor(final Node<T> node) {
		if (node == null) {
			return 0;
		}
		return getHeight(node.left) - getHeight(node.right);
	}

	private void updateHeight(final Node<T> node) {
		node.height = Math.max(getHeight(node.left), getHeight(node.right)) + 1;
	}

	/**
	 * Moves the left child's right subtree under the old node and updates the lower node's height
	 * first.
	 */
	private Node<T> rotateRight(final Node<T> node) {
		final Node<T> leftChild = node.left;
		final Node<T> rightChild = leftChild.right;

		leftChild.right = node;
		node.left = rightChild;

		updateHeight(node);
		updateHeight(leftChild);

		return leftChild;
	}

	/**
	 * Mirror of rotateRight: the right child's left subtree moves under the old node.
	 */
	private Node<T> rotateLeft(final Node<T> node) {
		final Node<T> rightChild = node.right;
		final Node<T> leftChild = rightChild.left;

		rightChild.left = node;
		node.right = leftChild;

		updateHeight(node);
		updateHeight(rightChild);

		return rightChild;
	}

	/**
	 * Recomputes height before reading the factor, then applies a single or double rotation when
	 * the factor exceeds ±1.
	 */
	private Node<T> balance(final Node<T> node) {
		if (node == null) {
			return null;
		}

		updateHeight(node);

		final int balanceFactor = calculateBalanceFactor(node);
		final int balanceFactorLeft = calculateBalanceFactor(node.left);

		if (balanceFactor > 1 && balanceFactorLeft >= 0) {
			return rotateRight(node);
		}
		if (balanceFactor > 1) {
			node.left = rotateLeft(node.left);
			return rotateRight(node);
		}

		final int balanceFactorRight = calculateBalanceFactor(node.right);

		if (balanceFactor < -1 && balanceFactorRight <= 0) {
			return rotateLeft(node);
		}
		if (balanceFactor < -1) {
			node.right = rotateRight(node.right);
			return rotateLeft(node);
		}

		return node;
	}

	/**
	 * Adds the data for the given bounds. If either bound exists in the tree the
	 * newly added data will overwrite the existing data for the bound
	 *
	 * @param low
	 *            the lower bound
	 * @param high
	 *            the higher bound
	 * @param data
	 *            the data
	 * @return the data just added to the tree
	 */
	public T add(final short low, final short high, final T data) {
		// Mutation runs under the tree's lock, the same lock that readers use.
		synchronized (this) {
			root = add(root, low, high, data);
		}
		return data;
	}

	private Node<T> add(final Node<T> node, final short low, final short high, final T data) {
		if (node == null) {
			return new Node<>(low, high, data);
		}
		if (low > node.high) {
			node.right = add(node.right, low, high, data);
		} else if (high < node.low) {
			node.left = add(node.left, low, high, data);
		} else if (low <= node.low && high >= node.high) {
			// overlaps whole node
			node.low = low;
			node.high = high;
			node.data = data;
			deleteChildren(node, low, high);
		} else if (low > node.low && high >= node.high) {
			// overlaps upper part of node
			node.right = add(node.right, low, high, data);
			// The cast back to short is needed because arithmetic promotes to int. The node keeps
			// the part below the new range.
			node.high = (short) (low - 1);
		} else if (low <= node.low) {
			// overlaps lower part of node
			node.left = add(node.left, low, high, data);
			// The node keeps the part above the new range, for example [5,10] with new [1,7]
			// becomes [8,10].
			node.low = (short) (high + 1);
		} else {
			// overlaps within node
			node.left = add(node.left, node.low, (short) (low - 1), node.data); // lower half left
			node.right = add(node.right, (short) (high + 1), node.high, node.data); // higher half right
			node.high = high;
			node.low = low;
			node.data = data;
		}

		return balance(node);
	}

	/**
	 * Combines the data for the given bounds into the tree. If either bound exists
	 * in the tree the new data will be combined using the supplied function. If
	 * there is no data for the bounds, null will be passed to the function i.e. the
	 * bound will be treated as not found. The mapping function should account for
	 * this. Passing null for the bound data can be useful when the new data is to
	 * be set but when combined with existing data is to remain the same.
	 *
	 * @param low
	 *            the low
	 * @param high
	 *            the high
	 * @param mappingFunction
	 *            The mapping function used to combine the data Map.combine method.
	 *            The function will be passed the current data or null if no data
	 *            was previously associated with either bound of the new range.
	 */
	public void combine(final short low, final short high, final Function<T, ? extends T> mappingFunction) {
		synchronized (this) {
			root = combine(root, low, high, mappingFunction);
		}
	}

	/**
	 * Builds the ranges from the given bounds and possible bounds and performs a
	 * combine for each of them.
	 * 
	 * 
	 * @param bounds          the bounds to combine
	 * @param possibleBounds  the possible bound values used to build the ranges
	 * @param mappingFunction the mapping function used to combine the data Map.combine method
	 */
	public void combine(final Set<Short> bounds, final List<Short> possibleBounds,
			final Function<T, ? extends T> mappingFunction) {
			// Ranges are built outside the lock, and only the tree updates are serialized.
			final List<LowHigh<Short>> lowHighs = RangeUtil.createBounds(bounds, possibleBounds);
			synchronized (this) {
				for (final LowHigh<Short> bound : lowHighs) {
					root = combine(root, bound.getLow(), bound.getHigh(), mappingFunction);
				}
			}
       }

	private Node<T> combine(final Node<T> node, final short low, final short high, final Function<T, ? extends T> mappingFunction) {
		// Empty remnants from edge splits arrive here as low > high and are skipped.
		if (low > high) {
			return node; // nothing to do here
		}
		if (node == null) {
			// Uncovered parts get the function's result for null.
			return new Node<>(low, high, mappingFunction.apply(null)); // no existing data for this range
		}
		if (low > node.high) {
			node.right = combine(node.right, low, high, mappingFunction);
		} else if (high < node.low) {
			node.left = combine(node.left, low, high, mappingFunction);
		} else {
			// overlap find range in data
			if (low == node.low && high == node.high) {
				node.data = mappingFunction.apply(node.data); // combine on exact existing bounds
				return balance(node); // no need to do anything else because no new nodes are created
			} else if (low <= node.low && high >= node.high) {
				// overlaps whole node or wider
				node.left = combine(node.left, low, (short) (node.low - 1), mappingFunction); // find lower bounds
				node.right = node.high == high ? node.right : combine(node.right, (short) (node.high + 1), high, mappingFunction); // find higher bounds
				node.data = mappingFunction.apply(node.data); // combine on larger range than existing bounds
			} else if (low > node.low && high >= node.high) {
				// overlaps upper part of node
				node.left = combine(node.left, node.low, (short) (low - 1), k -> node.data); // find lower bounds
				node.right = node.high == high ? node.right : combine(node.right, (short) (node.high + 1), high, mappingFunction); // find higher bounds
				node.low = low;
				node.data = mappingFunction.apply(node.data);
			} else if (low <= node.low) {
				// overlaps lower part of node
				node.left = combine(node.left, low, (short) (node.low - 1), mappingFunction);
				// The upper remnant keeps the node's current data, which is captured before it is
				// replaced.
				node.right = combine(node.right, (short) (high + 1), node.high, k -> node.data);
				node.high = high;
				node.data = mappingFunction.apply(node.data);
			} else {
				// overlaps within node
				node.left = combine(node.left, node.low, (short) (low - 1), k -> node.data); // find lower bounds
				node.right = combine(node.right, (short) (high + 1), node.high, k -> node.data); // find higher bounds
				node.data = mappingFunction.apply(node.data);
				node.low = low;
				node.high = high;
			}
		}

		return balance(node);
	}

	/*
	 * Removes [low, high] from the node's subtrees: ranges inside it go, ranges reaching past it
	 * keep their part outside, and ranges beyond it stay.
	 */
	private void deleteChildren(final Node<T> node, final short low, final short high) {
		node.left = cut(node.left, low, high);
		node.right = cut(node.right, low, high);
	}

	private Node<T> cut(final Node<T> node, final short low, final short high) {
		if (node == null) {
			return null;
		}
		if (node.high < low) {
			node.right = cut(node.right, low, high);
		} else if (node.low > high) {
			node.left = cut(node.left, low, high);
		} else if (node.low < low) {
			node.high = (short) (low - 1);
			node.right = cut(node.right, low, high);
		} else if (node.high > high) {
			node.low = (short) (high + 1);
			node.left = cut(node.left, low, high);
		} else {
			return join(cut(node.left, low, high), cut(node.right, low, high));
		}
		return balance(node);
	}

	/* Joins two subtrees whose ranges all lie below and above each other. */
	private Node<T> join(final Node<T> left, final Node<T> right) {
		if (left == null || right == null) {
			return left == null ? right : left;
		}
		Node<T> lowest = right;
		while (lowest.left != null) {
			lowest = lowest.left;
		}
		final Node<T> rest = removeLowest(right);
		lowest.right = rest;
		lowest.left = left;
		return balance(lowest);
	}

	private Node<T> removeLowest(final Node<T> node) {
		if (node.left == null) {
			return node.right;
		}
		node.left = removeLowest(node.left);
		return balance(node);
	}

	/**
	 * Get the data associated with the object by passing in the lower bound,
	 * upper bound, or any value which falls between the bounds.
	 *
	 * @param rangeKey
	 *            the key to find the range value
	 */
	public T get(final short rangeKey) {
		synchronized (this) {
			final Node<T> node = get(root, rangeKey);
			if (node != null) {
				return node.data;
			}
			return null;
		}
	}

	private Node<T> get(final Node<T> node, final short rangeKey) {
		if (node == null) {
			return null;
		}
		// The ranges are disjoint, so the key matches this node or lies on exactly one side.
		if (rangeKey >= node.low && rangeKey <= node.high) {
			return node;
		}
		if (rangeKey < node.low) {
			return get(node.left, rangeKey);
		}
		return get(node.right, rangeKey);
	}

	/** Get the node for the provided range key */
	public Node<T> getNode(final short rangeKey) {
		synchronized (this) {
			return get(root, rangeKey);
		}
	}

	/**
	 * Returns the number of nodes in the tree.
	 *
	 * @return the int
	 */
	public int size() {
		synchronized (this) {
			return size(root, 0);
		}
	}

	private int size(final Node<T> root, int size) {
		if (root == null) {
			return size;
		}

		if (root.left != null) {
			size = size(root.left, size);
		}

		if (root.right != null) {
			size = size(root.right, size);
		}

		size += 1;
		return size;
	}

	/**
	 * Gets the highest range key and the value it is contained within this tree.
	 * Remember this is the range tree not actual value within the user defined
	 * object.
	 */
	public RangeValue<Short, T> getHighestRangeValue() {
		synchronized (this) {
			if (root == null) {
				return null;
			} else {
				// The rightmost node carries the highest bound.
				Node<T> highestNode = getNodeForHighValue(root);
				return new RangeValue<>(highestNode.high, highestNode.data);
			}
		}
	}

	private Node<T> getNodeForHighValue(Node<T> root) {
		if (root == null)
			return null;
		while (root.right != null) {
			root = root.right;
		}
		return root;
	}

	/**
	 * Gets the lowest range key and the value it is contained within this tree.
	 * Remember this is the range tree not actual value within the user defined
	 * object.
	 */
	public RangeValue<Short, T> getLowestRangeValue() {
		synchronized (this) {
			if (root == null) {
				return null;
			} else {
				Node<T> lowestNode = getNodeForLowValue(root);
				return new RangeValue<>(lowestNode.low, lowestNode.data);
			}
		}
	}

	private Node<T> getNodeForLowValue(Node<T> root) {
		if (root == null)
			return null;
		while (root.left != null) {
			root = root.left;
		}
		return root;
	}

	public static class Node<T> implements Serializable {
		private short low, high;
		private int height;
		private T data;
		private Node<T> left, right;

		private Node(final short low, final short high, final T data) {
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

		public short getLow() {
			return low;
		}

		public short getHigh() {
			return high;
		}

	}

}
