package gov.garvalio.editor.domain;

import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain.DomainException;
import com.ralmemex.domain.DomainInteger;
import com.ralmemex.domain.DomainString;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the MCE code editor engine, which cannot be had. Written from its callers (003
 * EmceComponent, CmsDataMapper, MceDescriptionsProcessingTask); it is not the real editor and
 * knows only the codes of the small table it reads.
 * <p>
 * The table is every file named in the resource array (pairs "database/path", file, ..., ending
 * null, null), read as whitespace-separated lines, '#' starting a comment:
 * <pre>
 * DX  code sex age    diagnosis; sex M or F if the code fits only that sex, "-" for either;
 *                     age "min-max" in years the code fits, "-" for any
 * SG  code sex        procedure; sex as above
 * </pre>
 * Edits: a non-blank code the table lacks is invalid; a code recorded for one sex conflicts with
 * a record of the other sex (1 male, 2 female); a diagnosis conflicts with an age outside its
 * range. A '1' in the suppression flags of the principal (occurrence 1), the other diagnoses, or
 * the procedures turns that edit off.
 * <p>
 * Outputs: diagnosis flags (14 chars) and procedure flags (17 chars) with '1' at each edit found:
 * [0] invalid code, [1] sex conflict, and for diagnoses [2] age conflict. Edit flag: 0 without
 * edits, plus 4 when a code is invalid and 1 when a code has another edit. Edit counts: slot p counts the diagnoses with flag p, slot 20 + p the
 * procedures with flag p. Output image: case id, edit flag, diagnosis count, procedure count,
 * then each code's flags, comma-separated.
 */
public class emce {

	private static final int DX_FLAG_LENGTH = 14;
	private static final int SG_FLAG_LENGTH = 17;
	private static final int INVALID_CODE = 0;
	private static final int SEX_CONFLICT = 1;
	private static final int AGE_CONFLICT = 2;
	private static final int SG_COUNT_OFFSET = 20;
	private static final int MAX_DX = 26;
	private static final int MAX_SG = 26;
	/** Edit flag bits: some code has an edit other than invalid code; some code is invalid. */
	private static final int EDIT_FLAG_EDITS = 1;
	private static final int EDIT_FLAG_INVALID_CODE = 4;
	private static final int MALE = 1;
	private static final int FEMALE = 2;

	/** Diagnosis: sex (0 either, 1 male, 2 female), minimum age, maximum age. */
	private final Map<String, int[]> diagnoses = new HashMap<>();
	/** Procedure: sex as above. */
	private final Map<String, Integer> procedures = new HashMap<>();

	// the record being edited
	private String caseId;
	private int ageInYears;
	private int sex;
	private int dischargeStatus;
	private int lengthOfStay;
	private int icdVersion;
	private final String[] dxCodes = new String[MAX_DX];
	private final String[] sgCodes = new String[MAX_SG];
	private final String[] dxFlags = new String[MAX_DX];
	private final String[] sgFlags = new String[MAX_SG];
	private int editFlag;

	public emce(final DomainEnvironment environment, final String[] resources) throws DomainException {
		int files = 0;
		for (int i = 0; resources != null && i + 1 < resources.length && resources[i] != null; i += 2) {
			if (resources[i + 1] != null) {
				this.readTable(resources[i + 1]);
				files++;
			}
		}
		if (files == 0) {
			throw new DomainException(1, new Object[] {"emce: no table file given (rot_data/emce)"});
		}
	}

