/*
 * Typed handle on a _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ over DomainReference. The constructors and
 * setters write the base value, array and index, and getValue0 casts the held value back to that
 * type.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ, held directly or as a slot in an array.
 */
public class DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ extends DomainReference
{
  public DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ() { }

  public DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ( _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ _x )
  {
    super(_x);
  }

  public DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ( _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Sets only the inherited slot fields; the base value stays null until one of the setters runs.
   */
  public DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ( DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ getValue0()
  {
    // Null when nothing is held; with an array held, this is the slot value taken at set time.
    return (_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ)value;
  }

  public DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ setValue( _EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ _x )
  {
    return (DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ)_setValue(_x);
  }

  public DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ setValue( DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ _r )
  {
    // Takes over the value, array and index of _r, so both references then point into the same
    // array.
    return (DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ((DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ[])_a,i); }
  /**
   * The copy holds the same target and slot; the target object is shared.
   */
  public DomainVariable copy() { return (new DomainReferenceTo_EMZLQ5OJEAPONDFW74DZ7A4IBGZA3OTJ()).setValue(this); }
}
