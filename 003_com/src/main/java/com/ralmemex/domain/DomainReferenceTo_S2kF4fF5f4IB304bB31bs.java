/*
 * Typed wrapper over DomainReference for the type _S2kF4fF5f4IB304bB31bs. Its constructors pass a
 * target or an array slot to the base class, and its getter and setters cast the base class's
 * untyped value and results back to this type.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a _S2kF4fF5f4IB304bB31bs, held directly or as a slot in an array.
 */
public class DomainReferenceTo_S2kF4fF5f4IB304bB31bs extends DomainReference
{
  public DomainReferenceTo_S2kF4fF5f4IB304bB31bs() { }

  public DomainReferenceTo_S2kF4fF5f4IB304bB31bs( _S2kF4fF5f4IB304bB31bs _x )
  {
    super(_x);
  }

  public DomainReferenceTo_S2kF4fF5f4IB304bB31bs( _S2kF4fF5f4IB304bB31bs[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Fills only the inherited array and slot fields, with no target. getNewInstance relies on this
   * to make one element of an array of these references.
   */
  public DomainReferenceTo_S2kF4fF5f4IB304bB31bs( DomainReferenceTo_S2kF4fF5f4IB304bB31bs[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public _S2kF4fF5f4IB304bB31bs getValue0()
  {
    // The cast fails with ClassCastException if the inherited value holds an object of another
    // type.
    return (_S2kF4fF5f4IB304bB31bs)value;
  }

  public DomainReferenceTo_S2kF4fF5f4IB304bB31bs setValue( _S2kF4fF5f4IB304bB31bs _x )
  {
    return (DomainReferenceTo_S2kF4fF5f4IB304bB31bs)_setValue(_x);
  }

  public DomainReferenceTo_S2kF4fF5f4IB304bB31bs setValue( DomainReferenceTo_S2kF4fF5f4IB304bB31bs _r )
  {
    return (DomainReferenceTo_S2kF4fF5f4IB304bB31bs)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceTo_S2kF4fF5f4IB304bB31bs((DomainReferenceTo_S2kF4fF5f4IB304bB31bs[])_a,i); }
  /**
   * Builds an empty reference with the no-argument constructor, then gives it this reference's
   * value through the reference overload of setValue.
   */
  public DomainVariable copy() { return (new DomainReferenceTo_S2kF4fF5f4IB304bB31bs()).setValue(this); }
}
