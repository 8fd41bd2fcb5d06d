/*
 * Typed handle on a _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S over DomainReference. The constructors and
 * setters fill the base value, array and index, and getValue0 casts the held value back to that
 * type.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S, held directly or as a slot in an array.
 */
public class DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S extends DomainReference
{
  public DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S() { }

  public DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S( _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S _x )
  {
    super(_x);
  }

  /**
   * The target becomes _a[_i] only when _i is inside the array. For example, index 2 in a
   * 2-element array gives null.
   */
  public DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S( _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Binds only to a slot of a reference array; the base value stays null, so the reference is
   * false until set.
   */
  public DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S( DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S getValue0()
  {
    // The value comes from the last set; an array slot is not read again here.
    return (_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S)value;
  }

  public DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S setValue( _JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S _x )
  {
    return (DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S)_setValue(_x);
  }

  public DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S setValue( DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S _r )
  {
    return (DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S((DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S[])_a,i); }
  /**
   * Copies the pointer, array and slot; both references reach the same object afterwards.
   */
  public DomainVariable copy() { return (new DomainReferenceTo_JBPQGUJMRKLACDAO3GSUU6JMFDIPEB6S()).setValue(this); }
}
