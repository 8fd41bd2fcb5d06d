/*
 * Models a procedure as a code value and a service date, both kept as plain strings, plus the
 * extra properties inherited from AdditionalPropertiesContainer. Procedure objects are created
 * only through ProcedureBuilder. Its setters can be called in any order, and the last call for a
 * field wins. toBuilder() seeds a builder with the current fields and with the inherited state
 * fetched through Transfer. build() attaches that inherited state only when it is present. Both
 * getters wrap nullable fields in Optional, and equality covers all of this state.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.common.StringValueObject;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.ComponentSpecificInput;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;

import java.util.Objects;
import java.util.Optional;

/**
 * <pre>
 * Represents a procedure and optional service date.
 * 
 * Fields:
 * - value | String : code of the procedure
 * - service_date | String : date when the procedure was performed
 * </pre>
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class Procedure extends AdditionalPropertiesContainer
    implements StringValueObject, ToDataFormatBuilder<Procedure, Procedure.ProcedureBuilder> {

  private String value;
  /**
   * The date is stored as the raw string given to the builder and is never parsed or checked for
   * format.
   */
  private String serviceDate;

  private Procedure() {
    // EMPTY
  }

  private Procedure(String value, String serviceDate) {
    super();
    this.value = value;
    this.serviceDate = serviceDate;
  }

  /**
   * Code of the procedure.
   */
  @Override
  public Optional<String> getValue() {
    // Returns Optional.empty() when the builder never set a value or set it to null.
    return Optional.ofNullable(this.value);
  }

  /**
   * Date when the procedure was performed.
   */
  public Optional<String> getServiceDate() {
    return Optional.ofNullable(this.serviceDate);
  }

  public static ProcedureBuilder builder() {
    return new ProcedureBuilder();
  }

  /**
   * @deprecated Use {@link #toBuilder()} to transfer properties to a new
   *             builder
   */
  @Deprecated
  public static ProcedureBuilder builder(Procedure objectToCopy) {
    return builder().copyToBuilder(objectToCopy);
  }

  @Override
  public ProcedureBuilder toBuilder() {
    return new ProcedureBuilder(this);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Uses getClass() instead of instanceof, so a different class never compares equal even if it
    // holds the same fields.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    Procedure objType = (Procedure) obj;

    // super.equals runs first, so differing inherited properties make the result false before the
    // two strings are compared.
    return super.equals(obj) && Objects.equals(value, objType.value) && Objects.equals(serviceDate, objType.serviceDate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), value, serviceDate);
  }

  public static final class ProcedureBuilder implements DataFormatBuilder<Procedure, ProcedureBuilder> {

    /**
     * Filled only when the builder is seeded from an existing Procedure; otherwise null, which
     * build() treats as "nothing to transfer".
     */
    private AdditionalProperties additionalProperties;
    private ComponentSpecificInput componentSpecificInput;

    private String value;
    private String serviceDate;

    private ProcedureBuilder() {
      // EMPTY
    }

    private ProcedureBuilder(Procedure objectToCopy) {
      // The inherited state is taken through Transfer, while the two strings are read directly
      // from the source's private fields.
      this.additionalProperties = Transfer.getProperties(objectToCopy);
      this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);

      this.value = objectToCopy.value;
      this.serviceDate = objectToCopy.serviceDate;
    }

    public ProcedureBuilder withValue(String value) {
      this.value = value;
      return this;
    }

    /**
     * Date when the procedure was performed.
     */
    public ProcedureBuilder withServiceDate(String serviceDate) {
      // Passing null clears a date copied from a source object, and getServiceDate() on the built
      // result is then empty.
      this.serviceDate = serviceDate;
      return this;
    }

    /**
     * @deprecated Use {@link Procedure#toBuilder()} to transfer properties to a new
     *             builder
     */
    @Override
    @Deprecated
    public ProcedureBuilder copyToBuilder(Procedure objectToCopy) {
      // Replaces all four builder fields, so an earlier withServiceDate(d) is discarded if this is
      // called afterwards.
      this.additionalProperties = Transfer.getProperties(objectToCopy);
      this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);

      this.value = objectToCopy.value;
      this.serviceDate = objectToCopy.serviceDate;
      return this;
    }

    @Override
    public Procedure build() {
      // The strings are set through the constructor first. The inherited state is applied
      // afterwards through Transfer, because the constructor does not take it.
      Procedure procedure = new Procedure(value, serviceDate);
      if (additionalProperties != null) {
        Transfer.setProperties(procedure, additionalProperties);
      }
      if (componentSpecificInput != null) {
        Transfer.setComponentSpecificInput(procedure, componentSpecificInput);
      }
      return procedure;
    }
  }

}
