/*
 * Carries two optional integer assessment types for Jackson binding, where snake_case naming maps
 * the fields to keys such as "assessment_type_obra". As in the sibling formats, the private
 * constructors leave the nested builder as the way to create instances. The builder holds the two
 * integers plus the container's additional properties and component-specific input, and build()
 * copies them into a new object. toBuilder() and the deprecated copy methods read an existing
 * object back into a builder for editing.
 */
package com.quaranix.his.cer.utility.dataformat;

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

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class SnfData extends AdditionalPropertiesContainer
    implements ToDataFormatBuilder<SnfData, SnfData.SnfDataBuilder> {

  /**
   * Boxed, so null stands for a missing assessment type, and the getters turn it into an empty
   * Optional.
   */
  private Integer assessmentTypeObra;
  private Integer assessmentTypePps;

  // Needed to build the default constructor for Jackson
  private SnfData() {
  }

  private SnfData(final Integer assessmentTypeObra, final Integer assessmentTypePps) {
    this.assessmentTypeObra = assessmentTypeObra;
    this.assessmentTypePps = assessmentTypePps;
  }

  public static SnfDataBuilder builder() {
    return new SnfDataBuilder();
  }

  @Deprecated
  public static SnfDataBuilder builder(final SnfData objectToCopy) {
    // Deprecated equivalent of toBuilder(), which copies through copyToBuilder on an empty
    // builder.
    return builder().copyToBuilder(objectToCopy);
  }

  @Override
  public SnfDataBuilder toBuilder() {
    return new SnfDataBuilder(this);
  }

  public Optional<Integer> getAssessmentTypeObra() {
    // For example, after builder().withAssessmentTypeObra(1).build(), this returns Optional.of(1),
    // while the PPS getter returns empty.
    return Optional.ofNullable(assessmentTypeObra);
  }

  public Optional<Integer> getAssessmentTypePps() {
    return Optional.ofNullable(assessmentTypePps);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    final SnfData objType = (SnfData) obj;
    // Objects.equals compares the Integer values, not their identity, so two separately boxed
    // 1000s still count as equal; the superclass comparison must pass as well.
    return super.equals(obj)
        && Objects.equals(this.assessmentTypeObra, objType.assessmentTypeObra)
        && Objects.equals(this.assessmentTypePps, objType.assessmentTypePps);
  }

  @Override
  public int hashCode() {
    // Built from the same three parts that equals uses, which keeps the hash consistent with
    // equality.
    return Objects.hash(super.hashCode(), this.assessmentTypeObra, this.assessmentTypePps);
  }

  public static final class SnfDataBuilder implements DataFormatBuilder<SnfData, SnfDataBuilder> {

    private AdditionalProperties additionalProperties;
    private ComponentSpecificInput componentSpecificInput;
    private Integer assessmentTypeObra;
    private Integer assessmentTypePps;

    private SnfDataBuilder() {
    }

    private SnfDataBuilder(final SnfData objectToCopy) {

      this.additionalProperties = Transfer.getProperties(objectToCopy);
      this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
      this.assessmentTypeObra = objectToCopy.assessmentTypeObra;
      this.assessmentTypePps = objectToCopy.assessmentTypePps;
    }

    /**
     * Returns the builder itself, so calls can be chained; passing null clears a value set
     * earlier.
     */
    public SnfDataBuilder withAssessmentTypeObra(
        final Integer assessmentTypeObra) {
      this.assessmentTypeObra = assessmentTypeObra;
      return this;
    }

    public SnfDataBuilder withAssessmentTypePps(final Integer assessmentTypePps) {
      this.assessmentTypePps = assessmentTypePps;
      return this;
    }

    @Override
    @Deprecated
    public SnfDataBuilder copyToBuilder(final SnfData objectToCopy) {

      this.additionalProperties = Transfer.getProperties(objectToCopy);
      this.componentSpecificInput = Transfer.getComponentSpecificInput(objectToCopy);
      this.assessmentTypeObra = objectToCopy.assessmentTypeObra;
      this.assessmentTypePps = objectToCopy.assessmentTypePps;

      return this;
    }

    @Override
    public SnfData build() {
      // Each call creates a separate object from the builder's current state. Container data is
      // transferred only when it is non-null, so an empty builder yields two empty assessment
      // types and untouched container state.
      final SnfData snfData = new SnfData(this.assessmentTypeObra, this.assessmentTypePps);
      if (this.additionalProperties != null) {
        Transfer.setProperties(snfData, this.additionalProperties);
      }
      if (this.componentSpecificInput != null) {
        Transfer.setComponentSpecificInput(snfData, this.componentSpecificInput);
      }
      return snfData;
    }
  }
}
