/*
 * Builds the fixed 750 by 73 patient-information panel. An inner titled container with absolute
 * positioning holds the name, birth date, age, medical record number and sex controls, and it is
 * the outer panel's only child. The static helpers setupComponent and customBorderTitle are also
 * called by the codes and stay views to place their controls and title their borders. The getters
 * expose the controls through the PatientDemoView interface, typed as plain JTextField or
 * JComboBox.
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
import javax.swing.border.TitledBorder;

public class PatientDemoViewImpl extends JPanel implements Accessible, InteractivePresenterImpl.PatientDemoView {

	private static final long serialVersionUID = -2666122396590424234L;

	private LengthLimitedTextField name;
	private DateTextField birthDate;
	private LengthLimitedTextField ageInYears;
	private LengthLimitedTextField medicalRecordNumber;
	private JComboBox<String> sex;
	
	private final JPanel componentContainer;
	
	public PatientDemoViewImpl() {
		// The outer BoxLayout only stacks the inner container. Minimum, maximum and preferred
		// sizes are all pinned so that a parent layout honouring them keeps the panel at exactly
		// 750 by 73.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		final int width = 750, height = 73;
		setMinimumSize(new Dimension(width,height));
		setMaximumSize(new Dimension(width,height));
		setPreferredSize(new Dimension(width,height));
		
		componentContainer = new JPanel();
		componentContainer.setBorder(customBorderTitle("Patient Information"));
		componentContainer.setMinimumSize(new Dimension(width,5));
		
		// Null layout, so each control below sits at the bounds setupComponent gives it.
		componentContainer.setLayout(null);
		
		JLabel nameLabel = new JLabel("Name:");
		setupComponent(nameLabel, 10, 19, 0, 0, false);
		
		// maxFieldLength is reused for each field: 31 for name, 10 for birth date, 3 for age and
		// 13 for the record number.
		int maxFieldLength = 31;
		name = new LengthLimitedTextField(maxFieldLength);
		name.getAccessibleContext().setAccessibleName("Enter Patient Name "); 
		setupComponent(name, 52, 16, 203, 0, false);
		
		JLabel birthDateLabel = new JLabel("Birth date:");
		setupComponent(birthDateLabel, 10, 
				45, 0, 0, false);
		
		maxFieldLength = 10;
		// The stay view's two date fields pass 39 here instead of 49.
		int pivotModifier = 49;
		String controlName = "Birth date";
		birthDate = new DateTextField(maxFieldLength, pivotModifier, controlName);
		birthDate.getAccessibleContext().setAccessibleName("Enter Birth Date in MM/DD/YY or MM/DD/YY YY format"); 
		setupComponent(birthDate, 72, 42, 76, 0 , false);
		
		JLabel ageLabel = new JLabel("Age in years:");
		// Age and sex, with their labels, are the only required controls in this panel, so their
		// labels show in bold as "* Age in years:" and "* Sex:".
		setupComponent(ageLabel, 165, 45, 100, 0, true);
		
		maxFieldLength = 3;
		ageInYears = new LengthLimitedTextField(maxFieldLength);
		
		// The accessible name is set before setupComponent runs, so the required suffix is
		// appended to it: "Enter Age in years between 0 and 124  This field is required ".
		ageInYears.getAccessibleContext().setAccessibleName("Enter Age in years between 0 and 124 "); 
		setupComponent(ageInYears, 260, 42, 35, 0, true);
		
		JLabel medRecNumLabel = new JLabel("Medical record number:");
		setupComponent(medRecNumLabel, 480, 19, 0, 0, false);
		
		maxFieldLength = 13;
		medicalRecordNumber = new LengthLimitedTextField(maxFieldLength);
		medicalRecordNumber.getAccessibleContext().setAccessibleName("Enter Medical Record number "); 
		setupComponent(medicalRecordNumber, 620, 16, 120, 0, false);
		
		JLabel sexLabel = new JLabel("Sex:");
		setupComponent(sexLabel, 595, 45, 100, 0, true);
		
		// Created with no items; this class adds none.
		sex = new JComboBox<>();
		sex.getAccessibleContext().setAccessibleName("Sex combo box Use Up Down arrow keys to select");
		setupComponent(sex, 640, 43, 100, 0, true);
	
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
	
	// Places the component; a zero width or height falls back to the preferred size.
	// Required components are bolded, labels get a "* " prefix and the accessible name notes the requirement.
	public static void setupComponent(Component component, int x, int y, int width, int height, boolean required) {
		// The preferred size is read before the "* " prefix and the bold font are applied, so a
		// zero width would size a required label for its plain text. Every required control in
		// these views passes an explicit width.
		Dimension size = component.getPreferredSize();
		width = (width == 0) ? size.width : width;
		height = (height == 0) ? size.height : height;
		
		if(required) {
			if(component instanceof JLabel) {
				JLabel label = (JLabel) component;
				label.setText("* " + label.getText());
			}

			Font requiredFont = new Font(component.getFont().getName(),Font.BOLD,component.getFont().getSize());
			component.setFont(requiredFont);
			
			// Callers set the accessible name before calling this method, so the suffix lands on
			// that name rather than on a default.
			String name = component.getAccessibleContext().getAccessibleName();
			component.getAccessibleContext().setAccessibleName(name+" This field is required ");
		}
		
		component.setBounds(x, y, width, height);
	}
	/**
	 * The one place that builds the titled border used by all three views.
	 */
	public static TitledBorder customBorderTitle(String value) {
		TitledBorder title = BorderFactory.createTitledBorder(value);
		return title;
	}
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

	/**
	 * Returns the inner titled container that holds the controls, while asPanel returns the outer
	 * fixed-size panel.
	 */
	@Override
	public JPanel getComponentContainer() {
		return this.componentContainer;
	}

	@Override
	public JPanel asPanel() {
		return this;
	}

}
