/*
 * Typed handle on a LinkedRecord over DomainReference. Its constructors and setters fill the base
 * value, array and index, and getValue0 casts the value back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a LinkedRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToLinkedRecord extends DomainReference
{
  public DomainReferenceToLinkedRecord() { }

  public DomainReferenceToLinkedRecord( LinkedRecord _x )
  {
    super(_x);
  }

  /**
   * A null array or an out-of-range index leaves the target null while keeping array and index for
   * later stepping.
   */
  public DomainReferenceToLinkedRecord( LinkedRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  public DomainReferenceToLinkedRecord( DomainReferenceToLinkedRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public LinkedRecord getValue0()
  {
    return (LinkedRecord)value;
  }

  public DomainReferenceToLinkedRecord setValue( LinkedRecord _x )
  {
    return (DomainReferenceToLinkedRecord)_setValue(_x);
  }

  public DomainReferenceToLinkedRecord setValue( DomainReferenceToLinkedRecord _r )
  {
    return (DomainReferenceToLinkedRecord)_setValue(_r);
  }

  /**
   * The cast throws ClassCastException unless _a is an array of this reference type.
   */
  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToLinkedRecord((DomainReferenceToLinkedRecord[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToLinkedRecord()).setValue(this); }
}
