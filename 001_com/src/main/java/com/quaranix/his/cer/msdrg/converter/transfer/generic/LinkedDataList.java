package com.quaranix.his.cer.msdrg.converter.transfer.generic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;

/**
 * Holds two equal sized lists of type I and type L, where each object in one list has an associated
 * linked object in the other list (implied by their position in the list).
 * 
 * Provides single accessors for associations via the respective position indices, 
 * as well as functional methods wrapping complex loops over the associated lists.
 *
 * @param <I> Type of the Input objects.
 * @param <L> Type of the linked objects.
 */
public final class LinkedDataList<I, L> implements Iterable<LinkedData<I, L>> {

    /**
     * Element i here belongs to element i of the linked list; every operation relies on this index
     * alignment.
     */
    private final List<I> input;
    private final List<L> linked;

    /**
     * The empty Object with no input and no output objects.
     */
    public LinkedDataList() {
        this(Collections.emptyList(), Collections.emptyList());
    }
    
    /**
     * Creates a new list holding the input and linked data lists. They are connected implicitly
     * via their list position. Hence each input should be associated to its corresponding linked value and vice versa.
     * 
     * @param inputData The list of input objects. Each object is associated to the element with the
     *                  same index in the linked list. Must not be null, but can be empty.
     * @param linkedData The linked lists. Each object is associated to the element with the
     *                   same index in the input list. Must not be null, but can be empty.
     */
    public LinkedDataList(Collection<I> inputData, Collection<L> linkedData){
        Objects.requireNonNull(inputData, "Input data list can not be null");
        Objects.requireNonNull(linkedData, "Linked data list can not be null");
        // Defensive copies wrapped unmodifiable, so later changes to the caller's collections do
        // not leak in.
        this.input = Collections.unmodifiableList(new ArrayList<>(inputData));
        this.linked = Collections.unmodifiableList(new ArrayList<>(linkedData));
       
        // Sizes are checked on the caller's collections after copying; a mismatch fails
        // construction, so size() can read from the input list alone.
        if (inputData.size() != linkedData.size()) {
            throw new IllegalArgumentException("Invalid state of obect, same number of input and linked elements expected.");
        }
    }
        
    /**
     * Access the input object list.
     * 
     * @return The list of input objects. Empty if there are none.
     *  The order of the elements is the same as in the linked list.
     */
    public List<I> getInput(){
        return this.input;
    }
    
    /**
     * Access the single input object at the given list position.
     * 
     * @param index The position of the requested data (equal to the position of the corresponding linked data).
     * @return The requested input data, or an empty {@link Optional} 
     */
    public Optional<I> getInput(int index){
        // Out-of-range indexes throw from List.get; only a stored null gives an empty Optional.
        return Optional.ofNullable(this.input.get(index));
    }
    
    /**
     * Access the linked object list.
     * 
     * @return The linked list of objects. Empty if there are none.
     *  The order of the elements is the same as in the input list.
     */
    public List<L> getLinked(){
        return this.linked;
    }
    
    /**
     * Access the single linked object at the given list position.
     * 
     * @param index The position of the requested data (equal to the position of the corresponding input data).
     * @return The requested linked data, or an empty {@link Optional}
     */
    public Optional<L> getLinked(int index){
        return Optional.ofNullable(this.linked.get(index));
    }
    
    /**
     * Access the single linked object pairs at the given list position.
     * 
     * @param index The position of the requested data.
     * @return The requested input data with its linked data.
     */
    public LinkedData<I, L> getPair(int index){
        // The pair may hold nulls on either side, so hasBoth is the check for a complete pair.
        return new LinkedData<>(this.input.get(index), this.linked.get(index));
    }
    
    /**
     * @return The number of associated input/linked object pairs. Each list has exactly this amount of elements.
     */
    public int size() {
        return this.input.size();
    }
    
    /**
     * @return <code>true</code> if the lists hold zero <code>{@link LinkedData}</code> pairs.
     */
    public boolean isEmpty() {
        return this.input.isEmpty();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LinkedDataList<?,?> objType = (LinkedDataList<?,?>) obj;
        return Objects.equals(input, objType.input) && Objects.equals(linked, objType.linked);
    }

    @Override
    public int hashCode() {
        return Objects.hash(input, linked);
    }
    
    /**
     * Iterates over all associated input and linked data and applies them to the given consumer.
     * 
     * @param consumer The consumer to parse all data.
     */
    public void forEach(TriConsumer<I, L, Integer> consumer) {
        // The index passed to the consumer is the shared position in both lists.
        for(int index = 0; index < this.input.size(); index++) {
            consumer.accept(this.input.get(index), this.linked.get(index), index);
        }
    }
    
    /**
     * Map all associated input and data object pairs to a list of values (collected and implicitly associated via their list index)
     * 
     * @param mapper The map function for each I/L object pair and its index. It returns the value
     *                  that will be appended to the result list.
     * @return The list of returned mapped values from the function. Each value is associated value with the input
     *          and linked element at the same index.
     */
    public <R> List<R> map(TriFunction<I, L, Integer, R> mapper) {
        // The result has exactly size() elements, in list order.
        List<R> mapped = new ArrayList<>();
        for(int index = 0; index < this.input.size(); index++) {
            mapped.add(mapper.apply(this.input.get(index), this.linked.get(index), index));
        }
        return mapped;
    }
    
