/*
 * Typed handle on a DigestRecord, built on DomainReference. Its constructors and setters fill the
 * base value, array and index, and getValue0 casts the held value back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a DigestRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToDigestRecord extends DomainReference
{
  public DomainReferenceToDigestRecord() { }

  public DomainReferenceToDigestRecord( DigestRecord _x )
  {
    super(_x);
  }

  public DomainReferenceToDigestRecord( DigestRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Sets only the inherited slot fields; the base value stays null, so the reference is false and
   * prints "null" until it is set.
   */
  public DomainReferenceToDigestRecord( DomainReferenceToDigestRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public DigestRecord getValue0()
  {
    return (DigestRecord)value;
  }

  public DomainReferenceToDigestRecord setValue( DigestRecord _x )
  {
    return (DomainReferenceToDigestRecord)_setValue(_x);
  }

  public DomainReferenceToDigestRecord setValue( DomainReferenceToDigestRecord _r )
  {
    return (DomainReferenceToDigestRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToDigestRecord((DomainReferenceToDigestRecord[])_a,i); }
  /**
   * The copy points at the same record and slot; no record is copied.
   */
  public DomainVariable copy() { return (new DomainReferenceToDigestRecord()).setValue(this); }
}
