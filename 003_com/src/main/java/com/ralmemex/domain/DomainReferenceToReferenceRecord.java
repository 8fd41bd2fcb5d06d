/*
 * Typed handle on a ReferenceRecord over DomainReference. Its setters fill the base value, array
 * and index, and getValue0 casts the value back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a ReferenceRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToReferenceRecord extends DomainReference
{
  public DomainReferenceToReferenceRecord() { }

  public DomainReferenceToReferenceRecord( ReferenceRecord _x )
  {
    super(_x);
  }

  public DomainReferenceToReferenceRecord( ReferenceRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Sets only the inherited slot fields; the base value stays null, so the reference prints "null"
   * until set.
   */
  public DomainReferenceToReferenceRecord( DomainReferenceToReferenceRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public ReferenceRecord getValue0()
  {
    return (ReferenceRecord)value;
  }

  public DomainReferenceToReferenceRecord setValue( ReferenceRecord _x )
  {
    return (DomainReferenceToReferenceRecord)_setValue(_x);
  }

  /**
   * Both references afterwards hold the same record, array and slot; no record is copied.
   */
  public DomainReferenceToReferenceRecord setValue( DomainReferenceToReferenceRecord _r )
  {
    return (DomainReferenceToReferenceRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToReferenceRecord((DomainReferenceToReferenceRecord[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToReferenceRecord()).setValue(this); }
}
