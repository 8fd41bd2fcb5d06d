/*
 * Models a principal diagnosis as two optional strings, a code value and a present-on-admission
 * flag, on top of the extra-properties support from AdditionalPropertiesContainer. Instances are
 * made only through PrincipalDxBuilder. A builder either starts empty or is seeded from an
 * existing instance, taking its additional properties and component-specific input through
 * Transfer. build() creates the object from the two strings and attaches those holders only when
 * they are non-null. Equality covers the inherited state as well as both strings.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.common.PoaValueObject;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.ComponentSpecificInput;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;

import java.util.Objects;
import java.util.Optional;

/**
 * <pre>
 * Represents a principal diagnosis.
 * 
 * Fields:
 * - value: code of the Dx
 * - poa: present-on-admission indicator
 * </pre>
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class PrincipalDx extends AdditionalPropertiesContainer
    implements StringValueObject, PoaValueObject, ToDataFormatBuilder<PrincipalDx, PrincipalDx.PrincipalDxBuilder> {

  private String value;
  private String poa;

  /**
   * Leaves value and poa null, so both getters return Optional.empty() for an object created this
   * way.
   */
  private PrincipalDx() {
    // EMPTY
  }

  private PrincipalDx(String value, String poa) {
    super();
    this.value = value;
    this.poa = poa;
  }

  public static PrincipalDxBuilder builder() {
    return new PrincipalDxBuilder();
  }

  /**
   * @deprecated Use {@link #toBuilder()} to transfer properties to a new
   *             builder
   */
  @Deprecated
  public static PrincipalDxBuilder builder(PrincipalDx objectToCopy) {
    return builder().copyToBuilder(objectToCopy);
  }

  @Override
  public PrincipalDxBuilder toBuilder() {
    return new PrincipalDxBuilder(this);
  }

  @Override
  public Optional<String> getValue() {
    // A null field becomes Optional.empty() rather than null, so callers never need a null check
    // on the result.
    return Optional.ofNullable(value);
  }

  @Override
  public Optional<String> getPoa() {
    return Optional.ofNullable(poa);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass() comparison plus super.equals means the inherited properties also take part. Two
    // objects with the same value and poa but different additional properties are unequal.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    PrincipalDx objType = (PrincipalDx) obj;

    return super.equals(obj) && Objects.equals(value, objType.value) && Objects.equals(poa, objType.poa);
  }

  @Override
  public int hashCode() {
    // Includes super.hashCode() so the hash stays consistent with equals, which also compares the
    // inherited state.
    return Objects.hash(super.hashCode(), value, poa);
  }

  public static final class PrincipalDxBuilder implements DataFormatBuilder<PrincipalDx, PrincipalDxBuilder> {

    /**
     * These two holders carry the inherited state from a source object through to build(). They
     * stay null on a builder made with builder().
     */
    private AdditionalProperties additionalProperties;
    private ComponentSpecificInput componentSpecificInput;

    private String value;
    private String poa;

    private PrincipalDxBuilder() {
      // EMPTY
    }

    private PrincipalDxBuilder(PrincipalDx objectToCopy) {
      additionalProperties = Transfer.getProperties(objectToCopy);
      componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);

      this.value = objectToCopy.value;
      this.poa = objectToCopy.poa;
    }

    public PrincipalDxBuilder withValue(String value) {
      this.value = value;
      return this;
    }

    public PrincipalDxBuilder withPoa(String poa) {
      this.poa = poa;
      return this;
    }

    /**
     * @deprecated Use {@link PrincipalDx#toBuilder()} to transfer properties to a new
     *             builder
     */
    @Override
    @Deprecated
    public PrincipalDxBuilder copyToBuilder(PrincipalDx objectToCopy) {
      // Overwrites every builder field, including with nulls from the source, so any withValue or
      // withPoa call made before this one is lost.
      this.additionalProperties = Transfer.getProperties(objectToCopy);
      this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);

      this.value = objectToCopy.value;
      this.poa = objectToCopy.poa;
      return this;
    }

    @Override
    public PrincipalDx build() {
      PrincipalDx principalDx = new PrincipalDx(value, poa);
      // The guards mean a builder that was never seeded does not call Transfer at all, and the new
      // object keeps the container's own initial state. For example,
      // builder().withValue(c).build() has an empty getPoa() and no copied properties.
      if (additionalProperties != null) {
        Transfer.setProperties(principalDx, additionalProperties);
      }
      if (componentSpecificInput != null) {
        Transfer.setComponentSpecificInput(principalDx, componentSpecificInput);
      }
      return principalDx;
    }
  }

}
