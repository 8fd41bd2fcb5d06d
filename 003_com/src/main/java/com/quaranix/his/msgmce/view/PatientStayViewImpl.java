/*
 * Builds the Patient Stay Information panel for InteractivePresenterImpl. It holds account number,
 * admit and discharge dates, length of stay, discharge status and primary payer combo boxes, and
 * an optional information field. A fixed 750 by 100 outer panel with a box layout wraps one titled
 * inner panel that has no layout manager. setupComponent places each control at absolute
 * coordinates inside that inner panel. The getters expose the controls to the presenter,
 * getComponentContainer returns the inner panel, and asPanel returns the outer one.
 */
package com.quaranix.his.msgmce.view;

import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;
import com.quaranix.his.msgmce.view.controls.DateTextField;
import com.quaranix.his.msgmce.view.controls.LengthLimitedTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.accessibility.Accessible;
import javax.swing.BorderFactory;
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
	/**
	 * Inner panel that holds every control; the outer panel only wraps it.
	 */
	private final JPanel componentContainer;
	
	public PatientStayViewImpl() {
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		final int WIDTH = 750;
		final int HEIGHT = 100;
		setMinimumSize(new Dimension(WIDTH, HEIGHT));
		setMaximumSize(new Dimension(WIDTH, HEIGHT));
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
	
		// component container
		componentContainer = new JPanel();
	    componentContainer.setBorder(BorderFactory.createTitledBorder("Patient Stay Information"));
		componentContainer.setMinimumSize(new Dimension(WIDTH, 5));
	    componentContainer.setLayout(null);
	    
	    // Controls sit on three rows. Labels are at y 17, 42 and 67, and text fields three pixels
	    // higher at y 14, 39 and 64.
	    JLabel accountNumLabel = new JLabel("Account number:"); 
		setupComponent(accountNumLabel, 10, 17, 0, 0, false);

		// One variable holds each field's limit in turn: 17 for account, 10 for both dates, 5 for
		// LOS and 72 for optional information.
		int maxFieldLength = 17;
		accountNumber = new LengthLimitedTextField(maxFieldLength);
		accountNumber.getAccessibleContext().setAccessibleName("Enter Account Number");
		setupComponent(accountNumber, 108, 14, 145, 0, false);
		

		final JLabel admitDateLabel = new JLabel("Admit date:");
		setupComponent(admitDateLabel, 10, 42, 0, 0, false);

		maxFieldLength = 10;
		// Set once and not reassigned, so the discharge date field below also gets the pivot
		// modifier 39.
		int pivotModifier = 39;
		String controlName = "Admit date";
		admitDate = new DateTextField(maxFieldLength, pivotModifier, controlName);
      	admitDate.getAccessibleContext().setAccessibleName("Enter Admit Date in MM/DD/YY or MM/DD/YY YY format");
		setupComponent(admitDate, 77, 39, 76, 0, false);

		
		JLabel losLabel = new JLabel("LOS:"); 
		setupComponent(losLabel, 10, 67, 0, 0, false);
	    
	    maxFieldLength = 5;
	    los = new LengthLimitedTextField(maxFieldLength);
        los.getAccessibleContext().setAccessibleName("Enter Length of Stay");
		setupComponent(los, 42, 64, 68, 0, false);
		
		
		JLabel dischargeDateLabel = new JLabel("Discharge date:");
		setupComponent(dischargeDateLabel, 160, 42, 0, 0, false);

		maxFieldLength = 10;
		controlName = "Discharge date";
		dischargeDate = new DateTextField(maxFieldLength, pivotModifier, controlName);
		dischargeDate.getAccessibleContext().setAccessibleName("Enter Discharge Date in MM/DD/YY or MM/DD/YY YY format");
		setupComponent(dischargeDate, 250, 39, 76, 0, false);

		JLabel dischargeStatusLabel = new JLabel("Discharge status:");
		setupComponent(dischargeStatusLabel, 365, 42, 0, 0, false);
		
	    // Both combo boxes start empty, and this class adds no items. Any choices come from code
	    // using getDischargeStatus and getPrimaryPayer.
	    dischargeStatus = new JComboBox<String>();
		dischargeStatus.getAccessibleContext().setAccessibleName("Discharge Status Combo Box - Use Up Down Arrow keys to select");
		// The combo boxes get an explicit height of 21 instead of their preferred height.
		// Discharge status spans x 465 to 740 and primary payer x 590 to 740.
		setupComponent(dischargeStatus, 465, 40, 275, 21, false);
		
		JLabel primaryPayerLabel = new JLabel("Primary payer:");
		setupComponent(primaryPayerLabel, 502, 17, 0, 0, false);
		
	    primaryPayer = new JComboBox<String>();
		primaryPayer.getAccessibleContext().setAccessibleName("Primary Payer Combo Box - Use Up Down Arrow keys to select");
        setupComponent(primaryPayer, 590, 15, 150, 21, false); 
		
        JLabel optionalInfoLabel = new JLabel("Optional information:");
		setupComponent(optionalInfoLabel, 295, 67, 0, 0, false);

		maxFieldLength = 72;
		optionalInfo = new LengthLimitedTextField(maxFieldLength);
	    optionalInfo.getAccessibleContext().setAccessibleName("Enter Optional Information");
		// Optional information shares the third row with LOS and spans x 415 to 741. At 326 pixels
		// it is the widest text field in the panel.
		setupComponent(optionalInfo, 415, 64, 326, 0, false);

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
	 * A zero width or height means the preferred size: the LOS label at (10, 67) keeps its natural
	 * size, while the LOS field is forced to 68 wide. isRequired is false in every call here, so
	 * the bold style 1 font branch does not run.
	 */
	private void setupComponent(Component component, int layoutX, int layoutY, int prefWidth, int prefHeight, boolean isRequired) {
		Dimension size = component.getPreferredSize();
		prefWidth = prefWidth == 0 ? size.width : prefWidth;
		prefHeight  = prefHeight == 0 ? size.height : prefHeight; 
		if (isRequired) {
			Font requiredFont = new Font(component.getFont().getName(), 1, component.getFont().getSize());
			component.setFont(requiredFont);
		}
		
		component.setBounds(layoutX, layoutY, prefWidth, prefHeight);
	}

	/* Object getters */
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
	
	/* Non-data getters */
	@Override
	public JPanel getComponentContainer() {
		// Returns the inner bordered panel; asPanel below returns the outer wrapper.
		return componentContainer;
	}
	
	@Override
	public JPanel asPanel() {
		return this;
	}
}
