/*
 * Typed reference to a _TX2IX8xX8xt, pointing either at a single value or at a slot in an array of
 * them. Each getter and setter delegates to DomainReference and casts the result back to this
 * type, and plus and minus step along the referenced array to make new references.
 */
package com.ralmemex.domain;

public class DomainReferenceTo_TX2IX8xX8xt extends DomainReference
{
  public DomainReferenceTo_TX2IX8xX8xt() { }

  public DomainReferenceTo_TX2IX8xX8xt( _TX2IX8xX8xt _x )
  {
    super(_x); 
  }
  public DomainReferenceTo_TX2IX8xX8xt( _TX2IX8xX8xt[] _a, int _i )
  { 
    super(_a, _i);
  }
  /**
   * Records the slot this reference itself occupies in an array of references through DVArray and
   * DVIndex; getNewInstance builds array elements this way.
   */
  public DomainReferenceTo_TX2IX8xX8xt( DomainReferenceTo_TX2IX8xX8xt[] _a, int _i )
  { 
    DVArray = _a; 
    DVIndex = _i;
  }

  public _TX2IX8xX8xt getValue(int i) throws DomainInvalidReferenceException
  { 
    return (_TX2IX8xX8xt)super._getValue(i); 
  }
  public _TX2IX8xX8xt getValue0()
  { 
    return (_TX2IX8xX8xt)value;
  }

  public DomainReferenceTo_TX2IX8xX8xt setValue( _TX2IX8xX8xt _x )
  {
    return (DomainReferenceTo_TX2IX8xX8xt)_setValue(_x);
  }
  public DomainReferenceTo_TX2IX8xX8xt setValue( _TX2IX8xX8xt[] _a, int _i)
  { 
    return (DomainReferenceTo_TX2IX8xX8xt)_setValue(_a, _i); 
  }
  public DomainReferenceTo_TX2IX8xX8xt setValue( DomainReferenceTo_TX2IX8xX8xt _r)
  { 
    return (DomainReferenceTo_TX2IX8xX8xt)_setValue(_r); 
  }
  public DomainReferenceTo_TX2IX8xX8xt minus(int i) throws DomainInvalidReferenceException { return plus(-i); }
  /**
   * With an array, returns a fresh reference at index+i, so index 3 with plus(2) gives slot 5.
   * Without an array, only an offset of 0 works, and it yields another reference to the same
   * value.
   */
  public DomainReferenceTo_TX2IX8xX8xt plus(int i) throws DomainInvalidReferenceException
  {
    if ( array!=null ) 
      return new DomainReferenceTo_TX2IX8xX8xt((_TX2IX8xX8xt[])array, index+i);
    if ( i==0 ) return new DomainReferenceTo_TX2IX8xX8xt((_TX2IX8xX8xt)value);
    throw new DomainInvalidReferenceException();
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceTo_TX2IX8xX8xt((DomainReferenceTo_TX2IX8xX8xt[])_a,i); }
  public DomainVariable copy() {  return (new DomainReferenceTo_TX2IX8xX8xt()).setValue(this); }
}
