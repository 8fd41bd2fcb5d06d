/*
 * Typed reference to a _TX7xX8xX8xB42bt that targets one value or an indexed element of an array.
 * Its methods wrap the untyped DomainReference operations with casts to this type. Offsets through
 * plus and minus produce new reference objects and never move this one.
 */
package com.ralmemex.domain;

public class DomainReferenceTo_TX7xX8xX8xB42bt extends DomainReference
{
  public DomainReferenceTo_TX7xX8xX8xB42bt() { }

  public DomainReferenceTo_TX7xX8xX8xB42bt( _TX7xX8xX8xB42bt _x )
  {
    super(_x); 
  }
  public DomainReferenceTo_TX7xX8xX8xB42bt( _TX7xX8xX8xB42bt[] _a, int _i )
  { 
    super(_a, _i);
  }
  /**
   * Fills only DVArray and DVIndex, the position of this reference within an array of references;
   * the target stays unset until a setValue call.
   */
  public DomainReferenceTo_TX7xX8xX8xB42bt( DomainReferenceTo_TX7xX8xX8xB42bt[] _a, int _i )
  { 
    DVArray = _a; 
    DVIndex = _i;
  }

  public _TX7xX8xX8xB42bt getValue(int i) throws DomainInvalidReferenceException
  { 
    return (_TX7xX8xX8xB42bt)super._getValue(i); 
  }
  public _TX7xX8xX8xB42bt getValue0()
  { 
    return (_TX7xX8xX8xB42bt)value;
  }

  public DomainReferenceTo_TX7xX8xX8xB42bt setValue( _TX7xX8xX8xB42bt _x )
  {
    return (DomainReferenceTo_TX7xX8xX8xB42bt)_setValue(_x);
  }
  public DomainReferenceTo_TX7xX8xX8xB42bt setValue( _TX7xX8xX8xB42bt[] _a, int _i)
  { 
    return (DomainReferenceTo_TX7xX8xX8xB42bt)_setValue(_a, _i); 
  }
  public DomainReferenceTo_TX7xX8xX8xB42bt setValue( DomainReferenceTo_TX7xX8xX8xB42bt _r)
  { 
    return (DomainReferenceTo_TX7xX8xX8xB42bt)_setValue(_r); 
  }
  public DomainReferenceTo_TX7xX8xX8xB42bt minus(int i) throws DomainInvalidReferenceException { return plus(-i); }
  /**
   * Returns a new object and leaves this one unchanged; for example, index 4 with plus(-1) yields
   * index 3. With no array, only i equal to 0 is accepted.
   */
  public DomainReferenceTo_TX7xX8xX8xB42bt plus(int i) throws DomainInvalidReferenceException
  {
    if ( array!=null ) 
      return new DomainReferenceTo_TX7xX8xX8xB42bt((_TX7xX8xX8xB42bt[])array, index+i);
    if ( i==0 ) return new DomainReferenceTo_TX7xX8xX8xB42bt((_TX7xX8xX8xB42bt)value);
    throw new DomainInvalidReferenceException();
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceTo_TX7xX8xX8xB42bt((DomainReferenceTo_TX7xX8xX8xB42bt[])_a,i); }
  /**
   * Copies by passing this reference to the reference overload of setValue on a fresh, empty
   * instance and returning that call's result.
   */
  public DomainVariable copy() {  return (new DomainReferenceTo_TX7xX8xX8xB42bt()).setValue(this); }
}
