/*
 * Builds the fixed-size patient stay form: five text fields (account number, admit date, discharge
 * date, length of stay, optional information) and two drop-downs (discharge status, primary
 * payer), each with a label, inside one titled inner panel that has no layout manager. Every
 * control is created once in the constructor and kept in a field. The getters hand out those same
 * instances through the PatientStayView interface, so callers work on the live components rather
 * than on copies. Both combo boxes are created empty, so their choices have to be added through
 * getDischargeStatusDropDown and getPrimaryPayerDropDown before the form is useful.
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

/**
 * Responsible for ensuring proper {@link JComponent} usage for the non-visual {@link PatientStayView}.
 *
 */
public class PatientStayViewImpl extends JPanel implements Accessible, InteractivePresenterImpl.PatientStayView{
   
   private static final long serialVersionUID = -1483026153847081065L;

   private LengthLimitedTextField accountNumberTextField;
   private DateTextField admitDateTextField;
   private LengthLimitedTextField losTextField;
   private DateTextField dischargeDateTextField;
   private LengthLimitedTextField optionalInfoTextField;
   private JComboBox<String> dischargeStatusDropDown;
   private JComboBox<String> primaryPayerDropDown;
   /**
    * The only child of this panel, so everything visible in the form lives inside it and its
    * border supplies the section title.
    */
   private final JPanel componentContainer;
   
   public PatientStayViewImpl() {

      // Set the size of the patient stay panel.
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      // 750 by 100 is the whole form's footprint; every x offset below has to stay inside the 750
      // width.
      final int 
         width = 750,
         height = 100;
      // Minimum, maximum and preferred sizes are all set to the same value because BoxLayout
      // honours maximum size when it stretches children. This keeps the form at exactly 750x100
      // inside whatever container holds it.
      setMinimumSize(new Dimension(width,height));
      setMaximumSize(new Dimension(width,height));
      setPreferredSize(new Dimension(width,height));

      componentContainer = new JPanel();
      componentContainer.setBorder(PatientDemoViewImpl.customBorderTitle("Patient Stay Information"));
      componentContainer.setMinimumSize(new Dimension(width,5));
      // With a null layout no layout manager places the children, so each one shows only where it
      // is explicitly positioned. Here those positions come from the numeric arguments passed to
      // setupComponent.
      componentContainer.setLayout(null);
      
      // Account number label and text field.
      final JLabel accountNumLabel = new JLabel("Account number:");
      PatientDemoViewImpl.setupComponent(accountNumLabel,10,17,0,0,false);
      // One local variable is reused for every field's length limit: 17 here, then 10 for both
      // dates, 5 for LOS and 72 for optional information.
      int maxFieldLength = 17;
      accountNumberTextField = new LengthLimitedTextField(maxFieldLength);
      accountNumberTextField.getAccessibleContext().setAccessibleName("Enter Account Number");
      PatientDemoViewImpl.setupComponent(accountNumberTextField,113,14,145,0,false);
      
      // primary payer uses a combo box to limit the selection
      JLabel primaryPayerLabel = new JLabel("Primary payer:");
      PatientDemoViewImpl.setupComponent(primaryPayerLabel,502,17,0,0,false);
      primaryPayerDropDown = new JComboBox<>();
      primaryPayerDropDown.getAccessibleContext().setAccessibleName("Primary Payer Combo Box - Use Up Down Arrow keys to select");
      PatientDemoViewImpl.setupComponent(primaryPayerDropDown,590,15,150,21,false);
      
      //Admit date label and text box
      final JLabel admitDateLabel = new JLabel("Admit date:");
      PatientDemoViewImpl.setupComponent(admitDateLabel,10,42,0,0,false);
      maxFieldLength = 10;
      // Both date fields get the same length and pivot values; only the control name passed in
      // differs between them.
      int pivotModifier = 39;
      String controlName = "Admit date";
      admitDateTextField = new DateTextField(maxFieldLength,pivotModifier,controlName);
      admitDateTextField.getAccessibleContext().setAccessibleName("Enter Admit Date in MM/DD/YY or MM/DD/YY YY format");
      // The x argument comes from padComponentX applied to the label on its left, so this field's
      // position follows admitDateLabel instead of being a fixed number.
      PatientDemoViewImpl.setupComponent(admitDateTextField,PatientDemoViewImpl.padComponentX(admitDateLabel),39,80,0,false);
      
      // discharge status uses a combo box to limit the selection
      final JLabel dischargeStatusLabel = new JLabel("Discharge status:");
      PatientDemoViewImpl.setupComponent(dischargeStatusLabel,PatientDemoViewImpl.padComponentX(admitDateTextField)+120,42,130,0,true);

      dischargeStatusDropDown = new JComboBox<>();
      dischargeStatusDropDown.getAccessibleContext().setAccessibleName("Discharge Status Combo Box - Use Up Down Arrow keys to select");
      PatientDemoViewImpl.setupComponent(dischargeStatusDropDown,PatientDemoViewImpl.padComponentX(dischargeStatusLabel),40,317,21,true);
      
      // discharge date label and text box
      final JLabel dischargeDateLabel = new JLabel("Discharge date:");
      PatientDemoViewImpl.setupComponent(dischargeDateLabel,10,67,0,0,false);
      controlName = "Discharge date";
      dischargeDateTextField = new DateTextField(maxFieldLength,pivotModifier,controlName);
      dischargeDateTextField.getAccessibleContext().setAccessibleName("Enter Discharge Date in MM/DD/YY or MM/DD/YY YY format");
      PatientDemoViewImpl.setupComponent(dischargeDateTextField,PatientDemoViewImpl.padComponentX(dischargeDateLabel),64,80,0,false);
      
      // Length of stay label and text field
      final JLabel losLabel = new JLabel("LOS:");
      // LOS, its field and the optional information label and field form a chain on the same row:
      // each x is derived from the component to its left, starting from the discharge date field.
      PatientDemoViewImpl.setupComponent(losLabel,PatientDemoViewImpl.padComponentX(dischargeDateTextField),67,0,0,false);

      maxFieldLength = 5;
      losTextField = new LengthLimitedTextField(maxFieldLength);
      losTextField.getAccessibleContext().setAccessibleName("Enter Length of Stay");
      PatientDemoViewImpl.setupComponent(losTextField,PatientDemoViewImpl.padComponentX(losLabel),64,68,0,false);
      
      // text box for optional information
      final JLabel optionalInfoLabel = new JLabel("Optional information:");
      PatientDemoViewImpl.setupComponent(optionalInfoLabel,PatientDemoViewImpl.padComponentX(losTextField),67,0,0,false);
      maxFieldLength = 72;
      optionalInfoTextField = new LengthLimitedTextField(maxFieldLength);
      optionalInfoTextField.getAccessibleContext().setAccessibleName("Enter Optional Information");
      PatientDemoViewImpl.setupComponent(optionalInfoTextField,PatientDemoViewImpl.padComponentX(optionalInfoLabel),64,317,0,false);
      
      // Adding a component here is what makes it visible; a control that is built but not added
      // would still be returned by its getter while never appearing on screen.
      componentContainer.add(accountNumLabel);
      componentContainer.add(accountNumberTextField);
      componentContainer.add(admitDateLabel);
      componentContainer.add(admitDateTextField);
      componentContainer.add(losLabel);
      componentContainer.add(losTextField);
      componentContainer.add(dischargeDateLabel);
      componentContainer.add(dischargeDateTextField);
      componentContainer.add(dischargeStatusLabel);
      componentContainer.add(dischargeStatusDropDown);
      componentContainer.add(primaryPayerLabel);
      componentContainer.add(primaryPayerDropDown);
      componentContainer.add(optionalInfoLabel);
      componentContainer.add(optionalInfoTextField);
      add(componentContainer);

   }
   
