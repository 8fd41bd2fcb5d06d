package gov.syreto.grouper.domain;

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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * STAND-IN for the GUNI grouper engine, which cannot be had. Written from its callers (003
 * GuniComponent, CmsDataMapper, MsgMceOutput); it is not the real grouper and knows only the codes
 * of the small table it reads.
 * <p>
 * The table is every file named in the resource array (pairs "database/path", file, ..., ending
 * null, null), read as whitespace-separated lines, '#' starting a comment:
 * <pre>
 * PDX  code MDC medical-DRGs surgical-DRGs   DRGs as "with MCC,with CC,without CC/MCC"; "-" if none
 * CC   code                                  secondary diagnosis that is a CC
 * MCC  code                                  secondary diagnosis that is an MCC
 * OR   code                                  operating-room procedure
 * UNGROUPABLE MDC DRG                        result when the principal diagnosis is not in the table
 * </pre>
 * Grouping: the principal diagnosis gives the MDC and the DRG triplet (the surgical one when a
 * procedure is an OR procedure and the diagnosis has one); the highest CC/MCC level among the
 * secondary diagnoses picks the DRG of the triplet. An unknown principal diagnosis gives return
 * code {@link #GRC_INVALID_PDX}. No HAC logic: the initial results equal the final ones.
 * <p>
 * Outputs: severity 0 none, 1 CC, 2 MCC; base DRG = first DRG of the triplet; medical/surgical
 * 1 medical, 2 surgical, 0 ungrouped. Grouper flags (9 chars): [2] final and [5] initial CC/MCC
 * level ('0' none, '5' CC, '1' MCC), [6-7] unique HACs met, [8] HAC status ('5' criteria not met
 * when the second option flag asks for HAC logic ('0'), '4' exempt ('1'), else '0' not
 * applicable). Diagnosis flags (20 chars): [1] affects DRG ('3' initial and final),
 * [2] final and [3] initial CC/MCC usage ('0' none, '5' CC, '1' MCC), [5-19] five HAC groups of
 * usage + category. Procedure flags (11 chars): [1] affects DRG ('3'), [2] '1' for an OR
 * procedure, [6-10] HAC flags.
 */
public class guni {

	public static final int GRC_OK = 0;
	public static final int GRC_INVALID_PDX = 1;

	private static final int MAX_DX = 26;
	private static final int MAX_SG = 26;
	private static final int LEVEL_NONE = 0;
	private static final int LEVEL_CC = 1;
	private static final int LEVEL_MCC = 2;
	private static final char[] LEVEL_FLAG = {'0', '5', '1'};
	private static final char HAC_APPLY = '0';
	private static final char HAC_EXEMPT = '1';
	private static final char HAC_STATUS_NOT_APPLICABLE = '0';
	private static final char HAC_STATUS_EXEMPT = '4';
	private static final char HAC_STATUS_NOT_MET = '5';
	private static final String DX_HAC_NONE = "000000000000000";
	private static final String SG_HAC_NONE = "00000";

	/** Principal diagnosis: MDC, medical triplet, surgical triplet (null if none). */
	private final Map<String, int[][]> principals = new HashMap<>();
	private final Map<String, Integer> levels = new HashMap<>();
	private final Set<String> orProcedures = new HashSet<>();
	private int ungroupableMdc;
	private int ungroupableDrg;

	// the record being grouped
	private final String[] dxCodes = new String[MAX_DX];
	private final String[] sgCodes = new String[MAX_SG];
	private final Map<Integer, String> dxFlags = new TreeMap<>();
	private final Map<Integer, String> sgFlags = new TreeMap<>();
	private int[] initial = new int[6];

	public guni(final DomainEnvironment environment, final String[] resources) throws DomainException {
		int files = 0;
		for (int i = 0; resources != null && i + 1 < resources.length && resources[i] != null; i += 2) {
			if (resources[i + 1] != null) {
				this.readTable(resources[i + 1]);
				files++;
			}
		}
		if (files == 0) {
			throw new DomainException(1, new Object[] {"guni: no table file given (rot_data/guni)"});
		}
	}

	private void readTable(final String file) {
		try (BufferedReader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.US_ASCII)) {
			String line;
			while ((line = reader.readLine()) != null) {
				final String[] f = line.replaceFirst("#.*", "").trim().split("\\s+");
				switch (f[0]) {
				case "PDX":
					this.principals.put(f[1], new int[][] {{Integer.parseInt(f[2])}, triplet(f[3]),
							f.length > 4 ? triplet(f[4]) : null});
					break;
				case "CC":
					this.levels.put(f[1], LEVEL_CC);
					break;
				case "MCC":
					this.levels.put(f[1], LEVEL_MCC);
					break;
				case "OR":
					this.orProcedures.add(f[1]);
					break;
				case "UNGROUPABLE":
					this.ungroupableMdc = Integer.parseInt(f[1]);
					this.ungroupableDrg = Integer.parseInt(f[2]);
					break;
				default:
					// blank or comment line
				}
			}
		} catch (IOException | RuntimeException e) {
			throw new DomainException(2, new Object[] {file, e.toString()});
		}
	}

	/** "a,b,c" gives the DRGs with MCC, with CC and without; "-" gives null. */
	private static int[] triplet(final String field) {
		if (field.equals("-")) {
			return null;
		}
		final String[] drgs = field.split(",");
		return new int[] {Integer.parseInt(drgs[2]), Integer.parseInt(drgs[1]), Integer.parseInt(drgs[0])};
	}

	public void guni_VarInitRecord(final String caseId, final int ageInYears, final int sex,
			final int dischargeStatus, final int ageDaysAdmit, final int ageDaysDischarge,
			final int birthWeightOption, final int birthWeight, final int icdDxVersion, final int icdSgVersion) {
		Arrays.fill(this.dxCodes, null);
		Arrays.fill(this.sgCodes, null);
		this.dxFlags.clear();
		this.sgFlags.clear();
		this.initial = new int[6];
	}

	/** Occurrence 0 is the admit diagnosis, 1 the principal, 2 and on the secondary diagnoses. */
	public void guni_VarLoadDxCode(final int occurrence, final String code, final String poa) {
		if (occurrence >= 0 && occurrence < MAX_DX) {
			this.dxCodes[occurrence] = code == null ? "" : code.trim().toUpperCase();
		}
	}

	public void guni_VarLoadSgCode(final int occurrence, final String code, final int daa) {
		if (occurrence >= 0 && occurrence < MAX_SG) {
			this.sgCodes[occurrence] = code == null ? "" : code.trim().toUpperCase();
		}
	}

	public void guni_VarGroup(final int grouperFamily, final int grouperVersion, final String optionFlags,
			final DomainInteger grc, final DomainInteger mdc, final DomainInteger baseDrg,
			final DomainInteger severity, final DomainInteger drg, final DomainInteger medSurg,
			final DomainString grouperFlags, final DomainString optionFlagsUsed) {
		final String pdx = this.dxCodes[1] == null ? "" : this.dxCodes[1];
		final int[][] principal = this.principals.get(pdx);

		int level = LEVEL_NONE;
		if (principal != null) {
			for (int i = 2; i < MAX_DX; i++) {
				if (this.dxCodes[i] != null && !this.dxCodes[i].equals(pdx)) {
					level = Math.max(level, this.levels.getOrDefault(this.dxCodes[i], LEVEL_NONE));
				}
			}
		}
		boolean orPerformed = false;
		for (final String sg : this.sgCodes) {
			orPerformed |= sg != null && this.orProcedures.contains(sg);
		}
		final boolean surgical = principal != null && orPerformed && principal[2] != null;
		final int[] drgs = principal == null ? null : surgical ? principal[2] : principal[1];

		if (principal == null) {
			grc.setValue(GRC_INVALID_PDX);
			mdc.setValue(this.ungroupableMdc);
			drg.setValue(this.ungroupableDrg);
			baseDrg.setValue(this.ungroupableDrg);
			severity.setValue(LEVEL_NONE);
			medSurg.setValue(0);
		} else {
			grc.setValue(GRC_OK);
			mdc.setValue(principal[0][0]);
			drg.setValue(drgs[level]);
			baseDrg.setValue(drgs[LEVEL_MCC]);
			severity.setValue(level);
			medSurg.setValue(surgical ? 2 : 1);
		}
		this.initial = new int[] {grc.getValue(), mdc.getValue(), baseDrg.getValue(), severity.getValue(),
				drg.getValue(), medSurg.getValue()};

		// Diagnosis flags: the principal affects the DRG when grouped; a secondary when its level
		// is the one used and that level changes the DRG of the triplet.
		for (int i = 1; i < MAX_DX; i++) {
			if (this.dxCodes[i] == null) {
				continue;
			}
			final int codeLevel = i > 1 && principal != null && !this.dxCodes[i].equals(pdx)
					? this.levels.getOrDefault(this.dxCodes[i], LEVEL_NONE) : LEVEL_NONE;
			final boolean affects = principal != null
					&& (i == 1 || codeLevel != LEVEL_NONE && codeLevel == level && drgs[level] != drgs[LEVEL_NONE]);
			this.dxFlags.put(i, "0" + (affects ? '3' : '0') + LEVEL_FLAG[codeLevel] + LEVEL_FLAG[codeLevel] + "0"
					+ DX_HAC_NONE);
		}
		for (int i = 0; i < MAX_SG; i++) {
			if (this.sgCodes[i] == null) {
				continue;
			}
			final boolean or = this.orProcedures.contains(this.sgCodes[i]);
			this.sgFlags.put(i, "0" + (or && surgical ? '3' : '0') + (or ? '1' : '0') + "000" + SG_HAC_NONE);
		}

		// The table holds no HACs, so none is ever met.
		final char hacOption = optionFlags != null && optionFlags.length() > 1 ? optionFlags.charAt(1) : ' ';
		final char hacStatus = hacOption == HAC_APPLY ? HAC_STATUS_NOT_MET
				: hacOption == HAC_EXEMPT ? HAC_STATUS_EXEMPT : HAC_STATUS_NOT_APPLICABLE;
		grouperFlags.setValue("00" + LEVEL_FLAG[level] + "00" + LEVEL_FLAG[level] + "00" + hacStatus);
		optionFlagsUsed.setValue(optionFlags);
	}

	/** Initial results of the last grouping (equal to the final ones: no HAC logic). */
	public void guni_VarGetInitial(final DomainInteger grc, final DomainInteger mdc, final DomainInteger baseDrg,
			final DomainInteger severity, final DomainInteger drg, final DomainInteger medSurg) {
		grc.setValue(this.initial[0]);
		mdc.setValue(this.initial[1]);
		baseDrg.setValue(this.initial[2]);
		severity.setValue(this.initial[3]);
		drg.setValue(this.initial[4]);
		medSurg.setValue(this.initial[5]);
	}

	public void guni_VarUnloadDxResults(final int occurrence, final DomainString flags, final DomainInteger hacCount) {
		flags.setValue(this.dxFlags.getOrDefault(occurrence, "00000" + DX_HAC_NONE));
		hacCount.setValue(0);
	}

	public void guni_VarUnloadSgResults(final int occurrence, final DomainString flags) {
		flags.setValue(this.sgFlags.getOrDefault(occurrence, "000000" + SG_HAC_NONE));
	}
}
