package com.ralmemex.domain;

/**
 * This class allows references to complex type instances to be stored in
 * a referential domain.
 */

public class DomainReferenceTo_SB3bkB42bXB17bIs extends DomainReference {

  /**
   * Creates an uninitialized DomainReferenceTo_SB3bkB42bXB17bIs.
   */
  public DomainReferenceTo_SB3bkB42bXB17bIs() {
  }

  /**
   * Constructor with given value.
   */
  public DomainReferenceTo_SB3bkB42bXB17bIs(_SB3bkB42bXB17bIs _value) {
    super(_value);
  }

  /**
   * Constructor with given instance array and index.
   */
  public DomainReferenceTo_SB3bkB42bXB17bIs(_SB3bkB42bXB17bIs _value[], int i) {
    super(_value, i);
  }

  /**
   * Constructor representing an element of an array of items of this type.
   * @param _dvs A DVArray to be set in the new instance.
   * @param i A DVIndex value to set into the new instance.
   */
  public DomainReferenceTo_SB3bkB42bXB17bIs(DomainReferenceTo_SB3bkB42bXB17bIs _dvs[], int i) {
    // Sets the array and index fields directly, without calling a superclass constructor that
    // takes arguments.
    DVArray = _dvs;
    DVIndex = i;
  }

  public _SB3bkB42bXB17bIs getValue(int dvIndex) throws DomainInvalidReferenceException {
    return (_SB3bkB42bXB17bIs)super._getValue(dvIndex);
  }

  public _SB3bkB42bXB17bIs getValue0() {
    return (_SB3bkB42bXB17bIs)value;
  }

  public DomainReferenceTo_SB3bkB42bXB17bIs setValue(_SB3bkB42bXB17bIs _value) {
    return (DomainReferenceTo_SB3bkB42bXB17bIs)_setValue(_value);
  }

  public DomainReferenceTo_SB3bkB42bXB17bIs setValue(_SB3bkB42bXB17bIs _value[], int i) {
    return (DomainReferenceTo_SB3bkB42bXB17bIs)_setValue(_value, i);
  }

  public DomainReferenceTo_SB3bkB42bXB17bIs setValue(DomainReferenceTo_SB3bkB42bXB17bIs _value) {
    return (DomainReferenceTo_SB3bkB42bXB17bIs)_setValue(_value);
  }

  /**
   * Get an instance of this class referencing the element at the current
   * index less the given difference.
   * @param i The difference to be subtracted from this value's index.
   * @return Instance of this class.
   * @throws DomainInvalidReferenceException Thrown if this instance does not
   * reference an array and the difference is not 0.
   */
  public DomainReferenceTo_SB3bkB42bXB17bIs minus(int i) throws DomainInvalidReferenceException {
    return plus(-i);
  }

  /**
   * Get an instance of this class referencing the element at the current
   * index plus the given value.
   * @param i The item index to be added.
   * @return An instance of this class representing returned item.
   * @throws DomainInvalidReferenceException Thrown if this instance does not
   * reference an array and the value is not 0.
   */
  public DomainReferenceTo_SB3bkB42bXB17bIs plus(int i) throws DomainInvalidReferenceException {
    if(array!=null) {
      // The new reference shares the same array; index+i is not range-checked here.
      return new DomainReferenceTo_SB3bkB42bXB17bIs((_SB3bkB42bXB17bIs[])array, index+i);
    } else
    if(i==0) {
      // A reference to a single value supports only a zero offset; any other offset throws.
      return new DomainReferenceTo_SB3bkB42bXB17bIs((_SB3bkB42bXB17bIs)value);
    };
    throw new DomainInvalidReferenceException();
  }

  /**
   * Get a new instance of this class referencing the given array at the
   * given index.
   * @param dvs DVArray of this type to be referenced.
   * @param index An index into the DVArray to set into the returned class
   * instance DVIndex value.
   * @return New instance of this class.
   */
  public DomainVariable getNewInstance(DomainVariable dvs[], int index) {
    return new DomainReferenceTo_SB3bkB42bXB17bIs((DomainReferenceTo_SB3bkB42bXB17bIs[])dvs, index);
  }

  /**
   * Get a copy of this instance, conforming to the design specification
   * of the DomainVariable.
   * @return A copy of this instance.
   */
  public DomainVariable copy() {
    // The copy takes this reference's target through setValue and so does not copy the referenced
    // object.
    return new DomainReferenceTo_SB3bkB42bXB17bIs().setValue(this);
  }
}
