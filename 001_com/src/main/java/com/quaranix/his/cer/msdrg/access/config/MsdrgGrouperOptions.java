/*
 * Holds a set of grouper option flags as plain fields and converts them three ways. Jackson
 * serializes each field marked @JsonProperty, the copy constructor duplicates another instance,
 * and the String constructor parses a positional legacy flag string whose layout toString writes
 * back. In that string, position 0 is the version, positions 1-5 and 7-10 are the integer flags,
 * and positions 6 and 11-19 are the reserved string flags. The parse indices and the append order
 * in toString must therefore change together. Parsing and formatting of single positions go
 * through FlagStringUtil, and equals and hashCode cover the same twenty values.
 */
package com.quaranix.his.cer.msdrg.access.config;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@Deprecated
public class MsdrgGrouperOptions {

    /**
     * Fixed at "A" and never assigned elsewhere. The String constructor skips position 0, where a
     * legacy string carries its version, so a parsed object reports "A" whatever the input held
     * there.
     */
    @JsonProperty
    private final String optionFlagVersion = "A";

    /**
     * Integer flags stay 0 when the no-arg constructor is used, when the copy source is null, or
     * when the legacy string is null.
     */
    @JsonProperty
    private int hospitalStatus;

    @JsonProperty
    private int poaFlagLocation;

    @JsonProperty
    private int poaFlagCoding;

    @JsonProperty
    private int poaWAndUInterpretation;

    @JsonProperty
    private int interpretMissingOrInvalidPoaFlag;

    /**
     * Reserved string flags sit at positions 6 and 11-19 of the legacy string and stay null unless
     * they are set, copied or parsed.
     */
    @JsonProperty
    private String reserved01;

    @JsonProperty
    private int affectDrgFlag;

    @JsonProperty
    private int affectSeverityFlags;

    @JsonProperty
    private int resolveMarkingTies;

    @JsonProperty
    private int compatibility;

    @JsonProperty
    private String reserved02;

    @JsonProperty
    private String reserved03;

    @JsonProperty
    private String reserved04;

    @JsonProperty
    private String reserved05;

    @JsonProperty
    private String reserved06;

    @JsonProperty
    private String reserved07;

    @JsonProperty
    private String reserved08;

    @JsonProperty
    private String reserved09;

    @JsonProperty
    private String reserved10;

    public MsdrgGrouperOptions() {
    }

    /**
     * Copies all nineteen settable fields through the source's getters. optionFlagVersion needs no
     * copy because it is the same constant on every instance. A null source yields the same
     * defaults as the no-arg constructor instead of throwing.
     */
    public MsdrgGrouperOptions(MsdrgGrouperOptions optionsToCopy) {
        if (optionsToCopy != null) {
            this.hospitalStatus = optionsToCopy.getHospitalStatus();
            this.poaFlagLocation = optionsToCopy.getPoaFlagLocation();
            this.poaFlagCoding = optionsToCopy.getPoaFlagCoding();
            this.poaWAndUInterpretation = optionsToCopy.getPoaWAndUInterpretation();
            this.interpretMissingOrInvalidPoaFlag = optionsToCopy.getInterpretMissingOrInvalidPoaFlag();
            this.affectDrgFlag = optionsToCopy.getAffectDrgFlag();
            this.affectSeverityFlags = optionsToCopy.getAffectSeverityFlags();
            this.resolveMarkingTies = optionsToCopy.getResolveMarkingTies();
            this.compatibility = optionsToCopy.getCompatibility();
            this.reserved01 = optionsToCopy.getReserved01();
            this.reserved02 = optionsToCopy.getReserved02();
            this.reserved03 = optionsToCopy.getReserved03();
            this.reserved04 = optionsToCopy.getReserved04();
            this.reserved05 = optionsToCopy.getReserved05();
            this.reserved06 = optionsToCopy.getReserved06();
            this.reserved07 = optionsToCopy.getReserved07();
            this.reserved08 = optionsToCopy.getReserved08();
            this.reserved09 = optionsToCopy.getReserved09();
            this.reserved10 = optionsToCopy.getReserved10();
        }
    }

