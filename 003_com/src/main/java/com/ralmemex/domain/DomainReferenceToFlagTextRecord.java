/*
 * Typed handle on a FlagTextRecord over DomainReference. Its constructors and setters fill the
 * base fields, and getValue0 casts them back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a FlagTextRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToFlagTextRecord extends DomainReference
{
  public DomainReferenceToFlagTextRecord() { }

  public DomainReferenceToFlagTextRecord( FlagTextRecord _x )
  {
    super(_x);
  }

  public DomainReferenceToFlagTextRecord( FlagTextRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  public DomainReferenceToFlagTextRecord( DomainReferenceToFlagTextRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public FlagTextRecord getValue0()
  {
    return (FlagTextRecord)value;
  }

  public DomainReferenceToFlagTextRecord setValue( FlagTextRecord _x )
  {
    return (DomainReferenceToFlagTextRecord)_setValue(_x);
  }

  public DomainReferenceToFlagTextRecord setValue( DomainReferenceToFlagTextRecord _r )
  {
    // Takes over the value, array and index of _r, so both then point into the same array object.
    return (DomainReferenceToFlagTextRecord)_setValue(_r);
  }

  /**
   * The cast throws ClassCastException unless _a really is an array of this reference type.
   */
  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToFlagTextRecord((DomainReferenceToFlagTextRecord[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToFlagTextRecord()).setValue(this); }
}