    /**
     * Applies a predicate function taking both elements and their index as parameters to each
     * associated pair. If it returns true, the pair is added to the result list.
     * 
     * @param predicate A predicate function applied to each input/linked data pair with its index,
     *  returning true if the pair should be added to the result.
     * @return A new list only containing the I/L objects for which the predicate returned true.
     */
    public LinkedDataList<I,L> filter(TriPredicate<I, L, Integer> predicate) {
        // Matching elements are kept in order and still aligned, so the new list passes the size
        // check.
        List<I> inputFiltered = new ArrayList<>();
        List<L> linkedFiltered = new ArrayList<>();
        for(int index = 0; index < this.input.size(); index++) {
            I inputData = this.input.get(index);
            L linkedData = this.linked.get(index);
            if(predicate.test(inputData, linkedData, index)) {
               inputFiltered.add(inputData);
               linkedFiltered.add(linkedData);
            }
        }
        return new LinkedDataList<>(inputFiltered, linkedFiltered);
    }
    
    @Override
    public ListIterator<LinkedData<I, L>> iterator() {
        return new ListIterator<LinkedData<I, L>>() {
            
            // Starts before the first element; next() moves to index 0.
            private int currentListIndex = -1;
            
            // --- MOVEMENT FUNCTIONALITY
            
            @Override
            public boolean hasNext() {
                return (this.currentListIndex + 1) < LinkedDataList.this.input.size();
            }

            @Override
            public LinkedData<I, L> next() {
                if(this.hasNext()) {
                    // Pre-increments, so the cursor always holds the index of the pair just before
                    // the iteration position.
                    return getPair(++this.currentListIndex);
                }
                throw new NoSuchElementException("End of list reached");
            }

            @Override
            public boolean hasPrevious() {
                // Requires a pair before the iteration position; previous() returns that pair,
                // which is the one last returned by next().
                return this.currentListIndex >= 0;
            }

            @Override
            public LinkedData<I, L> previous() {
                if(this.hasPrevious()) {
                    // For example, after next() returned index 2, previous() returns index 2.
                    return getPair(this.currentListIndex--);
                }
                throw new NoSuchElementException("Start of list reached");
            }

            @Override
            public int nextIndex() {
                // Returns size() once the end is reached.
                if(this.hasNext()) {
                    return this.currentListIndex + 1;
                }
                return LinkedDataList.this.input.size();
            }

            @Override
            public int previousIndex() {
                // Relative to the cursor, so after next() returned index 2 this yields 2, matching
                // what previous() will return.
                if(this.hasPrevious()) {
                    return this.currentListIndex;
                }
                return -1;
            }
            
            // --- MODIFICATION FUNCTIONALITY NOT PERMITTED
            
            @Override
            public void remove() {
                // The backing lists are unmodifiable, so all mutation through the iterator is
                // rejected.
                throw new UnsupportedOperationException("List modification not allowed");
                // LinkedDataList is immutable.
            }

            @Override
            public void set(LinkedData<I, L> data) {
                throw new UnsupportedOperationException("List modification not allowed");
                // LinkedDataList is immutable.
            }

            @Override
            public void add(LinkedData<I, L> data) {
                throw new UnsupportedOperationException("List modification not allowed");
                // LinkedDataList is immutable.
            }
            
        };
    }
    
    /**
     * Represents a consumer function of two input arguments and their corresponding list index, which returns no result. 
     * This is the three-arity specialization of {@link java.util.function.BiConsumer}.
     *
     * @param <A> The type of the first argument to the operation
     * @param <B> The type of the second argument to the operation
     * @param <C> The type of the third arguments to the operation
     */
    public interface TriConsumer<A,B,C> {
        /**
         * The third argument is the list index in the forEach loop.
         */
        public void accept(final A argument1, final B argument2, final C argument3);
    }
    
    /**
     * Represents a predicate of three input arguments.
     * This is the three-arity specialization of {@link java.util.function.BiPredicate}.
     *
     * @param <A> The type of the first argument to the predicate
     * @param <B> The type of the second argument to the predicate
     * @param <C> The type of the third argument to the predicate
     */
    public interface TriPredicate<A,B,C> {
        /**
         * The third argument is the list index in the filter loop.
         */
        public boolean test(final A argument1, final B argument2, final C argument3);
    }

    /**
     * Represents a function of three input arguments.
     * This is the three-arity specialization of {@link java.util.function.Function}.
     *
     * @param <A> The type of the first argument to the function
     * @param <B> The type of the second argument to the function
     * @param <C> The type of the third argument to the function
     * @param <R> The type of the result of the function
     */
    public interface TriFunction<A,B,C,R> {
        /**
         * The third argument is the list index in the map loop.
         */
        public R apply(final A argument1, final B argument2, final C argument3);
    }
}
