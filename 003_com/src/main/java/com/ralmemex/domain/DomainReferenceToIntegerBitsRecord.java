/*
 * Typed handle on an IntegerBitsRecord over DomainReference. Its setters fill the base fields, and
 * getValue0 casts the held value back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a IntegerBitsRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToIntegerBitsRecord extends DomainReference
{
  public DomainReferenceToIntegerBitsRecord() { }

  public DomainReferenceToIntegerBitsRecord( IntegerBitsRecord _x )
  {
    super(_x);
  }

  /**
   * The target is _a[_i] when _i is inside the array, otherwise null. For example, index 5 in a
   * 5-element array gives null.
   */
  public DomainReferenceToIntegerBitsRecord( IntegerBitsRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  public DomainReferenceToIntegerBitsRecord( DomainReferenceToIntegerBitsRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public IntegerBitsRecord getValue0()
  {
    return (IntegerBitsRecord)value;
  }

  public DomainReferenceToIntegerBitsRecord setValue( IntegerBitsRecord _x )
  {
    return (DomainReferenceToIntegerBitsRecord)_setValue(_x);
  }

  /**
   * After this call both references share the same array and slot.
   */
  public DomainReferenceToIntegerBitsRecord setValue( DomainReferenceToIntegerBitsRecord _r )
  {
    return (DomainReferenceToIntegerBitsRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToIntegerBitsRecord((DomainReferenceToIntegerBitsRecord[])_a,i); }
  /**
   * Copies the pointer only; both copies reach the same record.
   */
  public DomainVariable copy() { return (new DomainReferenceToIntegerBitsRecord()).setValue(this); }
}
