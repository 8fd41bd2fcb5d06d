/*
 * Builds the fixed 750 by 430 codes panel: an admit-diagnosis field with a read-only description
 * beside it, a HAC checkbox, scrollable diagnosis and procedure tables with row-number headers, a
 * position label and Report and Clear buttons. The constructor places every control at absolute
 * bounds through PatientDemoViewImpl.setupComponent and adds each one straight to this panel, so
 * getComponentContainer and asPanel both return this. The getters hand these same instances out
 * through the presenter's CodesView interface; this class registers no listeners of its own.
 */
package com.quaranix.his.msgmce.view;

import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;
import com.quaranix.his.msgmce.view.codetables.CodeTableModel;
import com.quaranix.his.msgmce.view.codetables.RowNumberTable;
import com.quaranix.his.msgmce.view.codetables.diagnosis.DiagnosisTable;
import com.quaranix.his.msgmce.view.codetables.procedure.ProcedureTable;
import com.quaranix.his.msgmce.view.codetables.utility.TableType;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;
import com.quaranix.his.msgmce.view.controls.CodeTextField;
import com.quaranix.his.msgmce.view.controls.LengthLimitedTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class CodesViewImpl extends JPanel implements InteractivePresenterImpl.CodesView {
	
	private static final long serialVersionUID = -7995003413163879238L;
	private CodeTextField admitDx;
	private LengthLimitedTextField admitDxDescription;
	private JCheckBox applyHacLogic;
	private JTable diagnoses;
	private JTable procedures;
	private JButton report;
	private JButton clear;
	private JLabel positionLabel;
	
	private JScrollPane sgScrollPane;
	private JScrollPane dxScrollPane;
	
	private CodeTableTextField dxCodeTableTextField;
	private CodeTableTextField sgCodeTableTextField;
	
	private JTable dxRowTable;
	private JTable sgRowTable;
	
	private static final int WIDTH = 750;
	private static final int HEIGHT = 430;

	public CodesViewImpl() {
		
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setMinimumSize(new Dimension(WIDTH,HEIGHT));
		this.setMaximumSize(new Dimension(WIDTH,HEIGHT));
		this.setPreferredSize(new Dimension(WIDTH,HEIGHT));
		// The null layout replaces the BoxLayout set above, so each child sits exactly where
		// setupComponent's setBounds puts it and nothing is laid out automatically.
		this.setLayout(null);
		this.setBorder(PatientDemoViewImpl.customBorderTitle("Codes"));
		this.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		
		String[] dxColumnNames = {"Code", "POA", "Description", "Edits"};
		String[] sgColumnNames = {"Code", "Description", "Edits"};

		// These two fields go into the diagnosis and procedure table constructors and are also
		// returned by getters, so callers reach the same instance each table was built with.
		dxCodeTableTextField = new CodeTableTextField(7);
		sgCodeTableTextField = new CodeTableTextField(7);
		
		JLabel admitDxLabel = new JLabel("Admit Dx:");
		// Passing required=true turns this label into a bold "* Admit Dx:"; the field below is
		// also required, so its accessible name becomes "Enter Admit Diagnosis This field is
		// required ".
		PatientDemoViewImpl.setupComponent(admitDxLabel, 10, 19, 100, 0, true);

		admitDx = new CodeTextField(7);
		admitDx.getAccessibleContext().setAccessibleName("Enter Admit Diagnosis"); 

		PatientDemoViewImpl.setupComponent(admitDx, 85, 16, 75, 0, true);
		
		admitDxDescription = 
				new LengthLimitedTextField(82);
		// Display only: not editable and disabled, with the white background set explicitly in
		// place of the disabled look.
		admitDxDescription.setEditable(false);
		admitDxDescription.setEnabled(false);
		admitDxDescription.setBackground(Color.white);
		
		PatientDemoViewImpl.setupComponent(admitDxDescription, 170, 16, 400, 0, false);
		
		// Starts selected; the HTML text lets the caption wrap inside its 150 by 50 bounds, and
		// the accessible name spells H A C out letter by letter.
		applyHacLogic = new JCheckBox("<HTML>Apply Hospital Acquired Condition (HAC) Logic</HTML>", true);
		applyHacLogic.getAccessibleContext().setAccessibleName("Apply Hospital Acquired Condition (H A C) Logic");
		PatientDemoViewImpl.setupComponent(applyHacLogic, 590, 
				16, 150, 50, false);
		
		JLabel diagnosesLabel = new JLabel("Diagnoses");
		PatientDemoViewImpl.setupComponent(diagnosesLabel, 
				14, 50, 0, 0, false);
		
		// Both tables get 25 rows from numRows; numCols is reused, 4 for diagnoses here and 3 for
		// procedures below.
		int numRows = 25;
		int numCols = dxColumnNames.length;
		CodeTableModel dxModel = new CodeTableModel(numRows, numCols, true);
		dxModel.setColumnIdentifiers(dxColumnNames); 
		diagnoses = new DiagnosisTable(dxModel, dxCodeTableTextField);
		diagnoses.getAccessibleContext().setAccessibleName("Diagnoses ");
		diagnoses.setToolTipText("Use right arrow key to get descriptions and edits");
		dxScrollPane = new JScrollPane(diagnoses);
		PatientDemoViewImpl.setupComponent(dxScrollPane, 
				14, 70, 
				725, 170, false);	
		// The row-number table goes into the scroll pane's row header, so it scrolls vertically
		// together with the diagnoses.
		dxRowTable = new RowNumberTable(diagnoses, TableType.DIAGNOSIS);
		dxScrollPane.setRowHeaderView(dxRowTable);
		
		JLabel proceduresLabel = new JLabel("Procedures");
		PatientDemoViewImpl.setupComponent(proceduresLabel, 
				14, 250, 0, 0, false);
		
		numCols = sgColumnNames.length;
		CodeTableModel procModel = new CodeTableModel(numRows, numCols, false);
		procModel.setColumnIdentifiers(sgColumnNames);
		procedures = new ProcedureTable(procModel, sgCodeTableTextField);
		procedures.getAccessibleContext().setAccessibleName("Procedures ");
		procedures.setToolTipText("Use right arrow key to get descriptions and edits");
		procedures.setPreferredScrollableViewportSize(new Dimension(WIDTH, 70));
		sgScrollPane = new JScrollPane(procedures);
		PatientDemoViewImpl.setupComponent(sgScrollPane, 
				14, 270, 
				725, 120, false);
		// Stretches the table to the full viewport height, so the area under the last row still
		// belongs to the table.
		procedures.setFillsViewportHeight(true);
		sgRowTable = new RowNumberTable(procedures, TableType.PROCEDURE);
		sgScrollPane.setRowHeaderView(sgRowTable);
		// Places the row table's header in the upper-left corner, beside the procedure column
		// headers and above the row numbers.
		sgScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, sgRowTable.getTableHeader());
		
		// The text is a single space rather than empty. With height 0, setupComponent falls back
		// to the preferred height, and a space gives a full text line where an empty label would
		// get almost none.
		positionLabel = new JLabel(" ");
		PatientDemoViewImpl.setupComponent(positionLabel, 
				14, 395, 
				300, 0, false);
		
		report = new JButton("Report"); 
		PatientDemoViewImpl.setupComponent(report, 
				543, 395, 
				100, 0, false);
		// The mnemonics R here and C on Clear give both buttons keyboard shortcuts.
		report.setMnemonic(KeyEvent.VK_R);
		report.getAccessibleContext().setAccessibleName("Clickable report");
		
		clear = new JButton("Clear");
		PatientDemoViewImpl.setupComponent(clear, 
				643, 395, 
				100, 0, false);
		clear.setMnemonic(KeyEvent.VK_C);
		clear.getAccessibleContext().setAccessibleName("Clickable clear");
		
		this.add(admitDxLabel);
		this.add(admitDx);
		this.add(admitDxDescription);
		this.add(applyHacLogic);
		this.add(diagnosesLabel);
		this.add(dxScrollPane);
		this.add(proceduresLabel);
		this.add(sgScrollPane);
		this.add(positionLabel);
		this.add(report);
		this.add(clear);
	}

	@Override
	public JTextField getAdmitDx() {
		return admitDx;
	}

	@Override
	public JTextField getAdmitDxDescription() {
		return admitDxDescription;
	}

	@Override
	public JCheckBox getApplyHacLogic() {
		return this.applyHacLogic;
	}

	@Override
	public JTable getDiagnoses() {
		return diagnoses;
	}

	@Override
	public JTable getProcedures() {
		return procedures;
	}

	@Override
	public JButton getReport() {
		return report;
	}

	@Override
	public JButton getClear() {
		return clear;
	}

	/**
	 * Both return this because the codes controls sit directly on this panel, unlike the patient
	 * views, which wrap theirs in an inner titled container.
	 */
	@Override
	public JPanel getComponentContainer() {
		return this;
	}

	@Override
	public JPanel asPanel() {
		return this;
	}

	@Override
	public JLabel getPositionLabel() {
		return this.positionLabel;
	}

	@Override
	public JScrollPane getDxScrollPane() {
		return dxScrollPane;
	}

	@Override
	public JScrollPane getSgScrollPane() {
		return sgScrollPane;
	}

	@Override
	public CodeTableTextField getDxCodeTableTextField() {
		return dxCodeTableTextField;
	}

	@Override
	public CodeTableTextField getSgCodeTableTextField() {
		return sgCodeTableTextField;
	}

	@Override
	public JTable getSgRowTable() {
		return sgRowTable;
	}

	@Override
	public JTable getDxRowTable() {
		return dxRowTable;
	}
	
}
