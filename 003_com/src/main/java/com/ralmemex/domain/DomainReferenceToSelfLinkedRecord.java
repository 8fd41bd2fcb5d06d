/*
 * Typed handle on a SelfLinkedRecord over DomainReference. Its constructors and setters fill the
 * base fields, and getValue0 casts the held value back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a SelfLinkedRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToSelfLinkedRecord extends DomainReference
{
  public DomainReferenceToSelfLinkedRecord() { }

  public DomainReferenceToSelfLinkedRecord( SelfLinkedRecord _x )
  {
    super(_x);
  }

  /**
   * A null array or an out-of-range index, such as -1, leaves the target null.
   */
  public DomainReferenceToSelfLinkedRecord( SelfLinkedRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  public DomainReferenceToSelfLinkedRecord( DomainReferenceToSelfLinkedRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public SelfLinkedRecord getValue0()
  {
    // Returns the slot value read at set time, or null; writes to the array after that do not
    // show.
    return (SelfLinkedRecord)value;
  }

  public DomainReferenceToSelfLinkedRecord setValue( SelfLinkedRecord _x )
  {
    return (DomainReferenceToSelfLinkedRecord)_setValue(_x);
  }

  public DomainReferenceToSelfLinkedRecord setValue( DomainReferenceToSelfLinkedRecord _r )
  {
    return (DomainReferenceToSelfLinkedRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToSelfLinkedRecord((DomainReferenceToSelfLinkedRecord[])_a,i); }
  /**
   * Shares the record and slot with this reference; nothing is copied deeper.
   */
  public DomainVariable copy() { return (new DomainReferenceToSelfLinkedRecord()).setValue(this); }
}
