/*
 * Typed handle on a HashStateRecord over DomainReference. Its constructors and setters fill the
 * base value, array and index, and getValue0 reads the value back with a cast.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a HashStateRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToHashStateRecord extends DomainReference
{
  public DomainReferenceToHashStateRecord() { }

  public DomainReferenceToHashStateRecord( HashStateRecord _x )
  {
    super(_x);
  }

  public DomainReferenceToHashStateRecord( HashStateRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Binds only to a slot of a reference array; the base value stays null, so isTrue gives false
   * until a setter runs.
   */
  public DomainReferenceToHashStateRecord( DomainReferenceToHashStateRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public HashStateRecord getValue0()
  {
    // Null when nothing is held. The array slot is not read again here.
    return (HashStateRecord)value;
  }

  public DomainReferenceToHashStateRecord setValue( HashStateRecord _x )
  {
    return (DomainReferenceToHashStateRecord)_setValue(_x);
  }

  public DomainReferenceToHashStateRecord setValue( DomainReferenceToHashStateRecord _r )
  {
    return (DomainReferenceToHashStateRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToHashStateRecord((DomainReferenceToHashStateRecord[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToHashStateRecord()).setValue(this); }
}
