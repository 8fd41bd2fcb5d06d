/*
 * Typed handle on a StructRecord over DomainReference. Its constructors and setters fill the base
 * fields, and getValue0 casts the value back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a StructRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToStructRecord extends DomainReference
{
  public DomainReferenceToStructRecord() { }

  public DomainReferenceToStructRecord( StructRecord _x )
  {
    super(_x);
  }

  /**
   * Index 4 in a 4-element array, or a null array, leaves the target null.
   */
  public DomainReferenceToStructRecord( StructRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  public DomainReferenceToStructRecord( DomainReferenceToStructRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public StructRecord getValue0()
  {
    // Null when nothing is held; an array slot is read only when the reference is set.
    return (StructRecord)value;
  }

  public DomainReferenceToStructRecord setValue( StructRecord _x )
  {
    return (DomainReferenceToStructRecord)_setValue(_x);
  }

  public DomainReferenceToStructRecord setValue( DomainReferenceToStructRecord _r )
  {
    return (DomainReferenceToStructRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToStructRecord((DomainReferenceToStructRecord[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToStructRecord()).setValue(this); }
}
