/*
 * Typed handle on a _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H over DomainReference. The constructors and
 * setters fill the base value, array and index, and getValue0 casts the held value back to that
 * type.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H, held directly or as a slot in an array.
 */
public class DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H extends DomainReference
{
  public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H() { }

  public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H( _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H _x )
  {
    super(_x);
  }

  /**
   * A null array or an index outside it leaves the target null. For a length of 3, both -1 and 3
   * do.
   */
  public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H( _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Binds only to a slot of a reference array; the base fields stay empty, so isTrue is false and
   * toString gives "null".
   */
  public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H( DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H getValue0()
  {
    // Returns a[i] as read when the reference was set, or null; later writes to that slot do not
    // show.
    return (_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H)value;
  }

  public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H setValue( _6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H _x )
  {
    return (DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H)_setValue(_x);
  }

  public DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H setValue( DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H _r )
  {
    return (DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H)_setValue(_r);
  }

  /**
   * The cast throws ClassCastException unless _a really is an array of this reference type.
   */
  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H((DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H[])_a,i); }
  public DomainVariable copy() { return (new DomainReferenceTo_6GC6SIAXTDUZYZEHYNUHXM23HEAXD23H()).setValue(this); }
}
