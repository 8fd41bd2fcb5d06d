/*
 * Typed handle on an EntryRecord over DomainReference. Its setters write the shared base fields,
 * and getValue0 casts the held value back to EntryRecord.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a EntryRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToEntryRecord extends DomainReference
{
  public DomainReferenceToEntryRecord() { }

  public DomainReferenceToEntryRecord( EntryRecord _x )
  {
    super(_x);
  }

  /**
   * A null array or an index outside it leaves the target null. For a length of 3, both -1 and 3
   * do.
   */
  public DomainReferenceToEntryRecord( EntryRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  public DomainReferenceToEntryRecord( DomainReferenceToEntryRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public EntryRecord getValue0()
  {
    // With an array held, this is a[i] as it was read at set time; later writes to that slot do
    // not show here.
    return (EntryRecord)value;
  }

  public DomainReferenceToEntryRecord setValue( EntryRecord _x )
  {
    return (DomainReferenceToEntryRecord)_setValue(_x);
  }

  public DomainReferenceToEntryRecord setValue( DomainReferenceToEntryRecord _r )
  {
    return (DomainReferenceToEntryRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToEntryRecord((DomainReferenceToEntryRecord[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToEntryRecord()).setValue(this); }
}