   /** {@inheritDoc} */
   @Override
   public JTextField getAccountNumberTextField() {
      // The getters return the base JTextField type, so callers cannot rely on the length-limited
      // or date-specific subclasses.
      return accountNumberTextField;
   }

   /** {@inheritDoc} */
   @Override
   public JTextField getAdmitDateTextField() {
      return admitDateTextField;
   }

   /** {@inheritDoc} */
   @Override
   public JTextField getLosTextField() {
      return losTextField;
   }

   /** {@inheritDoc} */
   @Override
   public JTextField getDischargeDateTextField() {
      return dischargeDateTextField;
   }

   /** {@inheritDoc} */
   @Override
   public JTextField getOptionalInfoTextField() {
      return optionalInfoTextField;
   }

   /** {@inheritDoc} */
   @Override
   public JComboBox<String> getDischargeStatusDropDown() {
      return dischargeStatusDropDown;
   }

   /** {@inheritDoc} */
   @Override
   public JComboBox<String> getPrimaryPayerDropDown() {
      return primaryPayerDropDown;
   }

   /** {@inheritDoc} */
   @Override
   public JPanel getComponentContainer() {
      return componentContainer;
   }
   
   /** {@inheritDoc} */
   @Override
   public JPanel asPanel(){
      // The view is itself the panel, so it can be placed directly into a container.
      return this;
   }
}
