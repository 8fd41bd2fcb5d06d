/*
 * Builds the Patient Information panel for InteractivePresenterImpl, with name, birth date, age,
 * medical record number and a sex combo box. A fixed 750 by 73 outer panel holds one titled inner
 * panel that has no layout manager. setupComponent positions each label and field, and each is
 * added to that inner panel. getComponentContainer returns the inner panel, and asPanel returns
 * the outer one.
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

public class PatientDemoViewImpl extends JPanel implements Accessible, InteractivePresenterImpl.PatientDemoView {

	private static final long serialVersionUID = -2666122396590424234L;
	private LengthLimitedTextField name;
	private DateTextField birthDate;
	private LengthLimitedTextField ageInYears;
	private LengthLimitedTextField medicalRecordNumber;
	private JComboBox<String> sex;
	private final JPanel componentContainer;
	
	public PatientDemoViewImpl() {
		  
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		final int WIDTH = 750;
		final int HEIGHT = 73;
		setMinimumSize(new Dimension(WIDTH, HEIGHT));
		setMaximumSize(new Dimension(WIDTH, HEIGHT));
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		
		componentContainer = new JPanel();
		componentContainer.setBorder(BorderFactory.createTitledBorder("Patient Information"));
		// Only a minimum size is set on the inner panel; its final size is left to the outer
		// panel's box layout.
		componentContainer.setMinimumSize(new Dimension(WIDTH, 5));
		componentContainer.setLayout(null);

		JLabel nameLabel = new JLabel("Name:");
		setupComponent(nameLabel, 10, 19, 0, 0, false);

		// One variable carries each field's character limit in turn: 31 for name, 10 for birth
		// date, 3 for age and 13 for record number.
		int maxFieldLength = 31;
		name = new LengthLimitedTextField(maxFieldLength);
		name.getAccessibleContext().setAccessibleName("Enter Patient Name ");
		setupComponent(name, 52, 16, 203, 0, false);
		
		JLabel birthDateLabel = new JLabel("Birth date:");
		setupComponent(birthDateLabel, 10, 45, 0, 0, false);
		
		maxFieldLength = 10;
		int pivotModifier = 49;
		String controlName = "Birth date";
		// The pivot modifier here is 49, while the stay panel passes 39 to its date fields.
		birthDate = new DateTextField(maxFieldLength, pivotModifier, controlName);
      	birthDate.getAccessibleContext().setAccessibleName("Enter Birth Date in MM/DD/YY or MM/DD/YY YY format");
		setupComponent(birthDate, 72, 42, 76, 0, false);

		JLabel ageLabel = new JLabel("Age in years:");
		setupComponent(ageLabel, 155, 45, 0, 0, false);
		
		maxFieldLength = 3;
		ageInYears = new LengthLimitedTextField(maxFieldLength);
		ageInYears.getAccessibleContext().setAccessibleName("Enter Age in years between 0 and 124 ");
		setupComponent(ageInYears, 232, 42, 35, 0, false);

		JLabel medRecNumLabel = new JLabel("Medical record number:");
		// The record field (x 620 to 740) and the sex combo (x 640 to 740) form a right-hand
		// column.
		setupComponent(medRecNumLabel, 480, 19, 0, 0, false);
		
		maxFieldLength = 13;
		medicalRecordNumber = new LengthLimitedTextField(maxFieldLength);
		medicalRecordNumber.getAccessibleContext().setAccessibleName("Enter Medical Record number ");
		setupComponent(medicalRecordNumber, 620, 16, 120, 0, false);
		
		JLabel sexLabel = new JLabel("Sex:");
		setupComponent(sexLabel, 612, 45, 0, 0, false);
		
		// Created empty, and this class adds no items, so any choices come from code that uses
		// getSex.
		sex = new JComboBox<String>();
		sex.getAccessibleContext().setAccessibleName("Sex combo box Use Up Down arrow keys to select");
		setupComponent(sex, 640, 43, 100, 0, false);
		
		componentContainer.add(nameLabel);
		componentContainer.add(name);
		
		componentContainer.add(birthDateLabel);
		componentContainer.add(birthDate);
		
		componentContainer.add(ageLabel);
		componentContainer.add(ageInYears);
		
		componentContainer.add(medRecNumLabel);
		componentContainer.add(medicalRecordNumber);
		
		componentContainer.add(sexLabel);
		componentContainer.add(sex);
    	
    	add(componentContainer);
	}
    
	/**
	 * A zero width or height means the preferred size: the Name label at (10, 19) keeps its
	 * natural size, while the name field is forced to 203 pixels wide. isRequired is false in
	 * every call, so the bold branch does not run.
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
	public JTextField getPatientName() {
		return name;
	}
	
	@Override
	public JTextField getBirthDate() {
		return birthDate;
	}
	
	@Override
	public JTextField getAgeInYears() {
		return ageInYears;
	}
	
	@Override
	public JTextField getMedicalRecordNumber() {
		return medicalRecordNumber;
	}
	
	@Override
	public JComboBox<String> getSex() {
		return sex;
	}
	/* Non-data getters */
	@Override
	public JPanel getComponentContainer() {
		// Returns the inner bordered panel, not this one.
		return componentContainer;
	}

	@Override
	public JPanel asPanel() {
		return this;
	}
	
}
