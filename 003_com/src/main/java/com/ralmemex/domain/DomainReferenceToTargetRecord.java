/*
 * Typed handle on a TargetRecord over DomainReference. Its setters fill the base value, array and
 * index, and getValue0 casts the held value back.
 */
package com.ralmemex.domain;

/**
 * Typed reference to a TargetRecord, held directly or as a slot in an array.
 */
public class DomainReferenceToTargetRecord extends DomainReference
{
  public DomainReferenceToTargetRecord() { }

  public DomainReferenceToTargetRecord( TargetRecord _x )
  {
    super(_x);
  }

  public DomainReferenceToTargetRecord( TargetRecord[] _a, int _i )
  {
    super(_a, _i);
  }

  /**
   * Sets only the inherited slot fields; the base value stays null until a setter runs.
   */
  public DomainReferenceToTargetRecord( DomainReferenceToTargetRecord[] _a, int _i )
  {
    DVArray = _a;
    DVIndex = _i;
  }

  public TargetRecord getValue0()
  {
    return (TargetRecord)value;
  }

  public DomainReferenceToTargetRecord setValue( TargetRecord _x )
  {
    return (DomainReferenceToTargetRecord)_setValue(_x);
  }

  public DomainReferenceToTargetRecord setValue( DomainReferenceToTargetRecord _r )
  {
    return (DomainReferenceToTargetRecord)_setValue(_r);
  }

  public DomainVariable getNewInstance(DomainVariable[] _a,int i) { return new DomainReferenceToTargetRecord((DomainReferenceToTargetRecord[])_a,i); }
  /**
   * The copy holds the same record and slot; the record is shared, not duplicated.
   */
  public DomainVariable copy() { return (new DomainReferenceToTargetRecord()).setValue(this); }
}
