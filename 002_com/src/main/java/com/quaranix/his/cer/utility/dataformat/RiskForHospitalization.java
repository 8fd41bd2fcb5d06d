/*
 * Records ten risk-for-hospitalization indicators as nullable Integer fields, with snake-case JSON
 * names and the extra properties inherited from AdditionalPropertiesContainer. Objects are built
 * only through RiskForHospitalizationBuilder. The builder holds its own copy of each field plus
 * the inherited-state holders fetched through Transfer, and it passes all ten values to the
 * private constructor in a fixed order. Each getter wraps its field in Optional, so an unset
 * indicator reads as empty instead of null. Equality and hashing cover all ten fields and the
 * inherited state. Nothing in the class checks the range of the values or how they relate to each
 * other.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.quaranix.his.cer.utility.dataformat.builder.DataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.builder.ToDataFormatBuilder;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalProperties;
import com.quaranix.his.cer.utility.dataformat.properties.AdditionalPropertiesContainer;
import com.quaranix.his.cer.utility.dataformat.properties.ComponentSpecificInput;
import com.quaranix.his.cer.utility.dataformat.properties.Transfer;

import java.util.Objects;
import java.util.Optional;

/**
 * <pre>
 * Risk-for-hospitalization indicators.
 * 
 * Fields:
 * - falls
 * - weight_loss
 * - multiple_hospitalizations
 * - multiple_emergency_department_visits
 * - mental_behavior_decline
 * - compliance
 * - currently_taking_5_or_more_medications
 * - exhaustion
 * - other_risks
 * - none_of_the_above
 * 
 * </pre>
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class RiskForHospitalization extends AdditionalPropertiesContainer
    implements ToDataFormatBuilder<RiskForHospitalization, RiskForHospitalization.RiskForHospitalizationBuilder> {

  /**
   * Integer rather than int, so "not given" (null) stays distinct from 0 and the getters can
   * report it as empty.
   */
  private Integer falls;
  private Integer weightLoss;
  private Integer multipleHospitalizations;
  private Integer multipleEmergencyDepartmentVisits;
  private Integer mentalBehaviorDecline;
  private Integer compliance;
  /**
   * Named explicitly because snake-case naming puts no underscore before a digit, so the name
   * would become "currently_taking5_or_more_medications" and not match this key.
   */
  @JsonProperty("currently_taking_5_or_more_medications")
  private Integer currentlyTaking5OrMoreMedications;
  private Integer exhaustion;
  private Integer otherRisks;
  private Integer noneOfTheAbove;

  /**
   * Leaves all ten indicators null, so every getter returns Optional.empty() for an object made
   * this way.
   */
  private RiskForHospitalization() {
    // EMPTY
  }

  /**
   * Stores each argument as given, without validation; negative or large numbers are kept
   * unchanged.
   */
  private RiskForHospitalization(Integer falls, Integer weightLoss, Integer multipleHospitalizations,
      Integer multipleEmergencyDepartmentVisits, Integer mentalBehaviorDecline, Integer compliance,
      Integer currentlyTaking5OrMoreMedications, Integer exhaustion, Integer otherRisks, Integer noneOfTheAbove) {
    this.falls = falls;
    this.weightLoss = weightLoss;
    this.multipleHospitalizations = multipleHospitalizations;
    this.multipleEmergencyDepartmentVisits = multipleEmergencyDepartmentVisits;
    this.mentalBehaviorDecline = mentalBehaviorDecline;
    this.compliance = compliance;
    this.currentlyTaking5OrMoreMedications = currentlyTaking5OrMoreMedications;
    this.exhaustion = exhaustion;
    this.otherRisks = otherRisks;
    this.noneOfTheAbove = noneOfTheAbove;
  }

  public static RiskForHospitalizationBuilder builder() {
    return new RiskForHospitalizationBuilder();
  }

  /**
   * @deprecated Use {@link #toBuilder()} to transfer properties to a new
   *             builder
   */
  @Deprecated
  public static RiskForHospitalizationBuilder builder(RiskForHospitalization objectToCopy) {
    return builder().copyToBuilder(objectToCopy);
  }

  @Override
  public RiskForHospitalizationBuilder toBuilder() {
    return new RiskForHospitalizationBuilder(this);
  }

  /**
   * Each getter follows the same pattern: null becomes Optional.empty(), and any number, including
   * 0, becomes a present Optional.
   */
  public Optional<Integer> getFalls() {
    return Optional.ofNullable(falls);
  }

  public Optional<Integer> getWeightLoss() {
    return Optional.ofNullable(weightLoss);
  }

  public Optional<Integer> getMultipleHospitalizations() {
    return Optional.ofNullable(multipleHospitalizations);
  }

  public Optional<Integer> getMultipleEmergencyDepartmentVisits() {
    return Optional.ofNullable(multipleEmergencyDepartmentVisits);
  }

  public Optional<Integer> getMentalBehaviorDecline() {
    return Optional.ofNullable(mentalBehaviorDecline);
  }

  public Optional<Integer> getCompliance() {
    return Optional.ofNullable(compliance);
  }

  public Optional<Integer> getCurrentlyTaking5OrMoreMedications() {
    return Optional.ofNullable(currentlyTaking5OrMoreMedications);
  }

  public Optional<Integer> getExhaustion() {
    return Optional.ofNullable(exhaustion);
  }

  public Optional<Integer> getOtherRisks() {
    return Optional.ofNullable(otherRisks);
  }

  public Optional<Integer> getNoneOfTheAbove() {
    return Optional.ofNullable(noneOfTheAbove);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass() comparison means only another RiskForHospitalization can be equal.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    RiskForHospitalization objType = (RiskForHospitalization) obj;

    // Fields are compared one by one with Objects.equals, so null equals null but null differs
    // from 0. Two objects that differ only in falls (null versus 0) are therefore unequal.
    return super.equals(obj) && Objects.equals(falls, objType.falls) && Objects.equals(weightLoss, objType.weightLoss)
        && Objects.equals(multipleHospitalizations,
                          objType.multipleHospitalizations)
        && Objects.equals(multipleEmergencyDepartmentVisits,
                          objType.multipleEmergencyDepartmentVisits)
        && Objects.equals(mentalBehaviorDecline, objType.mentalBehaviorDecline)
        && Objects.equals(compliance, objType.compliance)
        && Objects.equals(currentlyTaking5OrMoreMedications,
                          objType.currentlyTaking5OrMoreMedications)
        && Objects.equals(exhaustion, objType.exhaustion) && Objects.equals(otherRisks, objType.otherRisks)
        && Objects.equals(noneOfTheAbove, objType.noneOfTheAbove);
  }

  @Override
  public int hashCode() {
    // Lists the same fields as equals plus super.hashCode(), so equal objects get equal hashes. A
    // field added to one method must be added to the other.
    return Objects.hash(super.hashCode(), falls, weightLoss, multipleHospitalizations, multipleEmergencyDepartmentVisits,
                        mentalBehaviorDecline, compliance, currentlyTaking5OrMoreMedications, exhaustion, otherRisks,
                        noneOfTheAbove);
  }

  public static final class RiskForHospitalizationBuilder
      implements
        DataFormatBuilder<RiskForHospitalization, RiskForHospitalizationBuilder> {

    /**
     * Null unless the builder was seeded from an existing object. build() skips the Transfer calls
     * for any holder that is null.
     */
    private AdditionalProperties additionalProperties;
    private ComponentSpecificInput componentSpecificInput;

    /**
     * The builder mirrors the ten target fields one to one. All of them start null, and each with*
     * call sets just its own field.
     */
    private Integer falls;
    private Integer weightLoss;
    private Integer multipleHospitalizations;
    private Integer multipleEmergencyDepartmentVisits;
    private Integer mentalBehaviorDecline;
    private Integer compliance;
    private Integer currentlyTaking5OrMoreMedications;
    private Integer exhaustion;
    private Integer otherRisks;
    private Integer noneOfTheAbove;

    private RiskForHospitalizationBuilder() {
      // EMPTY
    }

    /**
     * Copies every field from the source, including nulls, so the new builder starts as an exact
     * image of that object.
     */
    private RiskForHospitalizationBuilder(RiskForHospitalization objectToCopy) {
      additionalProperties = Transfer.getProperties(objectToCopy);
      componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);

      this.falls = objectToCopy.falls;
      this.weightLoss = objectToCopy.weightLoss;
      this.multipleHospitalizations = objectToCopy.multipleHospitalizations;
      this.multipleEmergencyDepartmentVisits = objectToCopy.multipleEmergencyDepartmentVisits;
      this.mentalBehaviorDecline = objectToCopy.mentalBehaviorDecline;
      this.compliance = objectToCopy.compliance;
      this.currentlyTaking5OrMoreMedications = objectToCopy.currentlyTaking5OrMoreMedications;
      this.exhaustion = objectToCopy.exhaustion;
      this.otherRisks = objectToCopy.otherRisks;
      this.noneOfTheAbove = objectToCopy.noneOfTheAbove;
    }

    /**
     * The with* setters can be called in any order, and repeated calls to the same one keep only
     * the last value. Passing null clears the field.
     */
    public RiskForHospitalizationBuilder withFalls(Integer falls) {
      this.falls = falls;
      return this;
    }

    public RiskForHospitalizationBuilder withWeightLoss(Integer weightLoss) {
      this.weightLoss = weightLoss;
      return this;
    }

    public RiskForHospitalizationBuilder withMultipleHospitalizations(Integer multipleHospitalizations) {
      this.multipleHospitalizations = multipleHospitalizations;
      return this;
    }

    public RiskForHospitalizationBuilder withMultipleEmergencyDepartmentVisits(Integer multipleEmergencyDepartmentVisits) {
      this.multipleEmergencyDepartmentVisits = multipleEmergencyDepartmentVisits;
      return this;
    }

    public RiskForHospitalizationBuilder withMentalBehaviorDecline(Integer mentalBehaviorDecline) {
      this.mentalBehaviorDecline = mentalBehaviorDecline;
      return this;
    }

    public RiskForHospitalizationBuilder withCompliance(Integer compliance) {
      this.compliance = compliance;
      return this;
    }

    /**
     * Sets the field that is written out under the explicit
     * "currently_taking_5_or_more_medications" key.
     */
    public RiskForHospitalizationBuilder withCurrentlyTaking5OrMoreMedications(Integer currentlyTaking5OrMoreMedications) {
      this.currentlyTaking5OrMoreMedications = currentlyTaking5OrMoreMedications;
      return this;
    }

    public RiskForHospitalizationBuilder withExhaustion(Integer exhaustion) {
      this.exhaustion = exhaustion;
      return this;
    }

    public RiskForHospitalizationBuilder withOtherRisks(Integer otherRisks) {
      this.otherRisks = otherRisks;
      return this;
    }

    /**
     * The builder does not reconcile this flag with the other nine, so setting it alongside, for
     * example, withFalls(1) keeps both values as given.
     */
    public RiskForHospitalizationBuilder withNoneOfTheAbove(Integer noneOfTheAbove) {
      this.noneOfTheAbove = noneOfTheAbove;
      return this;
    }

    /**
     * @deprecated Use {@link RiskForHospitalization#toBuilder()} to transfer properties to a new
     *             builder
     */
    @Override
    @Deprecated
    public RiskForHospitalizationBuilder copyToBuilder(RiskForHospitalization objectToCopy) {
      // Overwrites all twelve builder fields from the source, so any with* values set on this
      // builder beforehand are discarded.
      additionalProperties = Transfer.getProperties(objectToCopy);
      componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);

      this.falls = objectToCopy.falls;
      this.weightLoss = objectToCopy.weightLoss;
      this.multipleHospitalizations = objectToCopy.multipleHospitalizations;
      this.multipleEmergencyDepartmentVisits = objectToCopy.multipleEmergencyDepartmentVisits;
      this.mentalBehaviorDecline = objectToCopy.mentalBehaviorDecline;
      this.compliance = objectToCopy.compliance;
      this.currentlyTaking5OrMoreMedications = objectToCopy.currentlyTaking5OrMoreMedications;
      this.exhaustion = objectToCopy.exhaustion;
      this.otherRisks = objectToCopy.otherRisks;
      this.noneOfTheAbove = objectToCopy.noneOfTheAbove;
      return this;
    }

    @Override
    public RiskForHospitalization build() {
      // The constructor takes ten Integer parameters of the same type, so a swapped argument would
      // still compile. The order here must match the constructor's parameter list exactly, from
      // falls through noneOfTheAbove.
      RiskForHospitalization riskForHospitalization = new RiskForHospitalization(falls, weightLoss, multipleHospitalizations,
                                                                                 multipleEmergencyDepartmentVisits,
                                                                                 mentalBehaviorDecline, compliance,
                                                                                 currentlyTaking5OrMoreMedications, exhaustion,
                                                                                 otherRisks, noneOfTheAbove);
      // The inherited state is attached after construction and only when present. For example,
      // builder().withFalls(2).build() has getFalls() = Optional[2], nine empty getters, and the
      // container's initial properties.
      if (additionalProperties != null) {
        Transfer.setProperties(riskForHospitalization, additionalProperties);
      }
      if (componentSpecificInput != null) {
        Transfer.setComponentSpecificInput(riskForHospitalization, componentSpecificInput);
      }
      return riskForHospitalization;
    }
  }

}