    /**
     * Fills the fields from a legacy positional string, such as one toString produced. A null
     * string leaves every field at its default.
     */
    public MsdrgGrouperOptions(String flagsString) {
        this.parseLegacyOptionFlagsString(flagsString);
    }

    public String getOptionFlagVersion() {
        return this.optionFlagVersion;
    }

    public int getHospitalStatus() {
        return hospitalStatus;
    }

    public void setHospitalStatus(int hospitalStatus) {
        this.hospitalStatus = hospitalStatus;
    }

    public int getPoaFlagLocation() {
        return poaFlagLocation;
    }

    public void setPoaFlagLocation(int poaFlagLocation) {
        this.poaFlagLocation = poaFlagLocation;
    }

    public int getPoaFlagCoding() {
        return poaFlagCoding;
    }

    public void setPoaFlagCoding(int poaFlagCoding) {
        this.poaFlagCoding = poaFlagCoding;
    }

    public int getPoaWAndUInterpretation() {
        return poaWAndUInterpretation;
    }

    public void setPoaWAndUInterpretation(int poaWAndUInterpretation) {
        this.poaWAndUInterpretation = poaWAndUInterpretation;
    }

    public int getInterpretMissingOrInvalidPoaFlag() {
        return interpretMissingOrInvalidPoaFlag;
    }

    public void setInterpretMissingOrInvalidPoaFlag(int interpretMissingOrInvalidPoaFlag) {
        this.interpretMissingOrInvalidPoaFlag = interpretMissingOrInvalidPoaFlag;
    }

    public int getAffectDrgFlag() {
        return affectDrgFlag;
    }

    public void setAffectDrgFlag(int affectDrgFlag) {
        this.affectDrgFlag = affectDrgFlag;
    }

    public int getAffectSeverityFlags() {
        return affectSeverityFlags;
    }

    public void setAffectSeverityFlags(int affectSeverityFlags) {
        this.affectSeverityFlags = affectSeverityFlags;
    }

    public int getResolveMarkingTies() {
        return resolveMarkingTies;
    }

    public void setResolveMarkingTies(int resolveMarkingTies) {
        this.resolveMarkingTies = resolveMarkingTies;
    }

    public int getCompatibility() {
        return compatibility;
    }

    public void setCompatibility(int compatibility) {
        this.compatibility = compatibility;
    }

    public String getReserved01() {
        return reserved01;
    }

    public void setReserved01(String reserved01) {
        this.reserved01 = reserved01;
    }

    public String getReserved02() {
        return reserved02;
    }

    public void setReserved02(String reserved02) {
        this.reserved02 = reserved02;
    }

    public String getReserved03() {
        return reserved03;
    }

    public void setReserved03(String reserved03) {
        this.reserved03 = reserved03;
    }

    public String getReserved04() {
        return reserved04;
    }

    public void setReserved04(String reserved04) {
        this.reserved04 = reserved04;
    }

    public String getReserved05() {
        return reserved05;
    }

    public void setReserved05(String reserved05) {
        this.reserved05 = reserved05;
    }

    public String getReserved06() {
        return reserved06;
    }

    public void setReserved06(String reserved06) {
        this.reserved06 = reserved06;
    }

    public String getReserved07() {
        return reserved07;
    }

    public void setReserved07(String reserved07) {
        this.reserved07 = reserved07;
    }

    public String getReserved08() {
        return reserved08;
    }

    public void setReserved08(String reserved08) {
        this.reserved08 = reserved08;
    }

    public String getReserved09() {
        return reserved09;
    }

    public void setReserved09(String reserved09) {
        this.reserved09 = reserved09;
    }

    public String getReserved10() {
        return reserved10;
    }

    public void setReserved10(String reserved10) {
        this.reserved10 = reserved10;
    }


