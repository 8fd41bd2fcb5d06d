/*
 * Builds the fixed-size Codes panel: an admit diagnosis field with its read-only description, a
 * HAC logic checkbox, diagnosis and procedure code tables with row-number headers, a position
 * label, and Report and Clear buttons. The constructor places each child at absolute coordinates
 * through PatientDemoViewImpl.setupComponent and takes its titled border from that class. The
 * getters expose every control, scroll pane, row table and code-table text field through the
 * CodesView interface, so the presenter can read values and attach behavior.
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
	
	/**
	 * Applied as the minimum, maximum and preferred size so the panel keeps one size. The absolute
	 * coordinates below fit inside 750 by 430, with the bottom row at y 395.
	 */
	private static final int WIDTH = 750;
	private static final int HEIGHT = 430;
	
	public CodesViewImpl () {
		super();
		
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		this.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		this.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		this.setPreferredSize(new Dimension(WIDTH, HEIGHT));

		// Replaces the BoxLayout set above, so children are placed only by the setBounds calls
		// inside setupComponent.
		this.setLayout(null);
		
		this.setBorder(PatientDemoViewImpl.customBorderTitle("Codes"));
		this.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		
		String[] dxColumnNames = { "Code", "POA", "Description", "Edits" };
		String[] sgColumnNames = { "Code", "Description", "Edits" };
		
		// One 7-character editor field per table. Each is passed to its table's constructor and is
		// also returned by a getter, so callers get the same instance the table holds.
		dxCodeTableTextField = new CodeTableTextField(7);
		sgCodeTableTextField = new CodeTableTextField(7);
		
		JLabel admitDxLabel = new JLabel("Admit Dx:");
		PatientDemoViewImpl.setupComponent(admitDxLabel, 10, 19, 100, 0, true);
		
		admitDx = new CodeTextField(7);
		admitDx.getAccessibleContext().setAccessibleName("Enter Admit Diagnosis");
		PatientDemoViewImpl.setupComponent(admitDx, 90, 16, 75, 0, true);
		
		// Shows the admit code's description. It is neither editable nor enabled, and its
		// background is set to white after it is disabled.
		admitDxDescription = new LengthLimitedTextField(82);
		admitDxDescription.setEditable(false);
		admitDxDescription.setEnabled(false);
		admitDxDescription.setBackground(Color.white);
		PatientDemoViewImpl.setupComponent(admitDxDescription, 170, 16, 400, 0, false);
		
		// The HTML text lets the long label wrap inside the 150 by 50 pixel bounds set below. The
		// box starts checked.
		applyHacLogic = new JCheckBox("<HTML>Apply Hospital Acquired Condition (HAC) Logic</HTML>", true);
		applyHacLogic.getAccessibleContext().setAccessibleName("Apply Hospital Acquired Condition (H A C) Logic");
		PatientDemoViewImpl.setupComponent(applyHacLogic, 590, 16, 150, 50, false);
		
		JLabel diagnosesLabel = new JLabel("Diagnoses");
		PatientDemoViewImpl.setupComponent(diagnosesLabel, 14, 50, 0, 0, false);
		
		// Both models start with 25 rows. The diagnosis model has four columns, including POA, and
		// the procedure model has three.
		final int numRows = 25;
		
		CodeTableModel dxModel = new CodeTableModel(numRows, dxColumnNames.length, true);
		dxModel.setColumnIdentifiers(dxColumnNames);
		
		diagnoses = new DiagnosisTable(dxModel, dxCodeTableTextField);
		diagnoses.getAccessibleContext().setAccessibleName("Diagnoses ");
		diagnoses.setToolTipText("Use right arrow key to get descriptions and edits");
		
		dxScrollPane = new JScrollPane(diagnoses);
		PatientDemoViewImpl.setupComponent(dxScrollPane, 14, 70, 725, 170, false);
		
		// Used as the scroll pane's row header, so the row numbers scroll up and down with the
		// diagnosis rows but stay put when the table scrolls sideways.
		dxRowTable = new RowNumberTable(diagnoses, TableType.DIAGNOSIS);
		dxScrollPane.setRowHeaderView(dxRowTable);
		
		JLabel proceduresLabel = new JLabel("Procedures");
		PatientDemoViewImpl.setupComponent(proceduresLabel, 14, 250, 0, 0, false);
		
		CodeTableModel procModel = new CodeTableModel(numRows, sgColumnNames.length, false);
		procModel.setColumnIdentifiers(sgColumnNames);
		
		procedures = new ProcedureTable(procModel, sgCodeTableTextField);
		procedures.getAccessibleContext().setAccessibleName("Procedures ");
		procedures.setToolTipText("Use right arrow key to get descriptions and edits");
		procedures.setPreferredScrollableViewportSize(new Dimension(750, 70));
		
		sgScrollPane = new JScrollPane(procedures);
		PatientDemoViewImpl.setupComponent(sgScrollPane, 14, 270, 725, 120, false);
		
		// Makes the table fill the viewport's full height, so the area below its last row belongs
		// to the table and not to the bare viewport.
		procedures.setFillsViewportHeight(true);
		
		sgRowTable = new RowNumberTable(procedures, TableType.PROCEDURE);
		sgScrollPane.setRowHeaderView(sgRowTable);
		// Puts the row table's header in the upper-left corner, above the row numbers and level
		// with the column headers.
		sgScrollPane.setCorner("UPPER_LEFT_CORNER", sgRowTable.getTableHeader());
		
		// The label holds a single space rather than an empty string. This gives it a text-height
		// preferred size, which setupComponent uses because the height passed is 0.
		positionLabel = new JLabel(" ");
		PatientDemoViewImpl.setupComponent(positionLabel, 14, 395, 300, 0, false);
		
		// initialize buttons
		report = new JButton("Report");
		report.setMnemonic(KeyEvent.VK_R);
		report.getAccessibleContext().setAccessibleName("Clickable report");
		PatientDemoViewImpl.setupComponent(report, 543, 395, 100, 0, false);
		
		clear = new JButton("Clear");
		clear.setMnemonic(KeyEvent.VK_C);
		clear.getAccessibleContext().setAccessibleName("Clickable clear");
		PatientDemoViewImpl.setupComponent(clear, 643, 395, 100, 0, false);
		
		add(admitDxLabel);
		add(admitDx);
		add(admitDxDescription);
		add(applyHacLogic);
		
		add(diagnosesLabel);
		add(dxScrollPane);
		add(proceduresLabel);
		add(sgScrollPane);
		add(positionLabel);
		
		add(report);
		add(clear);
	}

	@Override
	public JTextField getAdmitDx() {
		return this.admitDx;
	}

	@Override
	public JTextField getAdmitDxDescription() {
		return this.admitDxDescription;
	}

	@Override
	public JCheckBox getApplyHacLogic() {
		return this.applyHacLogic;
	}

	@Override
	public JTable getDiagnoses() {
		return this.diagnoses;
	}

	@Override
	public JTable getProcedures() {
		return this.procedures;
	}

	@Override
	public JButton getReport() {
		return this.report;
	}

	@Override
	public JButton getClear() {
		return this.clear;
	}

	/**
	 * Both this method and asPanel return the panel itself, because the controls are added
	 * directly to it. PatientDemoViewImpl instead adds its controls to an inner panel.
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
		return this.dxScrollPane;
	}

	@Override
	public JScrollPane getSgScrollPane() {
		return this.sgScrollPane;
	}

	@Override
	public CodeTableTextField getDxCodeTableTextField() {
		return this.dxCodeTableTextField;
	}

	@Override
	public CodeTableTextField getSgCodeTableTextField() {
		return this.sgCodeTableTextField;
	}

	@Override
	public JTable getSgRowTable() {
		return this.sgRowTable;
	}

	@Override
	public JTable getDxRowTable() {
		return this.dxRowTable;
	}
}
