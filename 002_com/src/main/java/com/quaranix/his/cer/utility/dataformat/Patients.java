/*
 * Holds an ordered list of Patient objects under the JSON key "patients" and builds it through a
 * nested fluent builder. A fresh builder starts with an empty ArrayList that addPatient,
 * addPatients and addPatientsList append to in call order, and withPatientsList replaces it.
 * build() passes that list to the private constructor, which stores it through ImmutabilityUtil.
 * toBuilder() seeds a builder from an existing instance with Transfer.copy, and the deprecated
 * copy path uses a per-element Transfer.copy instead. Equality and hashing depend only on the
 * list.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;
import com.quaranix.his.cer.utility.dataformat.util.ImmutabilityUtil;
import com.quaranix.his.cer.utility.dataformat.util.UnmodifiableListDeserializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * <pre>
 * The wrapper class for a list of {@link Patient}s.
 * </pre>
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class Patients implements ToDataFormatBuilder<Patients, Patients.PatientsBuilder> {

  /**
   * The key is named explicitly here because the field name would otherwise map to "patients_list"
   * under the class's snake-case naming.
   */
  @JsonProperty("patients")
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private final List<Patient> patientsList;

  /**
   * Gives the no-argument path an empty list instead of null, so getPatientsList does not return
   * null on that path.
   */
  private Patients() {
    this.patientsList = Collections.emptyList();
  }

  private Patients(List<Patient> patientsList) {
    super();
    // The built object keeps whatever ImmutabilityUtil returns, not the builder's list reference
    // itself.
    this.patientsList = ImmutabilityUtil.createImmutableArrayList(patientsList);
  }

  public static PatientsBuilder builder() {
    return new PatientsBuilder();
  }

  /**
   * @deprecated Use {@link #toBuilder()} to transfer properties to a new
   *             builder
   */
  @Deprecated
  public static PatientsBuilder builder(Patients objectToCopy) {
    return builder().copyToBuilder(objectToCopy);
  }

  @Override
  public PatientsBuilder toBuilder() {
    return new PatientsBuilder(this);
  }

  public List<Patient> getPatientsList() {
    return patientsList;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // instanceof is enough here because the class is final, so no subclass can break symmetry.
    if (!(obj instanceof Patients)) {
      return false;
    }
    Patients patients = (Patients) obj;
    return Objects.equals(patientsList, patients.patientsList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.patientsList);
  }

  public static final class PatientsBuilder implements DataFormatBuilder<Patients, PatientsBuilder> {

    private List<Patient> patientsList;

    private PatientsBuilder() {
      super();
      this.patientsList = new ArrayList<>();
    }

    private PatientsBuilder(Patients objectToCopy) {
      this.patientsList = Transfer.copy(objectToCopy.patientsList);
    }

    public PatientsBuilder withPatientsList(List<Patient> patientsList) {
      // Copies the argument into a new ArrayList, so later add calls change only the builder's
      // list and not the caller's; a null argument throws NullPointerException.
      this.patientsList = new ArrayList<>(patientsList);
      return this;
    }

    public PatientsBuilder addPatientsList(Collection<Patient> patientsList) {
      this.patientsList.addAll(patientsList);
      return this;
    }

    public PatientsBuilder addPatients(Patient... patients) {
      // Appends in argument order and keeps duplicates, so addPatient(a).addPatients(b, a) gives
      // [a, b, a].
      Collections.addAll(patientsList, patients);
      return this;
    }

    public PatientsBuilder addPatient(Patient patient) {
      this.patientsList.add(patient);
      return this;
    }

    /**
     * @deprecated Use {@link Patients#toBuilder()} to transfer properties to a new
     *             builder
     */
    @Override
    @Deprecated
    public PatientsBuilder copyToBuilder(Patients objectToCopy) {
      // This path calls the two-argument Transfer.copy with Patient::toBuilder for each element,
      // while toBuilder() uses the one-argument overload. It replaces anything added to this
      // builder before the call.
      this.patientsList = Transfer.copy(objectToCopy.patientsList, Patient::toBuilder);
      return this;
    }

    @Override
    public Patients build() {
      return new Patients(patientsList);
    }

  }

}