	private void readTable(final String file) {
		try (BufferedReader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.US_ASCII)) {
			String line;
			while ((line = reader.readLine()) != null) {
				final String[] f = line.replaceFirst("#.*", "").trim().split("\\s+");
				if (f[0].equals("DX")) {
					final int[] ages = f[3].equals("-") ? new int[] {0, Integer.MAX_VALUE}
							: Arrays.stream(f[3].split("-")).mapToInt(Integer::parseInt).toArray();
					this.diagnoses.put(f[1], new int[] {sexOf(f[2]), ages[0], ages[1]});
				} else if (f[0].equals("SG")) {
					this.procedures.put(f[1], sexOf(f[2]));
				}
			}
		} catch (IOException | RuntimeException e) {
			throw new DomainException(2, new Object[] {file, e.toString()});
		}
	}

	private static int sexOf(final String field) {
		return field.equals("M") ? MALE : field.equals("F") ? FEMALE : 0;
	}

	public void emce_VarInitRecord(final String caseId, final int ageInYears, final int sex,
			final int dischargeStatus, final int lengthOfStay, final int icdVersionIndicator, final int flagUsed) {
		this.caseId = caseId == null ? "" : caseId.trim().replace(',', ' ');
		this.ageInYears = ageInYears;
		this.sex = sex;
		this.dischargeStatus = dischargeStatus;
		this.lengthOfStay = lengthOfStay;
		this.icdVersion = icdVersionIndicator;
		Arrays.fill(this.dxCodes, null);
		Arrays.fill(this.sgCodes, null);
		Arrays.fill(this.dxFlags, null);
		Arrays.fill(this.sgFlags, null);
		this.editFlag = 0;
	}

	/** Occurrence 0 is the admit diagnosis, 1 the principal, 2 and on the secondary diagnoses. */
	public void emce_VarLoadDxCode(final int occurrence, final String code, final String poa) {
		if (occurrence >= 0 && occurrence < MAX_DX) {
			this.dxCodes[occurrence] = code == null ? "" : code.trim().toUpperCase();
		}
	}

	public void emce_VarLoadSgCode(final int occurrence, final String code) {
		if (occurrence >= 0 && occurrence < MAX_SG) {
			this.sgCodes[occurrence] = code == null ? "" : code.trim().toUpperCase();
		}
	}

	public void emce_VarEdit(final String dischargeDate, final String pdxSuppression, final String sdxSuppression,
			final String sgSuppression, final DomainInteger editFlag, final DomainInteger[] editCounts) {
		for (final DomainInteger count : editCounts) {
			count.setValue(0);
		}
		for (int i = 0; i < MAX_DX; i++) {
			final String code = this.dxCodes[i];
			if (code == null) {
				continue;
			}
			final char[] flags = zeros(DX_FLAG_LENGTH);
			final int[] entry = this.diagnoses.get(code);
			if (!code.isEmpty()) {
				if (entry == null) {
					flags[INVALID_CODE] = '1';
				} else {
					flags[SEX_CONFLICT] = this.sexConflict(entry[0]) ? '1' : '0';
					flags[AGE_CONFLICT] = this.ageInYears >= 0 && (this.ageInYears < entry[1] || this.ageInYears > entry[2])
							? '1' : '0';
				}
			}
			this.dxFlags[i] = this.finish(flags, i == 1 ? pdxSuppression : sdxSuppression, editCounts, 0);
		}
		for (int i = 0; i < MAX_SG; i++) {
			final String code = this.sgCodes[i];
			if (code == null) {
				continue;
			}
			final char[] flags = zeros(SG_FLAG_LENGTH);
			final Integer entry = this.procedures.get(code);
			if (!code.isEmpty()) {
				if (entry == null) {
					flags[INVALID_CODE] = '1';
				} else {
					flags[SEX_CONFLICT] = this.sexConflict(entry) ? '1' : '0';
				}
			}
			this.sgFlags[i] = this.finish(flags, sgSuppression, editCounts, SG_COUNT_OFFSET);
		}
		editFlag.setValue(this.editFlag);
	}

	private boolean sexConflict(final int codeSex) {
		return codeSex != 0 && (this.sex == MALE || this.sex == FEMALE) && codeSex != this.sex;
	}

	/** Drops suppressed edits, counts the rest and marks the record as edited. */
	private String finish(final char[] flags, final String suppression, final DomainInteger[] editCounts,
			final int countOffset) {
		for (int p = 0; p < flags.length; p++) {
			if (flags[p] == '1' && suppression != null && p < suppression.length() && suppression.charAt(p) == '1') {
				flags[p] = '0';
			}
			if (flags[p] == '1') {
				this.editFlag |= p == INVALID_CODE ? EDIT_FLAG_INVALID_CODE : EDIT_FLAG_EDITS;
				if (countOffset + p < editCounts.length) {
					editCounts[countOffset + p].setValue(editCounts[countOffset + p].getValue() + 1);
				}
			}
		}
		return new String(flags);
	}

	private static char[] zeros(final int length) {
		final char[] flags = new char[length];
		Arrays.fill(flags, '0');
		return flags;
	}

	public void emce_VarUnloadDxResults(final int occurrence, final DomainString flags) {
		final String value = occurrence >= 0 && occurrence < MAX_DX ? this.dxFlags[occurrence] : null;
		flags.setValue(value == null ? new String(zeros(DX_FLAG_LENGTH)) : value);
	}

	public void emce_VarUnloadSgResults(final int occurrence, final DomainString flags) {
		final String value = occurrence >= 0 && occurrence < MAX_SG ? this.sgFlags[occurrence] : null;
		flags.setValue(value == null ? new String(zeros(SG_FLAG_LENGTH)) : value);
	}

	/** Input image: the record as loaded; output image: the results (see the class comment). */
	public void emce_VarUnloadImage(final DomainString input, final DomainString output) {
		final StringBuilder in = new StringBuilder(this.caseId).append(',').append(this.ageInYears).append(',')
				.append(this.sex).append(',').append(this.dischargeStatus).append(',').append(this.lengthOfStay)
				.append(',').append(this.icdVersion);
		final StringBuilder out = new StringBuilder(this.caseId).append(',').append(this.editFlag);
		int dxCount = 0;
		int sgCount = 0;
		final StringBuilder codeFlags = new StringBuilder();
		for (int i = 0; i < MAX_DX; i++) {
			if (this.dxCodes[i] != null) {
				in.append(',').append(this.dxCodes[i]);
				codeFlags.append(',').append(this.dxFlags[i] == null ? "" : this.dxFlags[i]);
				dxCount++;
			}
		}
		for (int i = 0; i < MAX_SG; i++) {
			if (this.sgCodes[i] != null) {
				in.append(',').append(this.sgCodes[i]);
				codeFlags.append(',').append(this.sgFlags[i] == null ? "" : this.sgFlags[i]);
				sgCount++;
			}
		}
		input.setValue(in.toString());
		output.setValue(out.append(',').append(dxCount).append(',').append(sgCount).append(codeFlags).toString());
	}
}
