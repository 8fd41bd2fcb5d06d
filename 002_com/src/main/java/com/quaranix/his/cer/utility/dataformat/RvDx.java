/*
 * Holds one diagnosis entry as two optional strings, a value and a POA, which Jackson reads and
 * writes under snake_case keys. Instances come from the nested builder, which collects the two
 * strings plus the additional properties and component-specific input that the container
 * superclass keeps. build() writes all of these into a fresh object, and toBuilder() loads them
 * back out, so an edited copy is made by loading an instance into a builder, changing it and
 * building again.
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
 * A diagnose item with a value and a POA, both represented by a String.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class RvDx extends AdditionalPropertiesContainer
    implements StringValueObject, PoaValueObject, ToDataFormatBuilder<RvDx, RvDx.RvDxBuilder>  {

  private String value;
  private String poa;

  // Needed to build the default constructor for Jackson
  private RvDx() {
  }

  private RvDx(String value, String poa) {
    this.value = value;
    this.poa = poa;
  }

  @Override
  public Optional<String> getValue() {
    // Returns empty rather than null when the field was never set; for example,
    // builder().withPoa("Y").build().getValue() is empty.
    return Optional.ofNullable(value);
  }

  @Override
  public Optional<String> getPoa() {
    return Optional.ofNullable(poa);
  }

  public static RvDxBuilder builder() {
    return new RvDxBuilder();
  }

  @Deprecated
  public static RvDxBuilder builder(final RvDx objectToCopy) {
    // Starts from an empty builder and overwrites all four of its fields, so the result holds the
    // same state as toBuilder() on the same object.
    return builder().copyToBuilder(objectToCopy);
  }

  @Override
  public RvDxBuilder toBuilder() {
    return new RvDxBuilder(this);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    final RvDx objType = (RvDx) obj;
    // The superclass comparison must also hold, so a matching value and POA are not enough on
    // their own.
    return super.equals(obj)
        && Objects.equals(this.value, objType.value)
        && Objects.equals(this.poa, objType.poa);
  }

  @Override
  public int hashCode() {
    // Combines the same three parts that equals compares, so equal objects get equal hash codes.
    return Objects.hash(super.hashCode(), this.value, this.poa);
  }

  public static final class RvDxBuilder implements DataFormatBuilder<RvDx, RvDxBuilder> {

    private AdditionalProperties additionalProperties;
    private ComponentSpecificInput componentSpecificInput;
    private String value;
    private String poa;

    private RvDxBuilder() {
    }

    private RvDxBuilder(final RvDx objectToCopy) {

      this.additionalProperties = Transfer.getProperties(objectToCopy);
      this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
      this.value = objectToCopy.value;
      this.poa = objectToCopy.poa;
    }

    public RvDxBuilder withValue(final String value) {
      this.value = value;
      return this;
    }

    public RvDxBuilder withPoa(final String poa) {
      this.poa = poa;
      return this;
    }

    @Override
    @Deprecated
    public RvDxBuilder copyToBuilder(final RvDx objectToCopy) {

      this.additionalProperties = Transfer.getProperties(objectToCopy);
      this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
      this.value = objectToCopy.value;
      this.poa = objectToCopy.poa;

      return this;
    }

    @Override
    public RvDx build() {
      // Each call creates a new object from the builder's current state, so one builder can
      // produce several objects. A null transfer field is skipped, and the new object keeps
      // whatever container state its constructor left.
      final RvDx rvDx = new RvDx(this.value, this.poa);
      if (this.additionalProperties != null) {
        Transfer.setProperties(rvDx, this.additionalProperties);
      }
      if (this.componentSpecificInput != null) {
        Transfer.setComponentSpecificInput(rvDx, this.componentSpecificInput);
      }
      return rvDx;
    }
  }
}
