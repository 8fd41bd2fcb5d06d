/*
 * Typed handle on a NestedRecord over DomainReference. Its setters fill the base fields, and
 * getValue0 casts the held value back to NestedRecord.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a NestedRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToNestedRecord extends DomainReference
{
  public DomainReferenceToNestedRecord() { }

  public DomainReferenceToNestedRecord( NestedRecord _x )
  {
    super(_x);
  }

  public DomainReferenceToNestedRecord( NestedRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Binds only to a slot of a reference array; the base value stays null, so isTrue is false until
   * set.
   */
  public DomainReferenceToNestedRecord( DomainReferenceToNestedRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public NestedRecord getValue0()
  {
    return (NestedRecord)value;
  }

  public DomainReferenceToNestedRecord setValue( NestedRecord _x )
  {
    return (DomainReferenceToNestedRecord)_setValue(_x);
  }

  public DomainReferenceToNestedRecord setValue( DomainReferenceToNestedRecord _r )
  {
    return (DomainReferenceToNestedRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToNestedRecord((DomainReferenceToNestedRecord[])_a,i); }
  /**
   * The copy holds the same record, array and slot; the record itself is shared.
   */
  public DomainVariable copy() { return (new DomainReferenceToNestedRecord()).setValue(this); }
}
