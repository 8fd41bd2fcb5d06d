/*
 * Typed handle on a StringBitsRecord over DomainReference. Its setters write the base value, array
 * and index, and getValue0 casts the value back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a StringBitsRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToStringBitsRecord extends DomainReference
{
  public DomainReferenceToStringBitsRecord() { }

  public DomainReferenceToStringBitsRecord( StringBitsRecord _x )
  {
    super(_x);
  }

  public DomainReferenceToStringBitsRecord( StringBitsRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Binds only to a slot of a reference array; the base value stays null, so isTrue is false and
   * toString gives "null".
   */
  public DomainReferenceToStringBitsRecord( DomainReferenceToStringBitsRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public StringBitsRecord getValue0()
  {
    return (StringBitsRecord)value;
  }

  public DomainReferenceToStringBitsRecord setValue( StringBitsRecord _x )
  {
    return (DomainReferenceToStringBitsRecord)_setValue(_x);
  }

  /**
   * Afterwards both references point into the same array at the same index.
   */
  public DomainReferenceToStringBitsRecord setValue( DomainReferenceToStringBitsRecord _r )
  {
    return (DomainReferenceToStringBitsRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToStringBitsRecord((DomainReferenceToStringBitsRecord[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToStringBitsRecord()).setValue(this); }
}
