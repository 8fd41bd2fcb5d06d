/*
 * Models a patient with an id, a numeric sex field and a list of claims, built either by Jackson
 * through the private no-argument constructor or by PatientBuilder. The builder collects fields,
 * additional properties and component specific input; build creates the patient and hands the
 * properties and input over through Transfer, which copies them, so one builder can build several
 * patients. toBuilder goes the other way, copying an existing patient, claims included, into a new
 * builder for making changed copies.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.ComponentSpecificInput;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;
import com.quaranix.his.cer.utility.dataformat.util.ImmutabilityUtil;
import com.quaranix.his.cer.utility.dataformat.util.UnmodifiableListDeserializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * <pre>
 * A patient with the claims to be processed.
 *
 * Fields:
 * - id: patient identifier
 * - sex: 1 = male, 2 = female, other values are unknown
 * - claims: the patient's claims
 * </pre>
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class Patient extends AdditionalPropertiesContainer implements ToDataFormatBuilder<Patient, Patient.PatientBuilder> {

  private String id;
  private Integer sex;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<Claim> claims;

  // Needed by Jackson; a document without claims gives an empty list.
  private Patient() {
    claims = Collections.emptyList();
  }

  private Patient(String id, Integer sex, List<Claim> claims) {
    this.id = id;
    this.sex = sex;
    // Copies into an unmodifiable list, so later changes to the builder's or caller's list don't
    // reach the patient; a null list gives an empty one.
    this.claims = ImmutabilityUtil.createImmutableArrayList(claims);
  }

  public static PatientBuilder builder() {
    return new PatientBuilder();
  }

  @Override
  public PatientBuilder toBuilder() {
    return new PatientBuilder(this);
  }

  public Optional<String> getId() {
    return Optional.ofNullable(id);
  }

  public Optional<Integer> getSex() {
    return Optional.ofNullable(sex);
  }

  /**
   * For a built patient this is the unmodifiable list, so adding or removing throws
   * UnsupportedOperationException.
   */
  public List<Claim> getClaims() {
    return claims;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    Patient objType = (Patient) obj;
    return super.equals(obj) && Objects.equals(id, objType.id) && Objects.equals(sex, objType.sex)
      && Objects.equals(claims, objType.claims);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), id, sex, claims);
  }

  public static final class PatientBuilder implements DataFormatBuilder<Patient, PatientBuilder> {

    private AdditionalProperties additionalProperties;
    private ComponentSpecificInput componentSpecificInput;
    private String id;
    private Integer sex;
    private List<Claim> claims;

    private PatientBuilder() {
      // Starts with an empty modifiable list so addClaim works without a prior withClaims.
      claims = new ArrayList<>();
    }

    private PatientBuilder(Patient objectToCopy) {
      copyToBuilder(objectToCopy);
    }

    public PatientBuilder withId(String id) {
      this.id = id;
      return this;
    }

    public PatientBuilder withSex(Integer sex) {
      this.sex = sex;
      return this;
    }

    public PatientBuilder withClaims(List<Claim> claims) {
      // Copies the caller's list so later addClaim calls don't change it; a null argument throws
      // NullPointerException.
      this.claims = new ArrayList<>(claims);
      return this;
    }

    public PatientBuilder addClaim(Claim claim) {
      this.claims.add(claim);
      return this;
    }

    /**
     * @deprecated Use {@link Patient#toBuilder()} to transfer properties to a new builder
     */
    @Override
    @Deprecated
    public PatientBuilder copyToBuilder(Patient objectToCopy) {
      additionalProperties = Transfer.getProperties(objectToCopy);
      componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
      id = objectToCopy.id;
      sex = objectToCopy.sex;
      // Each claim is copied through Transfer.copy, so changes made through the new builder don't
      // touch the source patient's claims, and the result is a modifiable list, so addClaim works
      // after toBuilder.
      claims = Transfer.copy(objectToCopy.claims);
      return this;
    }

    @Override
    public Patient build() {
      Patient patient = new Patient(id, sex, claims);
      // Skipped when the builder took no properties from a source patient, leaving the new
      // patient's properties as the parent container sets them.
      if (additionalProperties != null) {
        Transfer.setProperties(patient, additionalProperties);
      }
      if (componentSpecificInput != null) {
        Transfer.setComponentSpecificInput(patient, componentSpecificInput);
      }
      return patient;
    }
  }
}