    /**
     * Splitting on the empty regex gives one array element per character, and each index is handed
     * to FlagStringUtil together with the field name. For a string starting "A1234", index 1 ('1')
     * feeds hospitalStatus and index 4 ('4') feeds poaWAndUInterpretation, while index 0 is never
     * read. An empty string splits into a single empty element, so every index from 1 up lies past
     * the array end.
     */
    @JsonIgnore
    private void parseLegacyOptionFlagsString(String flagsString) {
        if (flagsString != null) {
            // One character per flag; index 0 holds the option flag version
            String[] flags = flagsString.split("");

            // Integer flags come from positions 1-5 and 7-10, with position 6 between them holding
            // reserved01. This matches the order in which toString appends them.
            this.hospitalStatus = FlagStringUtil.parseIntegerFlag(flags, "hospitalStatus", 1);
            this.poaFlagLocation = FlagStringUtil.parseIntegerFlag(flags, "poaFlagLocation", 2);
            this.poaFlagCoding = FlagStringUtil.parseIntegerFlag(flags, "poaFlagCoding", 3);
            this.poaWAndUInterpretation = FlagStringUtil.parseIntegerFlag(flags, "poaWAndUInterpretation", 4);
            this.interpretMissingOrInvalidPoaFlag = FlagStringUtil.parseIntegerFlag(flags, "interpretMissingOrInvalidPoaFlag", 5);
            this.reserved01 = FlagStringUtil.parseStringFlag(flags, "reserved01", 6);
            this.affectDrgFlag = FlagStringUtil.parseIntegerFlag(flags, "affectDrgFlag", 7);
            this.affectSeverityFlags = FlagStringUtil.parseIntegerFlag(flags, "affectSeverityFlags", 8);
            this.resolveMarkingTies = FlagStringUtil.parseIntegerFlag(flags, "resolveMarkingTies", 9);
            this.compatibility = FlagStringUtil.parseIntegerFlag(flags, "compatibility", 10);
            // Positions 11-19 hold reserved02 to reserved10, so a 20-character string reaches
            // every field.
            this.reserved02 = FlagStringUtil.parseStringFlag(flags, "reserved02", 11);
            this.reserved03 = FlagStringUtil.parseStringFlag(flags, "reserved03", 12);
            this.reserved04 = FlagStringUtil.parseStringFlag(flags, "reserved04", 13);
            this.reserved05 = FlagStringUtil.parseStringFlag(flags, "reserved05", 14);
            this.reserved06 = FlagStringUtil.parseStringFlag(flags, "reserved06", 15);
            this.reserved07 = FlagStringUtil.parseStringFlag(flags, "reserved07", 16);
            this.reserved08 = FlagStringUtil.parseStringFlag(flags, "reserved08", 17);
            this.reserved09 = FlagStringUtil.parseStringFlag(flags, "reserved09", 18);
            this.reserved10 = FlagStringUtil.parseStringFlag(flags, "reserved10", 19);
        }
    }


