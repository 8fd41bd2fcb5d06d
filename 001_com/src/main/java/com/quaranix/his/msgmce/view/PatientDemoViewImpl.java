/*
 * Builds the Patient Information strip, 750 by 73 pixels, with name, birth date, age, medical
 * record number and sex inputs. It also supplies static layout helpers that CodesViewImpl uses.
 * Controls are placed at absolute coordinates inside an inner titled panel, and the outer panel
 * stacks that panel with a vertical BoxLayout. padComponentX reads bounds that setupComponent has
 * already set, so the birth date row must be set up from left to right.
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
import javax.swing.JComponent;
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
		super();
		
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		final int WIDTH = 750;
		final int HEIGHT = 73;
		this.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		this.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		this.setPreferredSize(new Dimension(WIDTH, HEIGHT));

		// The inner panel has a null layout, so its children are positioned only by
		// setupComponent's setBounds.
		componentContainer = new JPanel();
		componentContainer.setBorder(customBorderTitle("Patient Information"));
		componentContainer.setMinimumSize(new Dimension(WIDTH, 5));
		componentContainer.setLayout(null);
		
		JLabel nameLabel = new JLabel("Name:");
		setupComponent(nameLabel, 10, 19, 0, 0, false);

		final int maxFieldLength = 31;
		name = new LengthLimitedTextField(maxFieldLength);
		name.getAccessibleContext().setAccessibleName("Enter Patient Name ");
		setupComponent(name, 52, 16, 203, 0, false);

		JLabel birthDateLabel = new JLabel("Birth date:");
		setupComponent(birthDateLabel, 10, 45, 0, 0, false);

		int maxLength = 10;
		int pivotModifier = 49;
		String controlName = "Birth date";
		birthDate = new DateTextField(maxLength, pivotModifier, controlName);
		birthDate.getAccessibleContext().setAccessibleName("Enter Birth Date in MM/DD/YY or MM/DD/YY YY format");
		// padComponentX reads the label's bounds set two lines above and places the field 5 pixels
		// past the label's right edge. ageLabel and ageInYears chain the same way off the control
		// before each of them.
		setupComponent(birthDate, padComponentX(birthDateLabel), 42, 80, 0, false);

		JLabel ageLabel = new JLabel("Age in years:");
		setupComponent(ageLabel, padComponentX(birthDate), 45, 100, 0, true);

		maxLength = 3;
		ageInYears = new LengthLimitedTextField(maxLength);
		ageInYears.getAccessibleContext().setAccessibleName("Enter Age in years between 0 and 124 ");
		setupComponent(ageInYears, padComponentX(ageLabel), 42, 35, 0, true);

		JLabel medRecNumLabel = new JLabel("Medical record number:");
		setupComponent(medRecNumLabel, 480, 19, 0, 0, false);

		maxLength = 13;
		medicalRecordNumber = new LengthLimitedTextField(maxLength);
		medicalRecordNumber.getAccessibleContext().setAccessibleName("Enter Medical Record number ");
		setupComponent(medicalRecordNumber, 620, 16, 120, 0, false);

		JLabel sexLabel = new JLabel("Sex:");
		setupComponent(sexLabel, 595, 45, 100, 0, true);

		sex = new JComboBox<String>();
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
	
	/**
	 * Sets the component's bounds, where a width or height of 0 means the preferred width or
	 * height. For example, CodesViewImpl passes 400 and 0 for admitDxDescription and gets a width
	 * of 400 with the preferred height. When isRequired is set, a label gets a "* " prefix, the
	 * font turns bold with the same name and size, and " This field is required " is added to the
	 * accessible name. The preferred size is read before this styling, so a 0 dimension is
	 * measured from the plain text and font.
	 */
	public static void setupComponent(Component component, int layoutX, int layoutY, int prefWidth, int prefHeight,
			boolean isRequired) {
		Dimension size = component.getPreferredSize();
		prefWidth = (prefWidth == 0) ? size.width : prefWidth;
		prefHeight = (prefHeight == 0) ? size.height : prefHeight;

		if (isRequired) {
			if (component instanceof JLabel) {
				JLabel label = (JLabel) component;
				label.setText("* " + label.getText());
			}
			Font requiredFont = new Font(component.getFont().getName(), Font.BOLD, component.getFont().getSize());
			component.setFont(requiredFont);
			String accessibleName = component.getAccessibleContext().getAccessibleName();
			component.getAccessibleContext().setAccessibleName(accessibleName + " This field is required ");
		}
		component.setBounds(layoutX, layoutY, prefWidth, prefHeight);
	}
	
	@Override
	public JTextField getPatientName() {
		return this.name;
	}

	@Override
	public JTextField getBirthDate() {
		return this.birthDate;
	}

	@Override
	public JTextField getAgeInYears() {
		return this.ageInYears;
	}

	@Override
	public JTextField getMedicalRecordNumber() {
		return this.medicalRecordNumber;
	}

	@Override
	public JComboBox<String> getSex() {
		return this.sex;
	}

	@Override
	public JPanel getComponentContainer() {
		return this.componentContainer;
	}

	@Override
	public JPanel asPanel() {
		return this;
	}
	
	/**
	 * Returns the x just past a component's right edge plus a 5-pixel gap. For example, a
	 * component at x 10 that is 60 wide gives 75. setBounds must already have run for that
	 * component.
	 */
	public static int padComponentX(JComponent component) {
		return component.getX() + component.getWidth() + 5;
	}
	
	/**
	 * Wraps BorderFactory.createTitledBorder so this panel and CodesViewImpl get their titled
	 * borders from one place.
	 */
	public static TitledBorder customBorderTitle(String value) {
		TitledBorder title = BorderFactory.createTitledBorder(value);
		return title; 
	}
	
}
