/*
 * Typed handle on a NestedRecordList over DomainReference. Its constructors and setters fill the
 * base fields, and getValue0 casts them back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a NestedRecordList, held directly or as a slot in an array.
 */
public class DomainReferenceToNestedRecordList extends DomainReference
{
  public DomainReferenceToNestedRecordList() { }

  public DomainReferenceToNestedRecordList( NestedRecordList _x )
  {
    super(_x);
  }

  /**
   * An index outside _a, such as 2 for a 2-element array, gives a null target.
   */
  public DomainReferenceToNestedRecordList( NestedRecordList[] _a, int _i )
  {
    super(_a, _i);
  }

  public DomainReferenceToNestedRecordList( DomainReferenceToNestedRecordList[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public NestedRecordList getValue0()
  {
    // Null when nothing is held; with an array held, this is the slot value as read at set time.
    return (NestedRecordList)value;
  }

  public DomainReferenceToNestedRecordList setValue( NestedRecordList _x )
  {
    return (DomainReferenceToNestedRecordList)_setValue(_x);
  }

  /**
   * Takes over the value, array and index of _r; the two then share that array.
   */
  public DomainReferenceToNestedRecordList setValue( DomainReferenceToNestedRecordList _r )
  {
    return (DomainReferenceToNestedRecordList)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToNestedRecordList((DomainReferenceToNestedRecordList[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceToNestedRecordList()).setValue(this); }
}
