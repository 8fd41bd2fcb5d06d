/*
 * Typed handle on a LinkRecord over DomainReference. Its setters fill the base fields, and
 * getValue0 casts the held value back to LinkRecord.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a LinkRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToLinkRecord extends DomainReference
{
  public DomainReferenceToLinkRecord() { }

  public DomainReferenceToLinkRecord( LinkRecord _x )
  {
    super(_x);
  }

  public DomainReferenceToLinkRecord( LinkRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Sets only the inherited slot fields; the base value stays null, and the reference prints
   * "null" until set.
   */
  public DomainReferenceToLinkRecord( DomainReferenceToLinkRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public LinkRecord getValue0()
  {
    // Returns a[i] as stored when last set, or null; later changes to the array slot are not seen.
    return (LinkRecord)value;
  }

  public DomainReferenceToLinkRecord setValue( LinkRecord _x )
  {
    return (DomainReferenceToLinkRecord)_setValue(_x);
  }

  public DomainReferenceToLinkRecord setValue( DomainReferenceToLinkRecord _r )
  {
    return (DomainReferenceToLinkRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToLinkRecord((DomainReferenceToLinkRecord[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToLinkRecord()).setValue(this); }
}