    /**
     * Compares exactly the values that hashCode hashes. The getClass check, rather than
     * instanceof, means a subclass instance never equals a plain MsdrgGrouperOptions.
     * Objects.equals boxes the int fields, which still compares them by value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        MsdrgGrouperOptions objType = (MsdrgGrouperOptions) obj;
        // The version comparison always succeeds between two instances of this class, because both
        // hold "A".
        return Objects.equals(this.getOptionFlagVersion(), objType.getOptionFlagVersion())
                && Objects.equals(this.hospitalStatus, objType.hospitalStatus)
                && Objects.equals(this.poaFlagLocation, objType.poaFlagLocation)
                && Objects.equals(this.poaFlagCoding, objType.poaFlagCoding)
                && Objects.equals(this.poaWAndUInterpretation, objType.poaWAndUInterpretation)
                && Objects.equals(this.interpretMissingOrInvalidPoaFlag, objType.interpretMissingOrInvalidPoaFlag)
                && Objects.equals(this.reserved01, objType.reserved01)
                && Objects.equals(this.affectDrgFlag, objType.affectDrgFlag)
                && Objects.equals(this.affectSeverityFlags, objType.affectSeverityFlags)
                && Objects.equals(this.resolveMarkingTies, objType.resolveMarkingTies)
                && Objects.equals(this.compatibility, objType.compatibility)
                && Objects.equals(this.reserved02, objType.reserved02)
                && Objects.equals(this.reserved03, objType.reserved03)
                && Objects.equals(this.reserved04, objType.reserved04)
                && Objects.equals(this.reserved05, objType.reserved05)
                && Objects.equals(this.reserved06, objType.reserved06)
                && Objects.equals(this.reserved07, objType.reserved07)
                && Objects.equals(this.reserved08, objType.reserved08)
                && Objects.equals(this.reserved09, objType.reserved09)
                && Objects.equals(this.reserved10, objType.reserved10);
    }

    /**
     * Hashes the version, then the nine int flags, then the ten reserved strings. The order
     * differs from equals, but the set of values is the same, so equal objects get equal hashes.
     * Null reserved fields are accepted by Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.getOptionFlagVersion(),
                this.hospitalStatus, this.poaFlagLocation, this.poaFlagCoding, this.poaWAndUInterpretation, this.interpretMissingOrInvalidPoaFlag,
                this.affectDrgFlag, this.affectSeverityFlags, this.resolveMarkingTies, this.compatibility,
                this.reserved01, this.reserved02, this.reserved03, this.reserved04, this.reserved05, this.reserved06, this.reserved07, this.reserved08, this.reserved09, this.reserved10);
    }

    /**
     * Writes the fields in the positions that parseLegacyOptionFlagsString reads. new
     * MsdrgGrouperOptions(x.toString()) therefore rebuilds x only while each createFlag call
     * yields one character and each int is 0-9. Ints are appended as decimal text, so a
     * hospitalStatus of 12 writes "12" and moves every later flag one position right; a negative
     * value likewise adds a '-'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The version and every reserved string pass through FlagStringUtil.createFlag with
        // identical arguments, while the int flags are appended directly.
        sb.append(FlagStringUtil.createFlag(this.getOptionFlagVersion(), "0", 1, '0'));
        sb.append(this.hospitalStatus);
        sb.append(this.poaFlagLocation);
        sb.append(this.poaFlagCoding);
        sb.append(this.poaWAndUInterpretation);
        sb.append(this.interpretMissingOrInvalidPoaFlag);
        // reserved01 goes between interpretMissingOrInvalidPoaFlag and affectDrgFlag, at position
        // 6, to mirror the parse order.
        sb.append(FlagStringUtil.createFlag(this.reserved01, "0", 1, '0'));
        sb.append(this.affectDrgFlag);
        sb.append(this.affectSeverityFlags);
        sb.append(this.resolveMarkingTies);
        sb.append(this.compatibility);
        // reserved02 to reserved10 fill positions 11-19 in order, closing the string at the same
        // length the parser reads.
        sb.append(FlagStringUtil.createFlag(this.reserved02, "0", 1, '0'));
        sb.append(FlagStringUtil.createFlag(this.reserved03, "0", 1, '0'));
        sb.append(FlagStringUtil.createFlag(this.reserved04, "0", 1, '0'));
        sb.append(FlagStringUtil.createFlag(this.reserved05, "0", 1, '0'));
        sb.append(FlagStringUtil.createFlag(this.reserved06, "0", 1, '0'));
        sb.append(FlagStringUtil.createFlag(this.reserved07, "0", 1, '0'));
        sb.append(FlagStringUtil.createFlag(this.reserved08, "0", 1, '0'));
        sb.append(FlagStringUtil.createFlag(this.reserved09, "0", 1, '0'));
        sb.append(FlagStringUtil.createFlag(this.reserved10, "0", 1, '0'));
        return sb.toString();
    }

}
