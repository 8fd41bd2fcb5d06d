/*
 * Holds one claim's input data as an immutable value and provides a fluent builder to create or
 * change it. Jackson fills a Claim through the private no-arg constructor, mapping snake_case keys
 * onto the fields and reading lists with UnmodifiableListDeserializer. Code can instead collect
 * values in ClaimBuilder, either fresh from builder() or seeded from an existing claim by
 * toBuilder(), and then call build(). build() passes everything to the all-args constructor and
 * then copies any additional properties and component-specific input onto the new instance. Scalar
 * and nested-object getters return Optional, while list getters return the stored list directly.
 */
package com.quaranix.his.cer.utility.dataformat;

import com.fasterxml.jackson.annotation.JsonAlias;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * It contains the most of the input data
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class Claim extends AdditionalPropertiesContainer implements ToDataFormatBuilder<Claim, Claim.ClaimBuilder> {

  /**
   * Every scalar and nested-object field may be null, because JSON may omit it or a builder may
   * never set it. The matching getter turns null into Optional.empty() instead of returning null.
   */
  private String id;
  private String type;
  private String startDate;
  private String endDate;
  private String billType;
  /**
   * The numeric fields are boxed Integers, so a missing value (null) stays distinct from an
   * explicit 0 in equals, in hashCode and in the Optional getters.
   */
  private Integer patientDischargeStatus;
  private Integer ageInDaysAdmission;
  private Integer ageInDaysDischarge;
  private Integer ageInYears;
  private Integer lengthOfStay;
  private String providerIdentifier;
  private Integer oppsFlag;
  private Integer daysOnMechVent;
  private Integer daysPriorMechVent;
  private Integer integratedDeliverySystem;
  private Integer isOtherFacility;
  private String hospitalType;
  /**
   * Money amounts are compared with Objects.equals, which calls BigDecimal.equals and so takes
   * scale into account. A claimCharge of 10.0 does not equal one of 10.00, even though compareTo
   * would call them equal.
   */
  private BigDecimal claimCharge;
  private BigDecimal claimCost;
  private BigDecimal claimPayments;
  private String payerType;
  private String admitSource;
  /**
   * Because of the class-level snake_case naming, this list is read from the key
   * "condition_codes", and a field such as ageInDaysAdmission is read from
   * "age_in_days_admission". A key missing from the input leaves the empty list set by the no-arg
   * constructor.
   */
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<ConditionCode> conditionCodes;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<OccurrenceCode> occurrenceCodes;
  private Integer dxCodeSet;
  private AdmitDx admitDx;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<RvDx> rvDx;
  private PrincipalDx principalDx;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<SecondaryDx> secondaryDx;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<CoiDx> coiDx;
  private Integer procedureCodeSet;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<Procedure> procedures;
  /**
   * Input may name this list either "lines" or "hcpcs". Both keys are read into the same field
   * through the given deserializer.
   */
  @JsonAlias("hcpcs")
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<Line> lines;
  private Integer drugCodeSet;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<DrugCode> drugCodes;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<LabCode> labCodes;
  private Integer assessmentTool;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<Assessment> assessments;
  private Integer crgProviderType;
  private Integer crgSiteOfService;
  private HomeHealthData homeHealthData;
  private IrfData irfData;
  private SnfData snfData;
  @JsonDeserialize(using = UnmodifiableListDeserializer.class)
  private List<ValueCode> valueCodes;
  private Integer agencyId;
  private Integer codeSetVersion;

  /**
   * Jackson needs this no-arg constructor. It sets every list field to an empty list, so a claim
   * read from JSON that lacks a list key returns an empty list from the getter, not null. Scalar
   * and nested-object fields keep their default null.
   */
  private Claim() {
    conditionCodes = Collections.emptyList();
    occurrenceCodes = Collections.emptyList();
    rvDx = Collections.emptyList();
    secondaryDx = Collections.emptyList();
    coiDx = Collections.emptyList();
    procedures = Collections.emptyList();
    lines = Collections.emptyList();
    drugCodes = Collections.emptyList();
    labCodes = Collections.emptyList();
    assessments = Collections.emptyList();
    valueCodes = Collections.emptyList();
  }

  /**
   * Only ClaimBuilder.build() calls this constructor. Note the parameter order: assessments comes
   * before assessmentTool, which is the reverse of the field order. Since several neighbouring
   * parameters share a type, the call in build() must match this order exactly or values land
   * silently in the wrong fields.
   */
  private Claim(
    String id,
    String type,
    String startDate,
    String endDate,
    String billType,
    Integer patientDischargeStatus,
    Integer ageInDaysAdmission,
    Integer ageInDaysDischarge,
    Integer ageInYears,
    Integer lengthOfStay,
    String providerIdentifier,
    Integer oppsFlag,
    Integer daysOnMechVent,
    Integer daysPriorMechVent,
    Integer integratedDeliverySystem,
    Integer isOtherFacility,
    String hospitalType,
    BigDecimal claimCharge,
    BigDecimal claimCost,
    BigDecimal claimPayments,
    String payerType,
    String admitSource,
    List<ConditionCode> conditionCodes,
    List<OccurrenceCode> occurrenceCodes,
    Integer dxCodeSet,
    AdmitDx admitDx,
    List<RvDx> rvDx,
    PrincipalDx principalDx,
    List<SecondaryDx> secondaryDx,
    List<CoiDx> coiDx,
    Integer procedureCodeSet,
    List<Procedure> procedures,
    List<Line> lines,
    Integer drugCodeSet,
    List<DrugCode> drugCodes,
    List<LabCode> labCodes,
    List<Assessment> assessments,
    Integer assessmentTool,
    Integer crgProviderType,
    Integer crgSiteOfService,
    HomeHealthData homeHealthData,
    IrfData irfData,
    SnfData snfData,
    List<ValueCode> valueCodes,
    Integer agencyId,
    Integer codeSetVersion) {
    // Every incoming list is passed through ImmutabilityUtil.createImmutableArrayList before it is
    // stored, so the claim does not keep the builder's mutable ArrayList as it is.
    this.conditionCodes = ImmutabilityUtil.createImmutableArrayList(conditionCodes);
    this.occurrenceCodes = ImmutabilityUtil.createImmutableArrayList(occurrenceCodes);
    this.rvDx = ImmutabilityUtil.createImmutableArrayList(rvDx);
    this.secondaryDx = ImmutabilityUtil.createImmutableArrayList(secondaryDx);
    this.coiDx = ImmutabilityUtil.createImmutableArrayList(coiDx);
    this.procedures = ImmutabilityUtil.createImmutableArrayList(procedures);
    this.lines = ImmutabilityUtil.createImmutableArrayList(lines);
    this.drugCodes = ImmutabilityUtil.createImmutableArrayList(drugCodes);
    this.labCodes = ImmutabilityUtil.createImmutableArrayList(labCodes);
    this.assessments = ImmutabilityUtil.createImmutableArrayList(assessments);
    this.valueCodes = ImmutabilityUtil.createImmutableArrayList(valueCodes);
    // Scalars, BigDecimals and the single nested objects are stored exactly as passed. Any copying
    // of nested objects happens in the ClaimBuilder copy constructor, not here.
    this.id = id;
    this.type = type;
    this.startDate = startDate;
    this.endDate = endDate;
    this.billType = billType;
    this.patientDischargeStatus = patientDischargeStatus;
    this.ageInDaysAdmission = ageInDaysAdmission;
    this.ageInDaysDischarge = ageInDaysDischarge;
    this.ageInYears = ageInYears;
    this.lengthOfStay = lengthOfStay;
    this.providerIdentifier = providerIdentifier;
    this.oppsFlag = oppsFlag;
    this.daysOnMechVent = daysOnMechVent;
    this.daysPriorMechVent = daysPriorMechVent;
    this.integratedDeliverySystem = integratedDeliverySystem;
    this.isOtherFacility = isOtherFacility;
    this.hospitalType = hospitalType;
    this.claimCharge = claimCharge;
    this.claimCost = claimCost;
    this.claimPayments = claimPayments;
    this.payerType = payerType;
    this.admitSource = admitSource;
    this.dxCodeSet = dxCodeSet;
    this.admitDx = admitDx;
    this.principalDx = principalDx;
    this.procedureCodeSet = procedureCodeSet;
    this.drugCodeSet = drugCodeSet;
    this.assessmentTool = assessmentTool;
    this.crgProviderType = crgProviderType;
    this.crgSiteOfService = crgSiteOfService;
    this.homeHealthData = homeHealthData;
    this.irfData = irfData;
    this.snfData = snfData;
    this.agencyId = agencyId;
    this.codeSetVersion = codeSetVersion;
  }

  /**
   * All Optional getters follow this pattern. For example, a claim built with no id returns
   * Optional.empty(), and one built with withId("A1") returns Optional.of("A1").
   */
  public Optional<String> getId() {
    return Optional.ofNullable(id);
  }

  public Optional<String> getType() {
    return Optional.ofNullable(type);
  }

  public Optional<String> getStartDate() {
    return Optional.ofNullable(startDate);
  }

  public Optional<String> getEndDate() {
    return Optional.ofNullable(endDate);
  }

  public Optional<String> getBillType() {
    return Optional.ofNullable(billType);
  }

  public Optional<Integer> getPatientDischargeStatus() {
    return Optional.ofNullable(patientDischargeStatus);
  }

  public Optional<Integer> getAgeInDaysAdmission() {
    return Optional.ofNullable(ageInDaysAdmission);
  }

  public Optional<Integer> getAgeInDaysDischarge() {
    return Optional.ofNullable(ageInDaysDischarge);
  }

  public Optional<Integer> getAgeInYears() {
    return Optional.ofNullable(ageInYears);
  }

  public Optional<Integer> getLengthOfStay() {
    return Optional.ofNullable(lengthOfStay);
  }

  public Optional<String> getProviderIdentifier() {
    return Optional.ofNullable(providerIdentifier);
  }

  public Optional<Integer> getOppsFlag() {
    return Optional.ofNullable(oppsFlag);
  }

  public Optional<Integer> getDaysOnMechVent() {
    return Optional.ofNullable(daysOnMechVent);
  }

  public Optional<Integer> getDaysPriorMechVent() {
    return Optional.ofNullable(daysPriorMechVent);
  }

  public Optional<Integer> getIntegratedDeliverySystem() {
    return Optional.ofNullable(integratedDeliverySystem);
  }

  public Optional<Integer> getIsOtherFacility() {
    return Optional.ofNullable(isOtherFacility);
  }

  public Optional<String> getHospitalType() {
    return Optional.ofNullable(hospitalType);
  }

  public Optional<BigDecimal> getClaimCharge() {
    return Optional.ofNullable(claimCharge);
  }

  public Optional<BigDecimal> getClaimCost() {
    return Optional.ofNullable(claimCost);
  }

  public Optional<BigDecimal> getClaimPayments() {
    return Optional.ofNullable(claimPayments);
  }

  public Optional<String> getPayerType() {
    return Optional.ofNullable(payerType);
  }

  public Optional<String> getAdmitSource() {
    return Optional.ofNullable(admitSource);
  }

  /**
   * List getters return the stored field itself with no Optional wrapper. Both constructors set
   * these fields from non-optional sources, so callers can iterate the result without a null check
   * when it is the empty list from the no-arg constructor or a list built by the builder.
   */
  public List<ConditionCode> getConditionCodes() {
    return conditionCodes;
  }

  public List<OccurrenceCode> getOccurrenceCodes() {
    return occurrenceCodes;
  }

  public Optional<Integer> getDxCodeSet() {
    return Optional.ofNullable(dxCodeSet);
  }

  public Optional<AdmitDx> getAdmitDx() {
    return Optional.ofNullable(admitDx);
  }

  public List<RvDx> getRvDx() {
    return rvDx;
  }

  public Optional<PrincipalDx> getPrincipalDx() {
    return Optional.ofNullable(principalDx);
  }

  public List<SecondaryDx> getSecondaryDx() {
    return secondaryDx;
  }

  public List<CoiDx> getCoiDx() {
    return coiDx;
  }

  public Optional<Integer> getProcedureCodeSet() {
    return Optional.ofNullable(procedureCodeSet);
  }

  public List<Procedure> getProcedures() {
    return procedures;
  }

  public List<Line> getLines() {
    return lines;
  }

  public Optional<Integer> getDrugCodeSet() {
    return Optional.ofNullable(drugCodeSet);
  }

  public List<DrugCode> getDrugCodes() {
    return drugCodes;
  }

  public List<LabCode> getLabCodes() {
    return labCodes;
  }

  public Optional<Integer> getAssessmentTool() {
    return Optional.ofNullable(assessmentTool);
  }

  public List<Assessment> getAssessments() {
    return assessments;
  }

  public Optional<Integer> getCrgProviderType() {
    return Optional.ofNullable(crgProviderType);
  }

  public Optional<Integer> getCrgSiteOfService() {
    return Optional.ofNullable(crgSiteOfService);
  }

  public Optional<HomeHealthData> getHomeHealthData() {
    return Optional.ofNullable(homeHealthData);
  }

  public Optional<IrfData> getIrfData() {
    return Optional.ofNullable(irfData);
  }

  public Optional<SnfData> getSnfData() {
    return Optional.ofNullable(snfData);
  }

  public List<ValueCode> getValueCodes() {
    return valueCodes;
  }

  public Optional<Integer> getAgencyId() {
    return Optional.ofNullable(agencyId);
  }

  public Optional<Integer> getCodeSetVersion() {
    return Optional.ofNullable(codeSetVersion);
  }

  /**
   * Starts a builder with empty mutable lists and every other field null.
   */
  public static ClaimBuilder builder() {
    return new ClaimBuilder();
  }

  /**
   * Gives the same result as builder().copyToBuilder(objectToCopy). It therefore follows
   * copyToBuilder's reference-sharing behaviour, not the copying done by toBuilder().
   */
  @Deprecated
  public static ClaimBuilder builder(Claim objectToCopy) {
    return builder().copyToBuilder(objectToCopy);
  }

  /**
   * Seeds a new builder through the copying constructor, so changing the builder leaves this claim
   * untouched.
   */
  @Override
  public ClaimBuilder toBuilder() {
    return new ClaimBuilder(this);
  }

  /**
   * Two claims are equal only when the superclass state matches and every one of the 46 fields
   * matches. Lists compare element by element in order, so [A, B] is not equal to [B, A].
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // This compares getClass() rather than using instanceof. Since Claim is final, both approaches
    // give the same result here.
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }
    Claim objType = (Claim) obj;
    // super.equals runs first so that differing additional-container state short-circuits before
    // any field comparison. The long && chain also stops at the first mismatch.
    return super.equals(obj) && Objects.equals(admitDx, objType.admitDx)
      && Objects.equals(ageInDaysAdmission, objType.ageInDaysAdmission)
      && Objects.equals(ageInDaysDischarge, objType.ageInDaysDischarge)
      && Objects.equals(ageInYears, objType.ageInYears)
      && Objects.equals(assessments, objType.assessments)
      && Objects.equals(assessmentTool, objType.assessmentTool)
      && Objects.equals(billType, objType.billType) && Objects.equals(claimCharge, objType.claimCharge)
      && Objects.equals(claimCost, objType.claimCost) && Objects.equals(claimPayments, objType.claimPayments)
      && Objects.equals(coiDx, objType.coiDx) && Objects.equals(conditionCodes, objType.conditionCodes)
      && Objects.equals(crgProviderType, objType.crgProviderType)
      && Objects.equals(crgSiteOfService, objType.crgSiteOfService)
      && Objects.equals(daysOnMechVent, objType.daysOnMechVent)
      && Objects.equals(daysPriorMechVent, objType.daysPriorMechVent)
      && Objects.equals(drugCodes, objType.drugCodes) && Objects.equals(drugCodeSet, objType.drugCodeSet)
      && Objects.equals(dxCodeSet, objType.dxCodeSet) && Objects.equals(endDate, objType.endDate)
      && Objects.equals(lines, objType.lines) && Objects.equals(hospitalType, objType.hospitalType)
      && Objects.equals(id, objType.id)
      && Objects.equals(integratedDeliverySystem, objType.integratedDeliverySystem)
      && Objects.equals(isOtherFacility, objType.isOtherFacility) && Objects.equals(labCodes, objType.labCodes)
      && Objects.equals(lengthOfStay, objType.lengthOfStay)
      && Objects.equals(occurrenceCodes, objType.occurrenceCodes) && Objects.equals(oppsFlag, objType.oppsFlag)
      && Objects.equals(patientDischargeStatus, objType.patientDischargeStatus)
      && Objects.equals(payerType, objType.payerType) && Objects.equals(admitSource, objType.admitSource)
      && Objects.equals(principalDx, objType.principalDx)
      && Objects.equals(procedureCodeSet, objType.procedureCodeSet)
      && Objects.equals(procedures, objType.procedures)
      && Objects.equals(providerIdentifier, objType.providerIdentifier) && Objects.equals(rvDx, objType.rvDx)
      && Objects.equals(secondaryDx, objType.secondaryDx) && Objects.equals(startDate, objType.startDate)
      && Objects.equals(type, objType.type) && Objects.equals(homeHealthData, objType.homeHealthData)
      && Objects.equals(irfData, objType.irfData) && Objects.equals(snfData, objType.snfData)
      && Objects.equals(valueCodes, objType.valueCodes) && Objects.equals(agencyId, objType.agencyId)
      && Objects.equals(codeSetVersion, objType.codeSetVersion);
  }

  /**
   * This stays consistent with equals because it hashes super.hashCode() together with every field
   * equals compares. A field added to equals must also be added here, or equal claims could hash
   * differently.
   */
  @Override
  public int hashCode() {
    return Objects.hash(
      super.hashCode(),
      id,
      type,
      startDate,
      endDate,
      billType,
      patientDischargeStatus,
      ageInDaysAdmission,
      ageInDaysDischarge,
      ageInYears,
      lengthOfStay,
      providerIdentifier,
      oppsFlag,
      daysOnMechVent,
      daysPriorMechVent,
      integratedDeliverySystem,
      isOtherFacility,
      hospitalType,
      claimCharge,
      claimCost,
      claimPayments,
      payerType,
      admitSource,
      conditionCodes,
      occurrenceCodes,
      dxCodeSet,
      admitDx,
      rvDx,
      principalDx,
      secondaryDx,
      coiDx,
      procedureCodeSet,
      procedures,
      lines,
      drugCodeSet,
      drugCodes,
      labCodes,
      assessmentTool,
      assessments,
      crgProviderType,
      crgSiteOfService,
      homeHealthData,
      irfData,
      snfData,
      valueCodes,
      agencyId,
      codeSetVersion);
  }

  /**
   * Collects values in mutable fields, with an ArrayList per list. build() can be called more than
   * once, and each call creates a new Claim from the current state.
   */
  public static final class ClaimBuilder implements DataFormatBuilder<Claim, ClaimBuilder> {

    /**
     * These two stay null in a builder created by builder(). build() then skips transferring them,
     * leaving whatever the new Claim has by default.
     */
    private AdditionalProperties additionalProperties;
    private ComponentSpecificInput componentSpecificInput;
    private String id;
    private String type;
    private String startDate;
    private String endDate;
    private String billType;
    private Integer patientDischargeStatus;
    private Integer ageInDaysAdmission;
    private Integer ageInDaysDischarge;
    private Integer ageInYears;
    private Integer lengthOfStay;
    private String providerIdentifier;
    private Integer oppsFlag;
    private Integer daysOnMechVent;
    private Integer daysPriorMechVent;
    private Integer integratedDeliverySystem;
    private Integer isOtherFacility;
    private String hospitalType;
    private BigDecimal claimCharge;
    private BigDecimal claimCost;
    private BigDecimal claimPayments;
    private String payerType;
    private String admitSource;
    /**
     * The builder's list fields are mutable ArrayLists, so the add* methods can append to them.
     * The with* methods replace them outright.
     */
    private List<ConditionCode> conditionCodes;
    private List<OccurrenceCode> occurrenceCodes;
    private Integer dxCodeSet;
    private AdmitDx admitDx;
    private List<RvDx> rvDx;
    private PrincipalDx principalDx;
    private List<SecondaryDx> secondaryDx;
    private List<CoiDx> coiDx;
    private Integer procedureCodeSet;
    private List<Procedure> procedures;
    private List<Line> lines;
    private Integer drugCodeSet;
    private List<DrugCode> drugCodes;
    private List<LabCode> labCodes;
    private Integer assessmentTool;
    private List<Assessment> assessments;
    private Integer crgProviderType;
    private Integer crgSiteOfService;
    private HomeHealthData homeHealthData;
    private IrfData irfData;
    private SnfData snfData;
    private List<ValueCode> valueCodes;
    private Integer agencyId;
    private Integer codeSetVersion;

    /**
     * Gives each list field its own empty ArrayList, so an add* call made before any with* call
     * appends instead of failing.
     */
    private ClaimBuilder() {
      conditionCodes = new ArrayList<>();
      occurrenceCodes = new ArrayList<>();
      rvDx = new ArrayList<>();
      secondaryDx = new ArrayList<>();
      coiDx = new ArrayList<>();
      procedures = new ArrayList<>();
      lines = new ArrayList<>();
      drugCodes = new ArrayList<>();
      labCodes = new ArrayList<>();
      assessments = new ArrayList<>();
      valueCodes = new ArrayList<>();
    }

    /**
     * Seeds the builder from an existing claim. Scalars are copied by value; nested objects and
     * most lists go through Transfer.copy, so later builder edits do not reach the source claim's
     * references.
     */
    private ClaimBuilder(Claim claim) {
      // Additional properties and component-specific input are read from the source through
      // Transfer. build() reapplies them to the new claim when they are non-null.
      additionalProperties = Transfer.getProperties(claim);
      componentSpecificInput = Transfer.getComponentSpecificInput(claim);
      id = claim.id;
      type = claim.type;
      startDate = claim.startDate;
      endDate = claim.endDate;
      billType = claim.billType;
      patientDischargeStatus = claim.patientDischargeStatus;
      ageInDaysAdmission = claim.ageInDaysAdmission;
      ageInDaysDischarge = claim.ageInDaysDischarge;
      ageInYears = claim.ageInYears;
      lengthOfStay = claim.lengthOfStay;
      providerIdentifier = claim.providerIdentifier;
      oppsFlag = claim.oppsFlag;
      daysOnMechVent = claim.daysOnMechVent;
      daysPriorMechVent = claim.daysPriorMechVent;
      integratedDeliverySystem = claim.integratedDeliverySystem;
      isOtherFacility = claim.isOtherFacility;
      hospitalType = claim.hospitalType;
      claimCharge = claim.claimCharge;
      claimCost = claim.claimCost;
      claimPayments = claim.claimPayments;
      payerType = claim.payerType;
      admitSource = claim.admitSource;
      dxCodeSet = claim.dxCodeSet;
      procedureCodeSet = claim.procedureCodeSet;
      drugCodeSet = claim.drugCodeSet;
      assessmentTool = claim.assessmentTool;
      crgProviderType = claim.crgProviderType;
      crgSiteOfService = claim.crgSiteOfService;
      agencyId = claim.agencyId;
      codeSetVersion = claim.codeSetVersion;

      // Each single nested object is passed through Transfer.copy instead of being shared as a
      // reference.
      admitDx = Transfer.copy(claim.admitDx);
      principalDx = Transfer.copy(claim.principalDx);
      homeHealthData = Transfer.copy(claim.homeHealthData);
      irfData = Transfer.copy(claim.irfData);
      snfData = Transfer.copy(claim.snfData);
      // These two lists get a fresh ArrayList that holds the same element references as the
      // source. The remaining lists go through Transfer.copy instead.
      conditionCodes = new ArrayList<>(claim.conditionCodes);
      occurrenceCodes = new ArrayList<>(claim.occurrenceCodes);
      rvDx = Transfer.copy(claim.rvDx);
      secondaryDx = Transfer.copy(claim.secondaryDx);
      coiDx = Transfer.copy(claim.coiDx);
      procedures = Transfer.copy(claim.procedures);
      lines = Transfer.copy(claim.lines);
      drugCodes = Transfer.copy(claim.drugCodes);
      labCodes = Transfer.copy(claim.labCodes);
      assessments = Transfer.copy(claim.assessments);
      valueCodes = Transfer.copy(claim.valueCodes);
    }

    /**
     * Each scalar setter overwrites the earlier value, and a null argument clears the field. Every
     * setter returns this, so calls can be chained.
     */
    public ClaimBuilder withId(String id) {
      this.id = id;
      return this;
    }

    public ClaimBuilder withType(String type) {
      this.type = type;
      return this;
    }

    public ClaimBuilder withStartDate(String startDate) {
      this.startDate = startDate;
      return this;
    }

    public ClaimBuilder withEndDate(String endDate) {
      this.endDate = endDate;
      return this;
    }

    public ClaimBuilder withBillType(String billType) {
      this.billType = billType;
      return this;
    }

    public ClaimBuilder withPatientDischargeStatus(Integer patientDischargeStatus) {
      this.patientDischargeStatus = patientDischargeStatus;
      return this;
    }

    public ClaimBuilder withAgeInDaysAdmission(Integer ageInDaysAdmission) {
      this.ageInDaysAdmission = ageInDaysAdmission;
      return this;
    }

    public ClaimBuilder withAgeInDaysDischarge(Integer ageInDaysDischarge) {
      this.ageInDaysDischarge = ageInDaysDischarge;
      return this;
    }

    public ClaimBuilder withAgeInYears(Integer ageInYears) {
      this.ageInYears = ageInYears;
      return this;
    }

    public ClaimBuilder withLengthOfStay(Integer lengthOfStay) {
      this.lengthOfStay = lengthOfStay;
      return this;
    }

    public ClaimBuilder withProviderIdentifier(String providerIdentifier) {
      this.providerIdentifier = providerIdentifier;
      return this;
    }

    public ClaimBuilder withOppsFlag(Integer oppsFlag) {
      this.oppsFlag = oppsFlag;
      return this;
    }

    public ClaimBuilder withDaysOnMechVent(Integer daysOnMechVent) {
      this.daysOnMechVent = daysOnMechVent;
      return this;
    }

    public ClaimBuilder withDaysPriorMechVent(Integer daysPriorMechVent) {
      this.daysPriorMechVent = daysPriorMechVent;
      return this;
    }

    public ClaimBuilder withIntegratedDeliverySystem(Integer integratedDeliverySystem) {
      this.integratedDeliverySystem = integratedDeliverySystem;
      return this;
    }

    public ClaimBuilder withIsOtherFacility(Integer isOtherFacility) {
      this.isOtherFacility = isOtherFacility;
      return this;
    }

    public ClaimBuilder withHospitalType(String hospitalType) {
      this.hospitalType = hospitalType;
      return this;
    }

    public ClaimBuilder withClaimCharge(BigDecimal claimCharge) {
      this.claimCharge = claimCharge;
      return this;
    }

    public ClaimBuilder withClaimCost(BigDecimal claimCost) {
      this.claimCost = claimCost;
      return this;
    }

    public ClaimBuilder withClaimPayments(BigDecimal claimPayments) {
      this.claimPayments = claimPayments;
      return this;
    }

    public ClaimBuilder withPayerType(String payerType) {
      this.payerType = payerType;
      return this;
    }

    public ClaimBuilder withAdmitSource(String admitSource) {
      this.admitSource = admitSource;
      return this;
    }

    /**
     * Replaces the list with a new ArrayList copy, so later changes to the caller's list do not
     * affect the builder. A null argument throws NullPointerException from the ArrayList
     * constructor.
     */
    public ClaimBuilder withConditionCodes(List<ConditionCode> conditionCodes) {
      this.conditionCodes = new ArrayList<>(conditionCodes);
      return this;
    }

    /**
     * The varargs form sizes the new list to the argument count, then adds the elements in order.
     * For example, withConditionCodes(a, b) leaves exactly [a, b], whatever was there before.
     */
    public ClaimBuilder withConditionCodes(ConditionCode... conditionCodes) {
      this.conditionCodes = new ArrayList<>(conditionCodes.length);
      Collections.addAll(this.conditionCodes, conditionCodes);
      return this;
    }

    /**
     * Appends to the current list rather than replacing it. Duplicates are kept, so adding [a] to
     * [a] gives [a, a].
     */
    public ClaimBuilder addConditionCodes(Collection<ConditionCode> conditionCode) {
      conditionCodes.addAll(conditionCode);
      return this;
    }

    public ClaimBuilder addConditionCodes(ConditionCode... conditionCode) {
      Collections.addAll(conditionCodes, conditionCode);
      return this;
    }

    /**
     * Adds one element at the end. An ArrayList accepts null, so a null element is stored and
     * reaches the built claim.
     */
    public ClaimBuilder addConditionCode(ConditionCode conditionCode) {
      conditionCodes.add(conditionCode);
      return this;
    }

    /**
     * Follows the same replace-by-copy rule as withConditionCodes.
     */
    public ClaimBuilder withOccurrenceCodes(List<OccurrenceCode> occurrenceCodes) {
      this.occurrenceCodes = new ArrayList<>(occurrenceCodes);
      return this;
    }

    public ClaimBuilder withOccurrenceCodes(OccurrenceCode... occurrenceCodes) {
      this.occurrenceCodes = new ArrayList<>(occurrenceCodes.length);
      Collections.addAll(this.occurrenceCodes, occurrenceCodes);
      return this;
    }

    /**
     * Appends the whole collection in iteration order. A null collection throws
     * NullPointerException.
     */
    public ClaimBuilder addOccurrenceCodes(Collection<OccurrenceCode> occurrenceCodes) {
      this.occurrenceCodes.addAll(occurrenceCodes);
      return this;
    }

    public ClaimBuilder addOccurrenceCodes(OccurrenceCode... occurrenceCodes) {
      Collections.addAll(this.occurrenceCodes, occurrenceCodes);
      return this;
    }

    public ClaimBuilder addOccurrenceCode(OccurrenceCode occurrenceCode) {
      occurrenceCodes.add(occurrenceCode);
      return this;
    }

    public ClaimBuilder withDxCodeSet(Integer dxCodeSet) {
      this.dxCodeSet = dxCodeSet;
      return this;
    }

    /**
     * Stores the given object as a reference without copying it, so the built claim shares it with
     * the caller.
     */
    public ClaimBuilder withAdmitDx(AdmitDx admitDx) {
      this.admitDx = admitDx;
      return this;
    }

    /**
     * Replaces the rvDx list with a copy of the argument.
     */
    public ClaimBuilder withRvDx(List<RvDx> rvDx) {
      this.rvDx = new ArrayList<>(rvDx);
      return this;
    }

    public ClaimBuilder withRvDx(RvDx... rvDx) {
      this.rvDx = new ArrayList<>(rvDx.length);
      Collections.addAll(this.rvDx, rvDx);
      return this;
    }

    public ClaimBuilder addRvDx(Collection<RvDx> rvDx) {
      this.rvDx.addAll(rvDx);
      return this;
    }

    /**
     * For a call with one RvDx argument, Java picks the fixed-arity addRvDx(RvDx) overload over
     * this varargs one. Both produce the same append.
     */
    public ClaimBuilder addRvDx(RvDx... rvDx) {
      Collections.addAll(this.rvDx, rvDx);
      return this;
    }

    public ClaimBuilder addRvDx(RvDx rvDx) {
      this.rvDx.add(rvDx);
      return this;
    }

    /**
     * Stores the reference directly. Passing null makes getPrincipalDx() return Optional.empty()
     * on the built claim.
     */
    public ClaimBuilder withPrincipalDx(PrincipalDx principalDx) {
      this.principalDx = principalDx;
      return this;
    }

    /**
     * Replaces the secondary diagnoses with a copy of the argument, dropping any entries added
     * before.
     */
    public ClaimBuilder withSecondaryDx(List<SecondaryDx> secondaryDx) {
      this.secondaryDx = new ArrayList<>(secondaryDx);
      return this;
    }

    public ClaimBuilder withSecondaryDx(SecondaryDx... secondaryDx) {
      this.secondaryDx = new ArrayList<>(secondaryDx.length);
      Collections.addAll(this.secondaryDx, secondaryDx);
      return this;
    }

    public ClaimBuilder addSecondaryDx(Collection<SecondaryDx> secondaryDx) {
      this.secondaryDx.addAll(secondaryDx);
      return this;
    }

    public ClaimBuilder addSecondaryDx(SecondaryDx... secondaryDx) {
      Collections.addAll(this.secondaryDx, secondaryDx);
      return this;
    }

    public ClaimBuilder addSecondaryDx(SecondaryDx secondaryDx) {
      this.secondaryDx.add(secondaryDx);
      return this;
    }

    /**
     * Replaces the coiDx list with a copy of the argument.
     */
    public ClaimBuilder withCoiDx(List<CoiDx> coiDx) {
      this.coiDx = new ArrayList<>(coiDx);
      return this;
    }

    public ClaimBuilder withCoiDx(CoiDx... coiDx) {
      this.coiDx = new ArrayList<>(coiDx.length);
      Collections.addAll(this.coiDx, coiDx);
      return this;
    }

    public ClaimBuilder addCoiDx(Collection<CoiDx> coiDx) {
      this.coiDx.addAll(coiDx);
      return this;
    }

    public ClaimBuilder addCoiDx(CoiDx... coiDx) {
      Collections.addAll(this.coiDx, coiDx);
      return this;
    }

    public ClaimBuilder addCoiDx(CoiDx coiDx) {
      this.coiDx.add(coiDx);
      return this;
    }

    /**
     * Sets a plain Integer; null clears it.
     */
    public ClaimBuilder withProcedureCodeSet(Integer procedureCodeSet) {
      this.procedureCodeSet = procedureCodeSet;
      return this;
    }

    /**
     * Replaces the procedures with a copy of the given list.
     */
    public ClaimBuilder withProcedures(List<Procedure> procedures) {
      this.procedures = new ArrayList<>(procedures);
      return this;
    }

    public ClaimBuilder withProcedures(Procedure... procedures) {
      this.procedures = new ArrayList<>(procedures.length);
      Collections.addAll(this.procedures, procedures);
      return this;
    }

    public ClaimBuilder addProcedures(Collection<Procedure> procedures) {
      this.procedures.addAll(procedures);
      return this;
    }

    public ClaimBuilder addProcedures(Procedure... procedures) {
      Collections.addAll(this.procedures, procedures);
      return this;
    }

    /**
     * Appends one procedure. Repeated calls keep the order of the calls.
     */
    public ClaimBuilder addProcedure(Procedure procedure) {
      procedures.add(procedure);
      return this;
    }

    /**
     * Fills the field that also takes the "hcpcs" key when a claim is read from JSON.
     */
    public ClaimBuilder withLines(List<Line> lines) {
      this.lines = new ArrayList<>(lines);
      return this;
    }

    public ClaimBuilder withLines(Line... lines) {
      this.lines = new ArrayList<>(lines.length);
      Collections.addAll(this.lines, lines);
      return this;
    }

    public ClaimBuilder addLines(Collection<Line> lines) {
      this.lines.addAll(lines);
      return this;
    }

    public ClaimBuilder addLines(Line... lines) {
      Collections.addAll(this.lines, lines);
      return this;
    }

    /**
     * Appends a single line at the end of the current list.
     */
    public ClaimBuilder addLine(Line line) {
      lines.add(line);
      return this;
    }

    public ClaimBuilder withDrugCodeSet(Integer drugCodeSet) {
      this.drugCodeSet = drugCodeSet;
      return this;
    }

    /**
     * Replaces the drug codes with a copy of the argument.
     */
    public ClaimBuilder withDrugCodes(List<DrugCode> drugCodes) {
      this.drugCodes = new ArrayList<>(drugCodes);
      return this;
    }

    public ClaimBuilder withDrugCodes(DrugCode... drugCodes) {
      this.drugCodes = new ArrayList<>(drugCodes.length);
      Collections.addAll(this.drugCodes, drugCodes);
      return this;
    }

    public ClaimBuilder addDrugCodes(Collection<DrugCode> drugCodes) {
      this.drugCodes.addAll(drugCodes);
      return this;
    }

    public ClaimBuilder addDrugCodes(DrugCode... drugCodes) {
      Collections.addAll(this.drugCodes, drugCodes);
      return this;
    }

    public ClaimBuilder addDrugCode(DrugCode drugCode) {
      drugCodes.add(drugCode);
      return this;
    }

    /**
     * Replaces the lab codes with a copy of the argument.
     */
    public ClaimBuilder withLabCodes(List<LabCode> labCodes) {
      this.labCodes = new ArrayList<>(labCodes);
      return this;
    }

    public ClaimBuilder withLabCodes(LabCode... labCodes) {
      this.labCodes = new ArrayList<>(labCodes.length);
      Collections.addAll(this.labCodes, labCodes);
      return this;
    }

    public ClaimBuilder addLabCodes(Collection<LabCode> labCodes) {
      this.labCodes.addAll(labCodes);
      return this;
    }

    public ClaimBuilder addLabCodes(LabCode... labCodes) {
      Collections.addAll(this.labCodes, labCodes);
      return this;
    }

    public ClaimBuilder addLabCode(LabCode labCode) {
      labCodes.add(labCode);
      return this;
    }

    public ClaimBuilder withAssessmentTool(Integer assessmentTool) {
      this.assessmentTool = assessmentTool;
      return this;
    }

    /**
     * Replaces the assessments with a copy of the argument. This is unrelated to
     * withAssessmentTool, which sets a separate Integer.
     */
    public ClaimBuilder withAssessments(List<Assessment> assessments) {
      this.assessments = new ArrayList<>(assessments);
      return this;
    }

    public ClaimBuilder withAssessments(Assessment... assessments) {
      this.assessments = new ArrayList<>(assessments.length);
      Collections.addAll(this.assessments, assessments);
      return this;
    }

    public ClaimBuilder addAssessments(Collection<Assessment> assessments) {
      this.assessments.addAll(assessments);
      return this;
    }

    public ClaimBuilder addAssessments(Assessment... assessments) {
      Collections.addAll(this.assessments, assessments);
      return this;
    }

    /**
     * Appends one assessment to the current list.
     */
    public ClaimBuilder addAssessment(Assessment assessment) {
      assessments.add(assessment);
      return this;
    }

    public ClaimBuilder withCrgProviderType(Integer crgProviderType) {
      this.crgProviderType = crgProviderType;
      return this;
    }

    public ClaimBuilder withCrgSiteOfService(Integer crgSiteOfService) {
      this.crgSiteOfService = crgSiteOfService;
      return this;
    }

    /**
     * Stores the reference without copying, like the other single nested-object setters.
     */
    public ClaimBuilder withHomeHealthData(HomeHealthData homeHealthData) {
      this.homeHealthData = homeHealthData;
      return this;
    }

    public ClaimBuilder withIrfData(IrfData irfData) {
      this.irfData = irfData;
      return this;
    }

    public ClaimBuilder withSnfData(SnfData snfData) {
      this.snfData = snfData;
      return this;
    }

    /**
     * Replaces the value codes with a copy of the argument.
     */
    public ClaimBuilder withValueCodes(List<ValueCode> valueCodes) {
      this.valueCodes = new ArrayList<>(valueCodes);
      return this;
    }

    public ClaimBuilder withValueCodes(ValueCode... valueCodes) {
      this.valueCodes = new ArrayList<>(valueCodes.length);
      Collections.addAll(this.valueCodes, valueCodes);
      return this;
    }

    public ClaimBuilder addValueCodes(Collection<ValueCode> valueCodes) {
      this.valueCodes.addAll(valueCodes);
      return this;
    }

    public ClaimBuilder addValueCodes(ValueCode... valueCodes) {
      Collections.addAll(this.valueCodes, valueCodes);
      return this;
    }

    /**
     * Appends a single value code; duplicates and null are allowed.
     */
    public ClaimBuilder addValueCode(ValueCode valueCode) {
      valueCodes.add(valueCode);
      return this;
    }

    public ClaimBuilder withAgencyId(Integer agencyId) {
      this.agencyId = agencyId;
      return this;
    }

    /**
     * Sets the code set version; null clears it.
     */
    public ClaimBuilder withCodeSetVersion(Integer codeSetVersion) {
      this.codeSetVersion = codeSetVersion;
      return this;
    }

    /**
     * Overwrites every builder field with the claim's values, including lists and nested objects,
     * and returns this for chaining.
     */
    @Deprecated
    @Override
    public ClaimBuilder copyToBuilder(Claim claim) {
      // Unlike the builder() path, where they start as null, these two are taken from the claim,
      // just as the copy constructor does.
      additionalProperties = Transfer.getProperties(claim);
      componentSpecificInput = Transfer.getComponentSpecificInput(claim);
      id = claim.id;
      type = claim.type;
      startDate = claim.startDate;
      endDate = claim.endDate;
      billType = claim.billType;
      patientDischargeStatus = claim.patientDischargeStatus;
      ageInDaysAdmission = claim.ageInDaysAdmission;
      ageInDaysDischarge = claim.ageInDaysDischarge;
      ageInYears = claim.ageInYears;
      lengthOfStay = claim.lengthOfStay;
      providerIdentifier = claim.providerIdentifier;
      oppsFlag = claim.oppsFlag;
      daysOnMechVent = claim.daysOnMechVent;
      daysPriorMechVent = claim.daysPriorMechVent;
      integratedDeliverySystem = claim.integratedDeliverySystem;
      isOtherFacility = claim.isOtherFacility;
      hospitalType = claim.hospitalType;
      claimCharge = claim.claimCharge;
      claimCost = claim.claimCost;
      claimPayments = claim.claimPayments;
      payerType = claim.payerType;
      admitSource = claim.admitSource;
      dxCodeSet = claim.dxCodeSet;
      procedureCodeSet = claim.procedureCodeSet;
      drugCodeSet = claim.drugCodeSet;
      assessmentTool = claim.assessmentTool;
      crgProviderType = claim.crgProviderType;
      crgSiteOfService = claim.crgSiteOfService;
      agencyId = claim.agencyId;
      codeSetVersion = claim.codeSetVersion;

      // Here the nested objects and lists are assigned as the claim's own references, with no
      // Transfer.copy or new ArrayList as in the copy constructor.
      admitDx = claim.admitDx;
      principalDx = claim.principalDx;
      homeHealthData = claim.homeHealthData;
      irfData = claim.irfData;
      snfData = claim.snfData;
      conditionCodes = claim.conditionCodes;
      occurrenceCodes = claim.occurrenceCodes;
      rvDx = claim.rvDx;
      secondaryDx = claim.secondaryDx;
      coiDx = claim.coiDx;
      procedures = claim.procedures;
      lines = claim.lines;
      drugCodes = claim.drugCodes;
      labCodes = claim.labCodes;
      assessments = claim.assessments;
      valueCodes = claim.valueCodes;
      return this;
    }

    /**
     * Creates a new Claim from the current builder state and then reattaches the additional
     * properties and component-specific input when they were set.
     */
    @Override
    public Claim build() {
      // The arguments follow the constructor's parameter order, with assessments before
      // assessmentTool. Any new field needs a matching slot both here and in the constructor.
      Claim claim = new Claim(
        id,
        type,
        startDate,
        endDate,
        billType,
        patientDischargeStatus,
        ageInDaysAdmission,
        ageInDaysDischarge,
        ageInYears,
        lengthOfStay,
        providerIdentifier,
        oppsFlag,
        daysOnMechVent,
        daysPriorMechVent,
        integratedDeliverySystem,
        isOtherFacility,
        hospitalType,
        claimCharge,
        claimCost,
        claimPayments,
        payerType,
        admitSource,
        conditionCodes,
        occurrenceCodes,
        dxCodeSet,
        admitDx,
        rvDx,
        principalDx,
        secondaryDx,
        coiDx,
        procedureCodeSet,
        procedures,
        lines,
        drugCodeSet,
        drugCodes,
        labCodes,
        assessments,
        assessmentTool,
        crgProviderType,
        crgSiteOfService,
        homeHealthData,
        irfData,
        snfData,
        valueCodes,
        agencyId,
        codeSetVersion);
      // This transfer runs only after construction, because the constructor takes no additional
      // properties. A null value leaves the claim's default unchanged.
      if (additionalProperties != null) {
        Transfer.setProperties(claim, additionalProperties);
      }
      // Component-specific input follows the same rule: it is set after construction, and only
      // when non-null.
      if (componentSpecificInput != null) {
        Transfer.setComponentSpecificInput(claim, componentSpecificInput);
      }
      return claim;
    }
  }
}
