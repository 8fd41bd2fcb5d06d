/*
 * Builds the fixed 750 by 100 patient-stay panel, arranged like the patient-information view. An
 * inner titled container with absolute positioning holds the account number, admit and discharge
 * dates, length of stay, discharge status, primary payer and optional information controls in
 * three rows. Every control is placed with PatientDemoViewImpl.setupComponent, which also marks
 * the required discharge-status pair. The getters expose the controls through the PatientStayView
 * interface; getComponentContainer returns the inner container and asPanel the outer panel.
 */
package com.quaranix.his.msgmce.view;

import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;
import com.quaranix.his.msgmce.view.controls.DateTextField;
import com.quaranix.his.msgmce.view.controls.LengthLimitedTextField;

import java.awt.Dimension;

import javax.accessibility.Accessible;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PatientStayViewImpl extends JPanel implements Accessible, InteractivePresenterImpl.PatientStayView {
	
	private static final long serialVersionUID = -1483026153847081065L;
	private LengthLimitedTextField accountNumber;
	private DateTextField admitDate;
	private LengthLimitedTextField los;
	private DateTextField dischargeDate;
	private LengthLimitedTextField optionalInfo;
	private JComboBox<String> dischargeStatus;
	private JComboBox<String> primaryPayer;
	private final JPanel componentContainer;
	
	public PatientStayViewImpl() {
		// The outer panel is pinned to 750 by 100 for minimum, maximum and preferred size, and its
		// only child is the inner container.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		final int width = 750, height = 100;
		setMinimumSize(new Dimension(width,height));
		setMaximumSize(new Dimension(width,height));
		setPreferredSize(new Dimension(width,height));

		componentContainer = new JPanel();
		componentContainer.setBorder(PatientDemoViewImpl.customBorderTitle("Patient Stay Information"));
		componentContainer.setMinimumSize(new Dimension(width, 5));
		
		// Null layout: fields sit in rows at y 14, 39 and 64, with text labels 3 px below their
		// field and combo-box labels 2 px below theirs.
		componentContainer.setLayout(null);
		
		JLabel accountNumLabel = new JLabel("Account number:");
		PatientDemoViewImpl.setupComponent(accountNumLabel, 10, 
				17, 0, 0, false);
		
		// maxFieldLength is reused per field: 17 for the account number, 10 for each date, 5 for
		// length of stay and 72 for optional information.
		int maxFieldLength = 17;
		accountNumber = new LengthLimitedTextField(maxFieldLength);
		accountNumber.getAccessibleContext().setAccessibleName("Enter Account Number"); 
		PatientDemoViewImpl.setupComponent(accountNumber, 108, 
				14, 145, 0, false);
		
		JLabel admitDateLabel = new JLabel("Admit date:");
		PatientDemoViewImpl.setupComponent(admitDateLabel, 10, 
				42, 0, 0, false);
		
		maxFieldLength = 10;
		// Shared by both date fields here; the birth date field in the patient-information view
		// passes 49.
		int pivotModifier = 39;
		String controlName = "Admit date";
		admitDate = new DateTextField(maxFieldLength, pivotModifier, controlName);
		admitDate.getAccessibleContext().setAccessibleName("Enter Admit Date in MM/DD/YY or MM/DD/YY YY format");
		PatientDemoViewImpl.setupComponent(admitDate, 77, 
				39, 76, 0, false);
		
		JLabel losLabel = new JLabel("LOS:");
		PatientDemoViewImpl.setupComponent(losLabel, 10, 
				67, 0, 0, false);
		
		maxFieldLength = 5;
		los = new LengthLimitedTextField(maxFieldLength);
		los.getAccessibleContext().setAccessibleName("Enter Length of Stay"); 
		PatientDemoViewImpl.setupComponent(los, 42, 
				64, 68, 0, false);
		
		JLabel dischargeDateLabel = new JLabel("Discharge date:");
		PatientDemoViewImpl.setupComponent(dischargeDateLabel, 160, 
				42, 0, 0, false);
		
		maxFieldLength = 10;
		controlName = "Discharge date";
		// Reuses maxFieldLength 10 and pivotModifier 39 from the admit date, so the two stay dates
		// are built alike apart from their control name.
		dischargeDate = new DateTextField(maxFieldLength, pivotModifier, controlName);
		dischargeDate.getAccessibleContext().setAccessibleName("Enter Discharge Date in MM/DD/YY or MM/DD/YY YY format");
		PatientDemoViewImpl.setupComponent(dischargeDate, 250, 
				39, 76, 0, false);
		
		JLabel dischargeStatusLabel = new JLabel("Discharge status:");
		// Discharge status and its label are the only required pair in this panel. The label
		// becomes a bold "* Discharge status:", and the combo box's accessible name gets " This
		// field is required " appended.
		PatientDemoViewImpl.setupComponent(dischargeStatusLabel, 345, 
				42, 120, 0, true);

		// Created empty, and this class adds no items. The explicit height of 21 replaces the
		// preferred height that a zero would have picked.
		dischargeStatus = new JComboBox<>();
		dischargeStatus.getAccessibleContext().setAccessibleName(
				"Discharge Status Combo Box - Use Up Down Arrow keys to select"); 
		PatientDemoViewImpl.setupComponent(dischargeStatus, 465, 
				40, 275, 21, true);
		
		JLabel primaryPayerLabel = new JLabel("Primary payer:");
		PatientDemoViewImpl.setupComponent(primaryPayerLabel, 502, 
				17, 0, 0, false);
		
		// Built the same way as discharge status but not required: empty, 21 high and 150 wide,
		// ending at x 740.
		primaryPayer = new JComboBox<>();
		primaryPayer.getAccessibleContext().setAccessibleName(
				"Primary Payer Combo Box - Use Up Down Arrow keys to select"); 
		PatientDemoViewImpl.setupComponent(primaryPayer, 590, 
				15, 150, 21, false);
		
		JLabel optionalInfoLabel = new JLabel("Optional information:");
		PatientDemoViewImpl.setupComponent(optionalInfoLabel, 295, 
				67, 0, 0, false);
		
		maxFieldLength = 72;
		optionalInfo = new LengthLimitedTextField(maxFieldLength);
		optionalInfo.getAccessibleContext().setAccessibleName("Enter Optional Information"); 
		// At 326 px this is the widest text field in the panel, running from x 415 to 741 on the
		// bottom row.
		PatientDemoViewImpl.setupComponent(optionalInfo, 415, 
				64, 326, 0, false);
		
		componentContainer.add(accountNumLabel);
		componentContainer.add(accountNumber);
		componentContainer.add(admitDateLabel);
		componentContainer.add(admitDate);
		componentContainer.add(losLabel);
		componentContainer.add(los);
		componentContainer.add(dischargeDateLabel);
		componentContainer.add(dischargeDate);
		componentContainer.add(dischargeStatusLabel);
		componentContainer.add(dischargeStatus);
		componentContainer.add(primaryPayerLabel);
		componentContainer.add(primaryPayer);
		componentContainer.add(optionalInfoLabel);
		componentContainer.add(optionalInfo);
		
		add(componentContainer);
	}

	/**
	 * Each getter returns the concrete field typed as JTextField, so callers see only the Swing
	 * text-field API.
	 */
	@Override
	public JTextField getAccountNumber() {
		return accountNumber;
	}

	@Override
	public JTextField getAdmitDate() {
		return admitDate;
	}

	@Override
	public JTextField getLos() {
		return los;
	}

	@Override
	public JTextField getDischargeDate() {
		return dischargeDate;
	}

	@Override
	public JTextField getOptionalInfo() {
		return optionalInfo;
	}

	@Override
	public JComboBox<String> getDischargeStatus() {
		return dischargeStatus;
	}

	@Override
	public JComboBox<String> getPrimaryPayer() {
		return primaryPayer;
	}

	@Override
	public JPanel getComponentContainer() {
		return componentContainer;
	}

	@Override
	public JPanel asPanel() {
		return this;
	}

}
