/*
 * Builds the fixed-size Codes panel used by InteractivePresenterImpl. It holds an admit diagnosis
 * field with a read-only description, a HAC logic checkbox, 25-row diagnosis and procedure tables,
 * a position label, and Report and Clear buttons. The constructor creates each component, places
 * it at absolute coordinates with setupComponent and then adds it to this panel. The getters hand
 * those same instances to the presenter.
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
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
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
	 * The panel is fixed at 750 by 450 pixels, and the child bounds below stay inside it, with
	 * right edges reaching at most x 743.
	 */
	private final static int WIDTH = 750;
	private final static int HEIGHT = 450;
	
	public CodesViewImpl() {
		  
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setMinimumSize(new Dimension(WIDTH, HEIGHT));
		setMaximumSize(new Dimension(WIDTH, HEIGHT));
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		// Replaces the box layout set above, so no layout manager runs and every child is placed
		// only by the bounds setupComponent gives it.
		setLayout(null);
		
		setBorder(BorderFactory.createTitledBorder("Codes"));
		
		setMinimumSize(new Dimension(WIDTH, HEIGHT));
		setPreferredSize(new Dimension(WIDTH, HEIGHT));

		
		String[] dxColumnNames = {"Code", "POA", "Description", "Edits"};
		String[] sgColumnNames = {"Code", "Description", "Edits"}; 
		// Each table gets its own text field instance, which the presenter reaches through
		// getDxCodeTableTextField and getSgCodeTableTextField.
		dxCodeTableTextField = new CodeTableTextField(7);
		sgCodeTableTextField = new CodeTableTextField(7);
		
		JLabel admitDxLabel = new JLabel("Admit Dx:");
		setupComponent(admitDxLabel, 10, 19, 0, 0, false);
		
        admitDx = new CodeTextField(7);
        admitDx.getAccessibleContext().setAccessibleName("Enter Admit DX");
        setupComponent(admitDx, 65, 16, 75, 0, false);
        
        // Disabled and not editable, so the user cannot type here. The white background keeps it
        // from showing the disabled colour.
        admitDxDescription = new LengthLimitedTextField(82);
        admitDxDescription.setEditable(false); 
        admitDxDescription.setEnabled(false); 
        admitDxDescription.setBackground(Color.white); 
        admitDxDescription.getAccessibleContext().setAccessibleName("Admit DX Description");
        // Placed right after the code field: the code spans x 65 to 140 and the description x 150
        // to 580, which leaves room for the checkbox at x 590.
        setupComponent(admitDxDescription, 150, 16, 430, 0, false);
        
        applyHacLogic = new JCheckBox("<HTML>Apply Hospital Acquired Condition (HAC) Logic</HTML>", true);
        applyHacLogic.getAccessibleContext().setAccessibleName("Apply Hospital Acquired Condition (H A C) Logic");
        // Given an explicit 150 by 50 box instead of its preferred size. The true constructor
        // argument makes it start checked.
        setupComponent(applyHacLogic, 590, 16, 150, 50, false);
        
        JLabel diagnosesLabel = new JLabel("Diagnoses");
        setupComponent(diagnosesLabel, 14, 50, 0, 0, false);
 
        // Diagnosis editable JTable 
        final int numRows = 25;
        CodeTableModel dxModel = new CodeTableModel(numRows, dxColumnNames.length, true);
        dxModel.setColumnIdentifiers(dxColumnNames);

        diagnoses = new DiagnosisTable(dxModel, dxCodeTableTextField);
        diagnoses.getAccessibleContext().setAccessibleName("Diagnoses ");
        diagnoses.setToolTipText("Use right arrow key to get descriptions and edits");
        
        dxScrollPane = new JScrollPane(diagnoses);		
        // The scroll pane, not the table, gets the bounds: 725 by 170 at (14, 70), just under the
        // Diagnoses label at y 50.
        setupComponent(dxScrollPane, 14, 70, 725, 170, false);
        
        dxRowTable = new RowNumberTable(diagnoses, TableType.DIAGNOSIS);
        dxScrollPane.setRowHeaderView(dxRowTable);
        
        JLabel proceduresLabel = new JLabel("Procedures");
        setupComponent(proceduresLabel, 14, 250, 0, 0, false);
        
        CodeTableModel procModel = new CodeTableModel(numRows, sgColumnNames.length, false);
        procModel.setColumnIdentifiers(sgColumnNames);
        
        procedures = new ProcedureTable(procModel, sgCodeTableTextField);
        procedures.getAccessibleContext().setAccessibleName("Procedures ");
        procedures.setToolTipText("Use right arrow key to get descriptions and edits");
        procedures.setPreferredScrollableViewportSize(new Dimension(750, 70)); 
        
        sgScrollPane = new JScrollPane(procedures);
        setupComponent(sgScrollPane, 14, 270, 725, 120, false);
        
        // Lets the table stretch to the full height of the 120 pixel pane even when its rows are
        // shorter. The diagnosis table does not set this.
        procedures.setFillsViewportHeight(true);
        
        //Create the row table with reference to the JTable, and assign it to the ScrollPane
        sgRowTable = new RowNumberTable(procedures, TableType.PROCEDURE);
        sgScrollPane.setRowHeaderView(sgRowTable);

        // corner panel
        sgScrollPane.setCorner("UPPER_LEFT_CORNER", sgRowTable.getTableHeader());
        
        // A single space instead of empty text gives the label a non-zero preferred height.
        // setupComponent uses that height because 0 is passed.
        positionLabel = new JLabel(" ");
        setupComponent(positionLabel, 14, 400, 300, 0, false);

        report = new JButton("Report");        
        report.setMnemonic(KeyEvent.VK_R);
        report.getAccessibleContext().setAccessibleName("Clickable report");
        // Report spans x 543 to 643 and Clear x 643 to 743, so the two buttons sit side by side at
        // y 400.
        setupComponent(report, 543, 400, 100, 0, false);

        clear = new JButton("Clear");        
        clear.setMnemonic(KeyEvent.VK_C);
        clear.getAccessibleContext().setAccessibleName("Clickable clear");
        setupComponent(clear, 643, 400, 100, 0, false);
        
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

	/**
	 * A width or height of 0 falls back to the component's preferred size, so the Admit Dx label
	 * at (10, 19) keeps its natural size. When isRequired is true, the font is rebuilt with style
	 * 1 (Font.BOLD) at the same name and size. Every call in this class passes false.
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
		return applyHacLogic;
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
		return positionLabel;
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
