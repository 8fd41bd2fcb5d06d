package com.quaranix.his.msgmce.presenter;

import com.google.common.base.Strings;
import com.google.common.eventbus.EventBus;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.inject.Inject;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.Code;
import com.quaranix.his.msgmce.model.DataMapper;
import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.ProcedureCode;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.msgmce.MsgMceOutput;
import com.quaranix.his.msgmce.model.request.AssignCostWeightRequestData;
import com.quaranix.his.msgmce.model.request.CalculateAgeRequestData;
import com.quaranix.his.msgmce.model.request.CalculateLosRequestData;
import com.quaranix.his.msgmce.model.request.ComponentProcessingRequestData;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.GenerateReportRequestData;
import com.quaranix.his.msgmce.model.request.ValidateAdmitDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateAgeRequestData;
import com.quaranix.his.msgmce.model.request.ValidateBirthDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateLosRequestData;
import com.quaranix.his.msgmce.model.response.AssignCostWeightResponseData;
import com.quaranix.his.msgmce.model.response.CalculateAgeResponseData;
import com.quaranix.his.msgmce.model.response.CalculateLosResponseData;
import com.quaranix.his.msgmce.model.response.ComponentProcessingResponseData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.GenerateReportResponseData;
import com.quaranix.his.msgmce.model.response.GetIcdVerFromDischDateResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAdmitDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateAgeResponseData;
import com.quaranix.his.msgmce.model.response.ValidateBirthDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateDischargeDateResponseData;
import com.quaranix.his.msgmce.model.response.ValidateLosResponseData;
import com.quaranix.his.msgmce.service.TaskManager;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.component.DescriptionsService;
import com.quaranix.his.msgmce.service.task.AssignCostWeightTask;
import com.quaranix.his.msgmce.service.task.ComponentProcessingTask;
import com.quaranix.his.msgmce.service.task.GenerateReportTask;
import com.quaranix.his.msgmce.service.task.GetIcdVerFromDischDateTask;
import com.quaranix.his.msgmce.service.task.LoadDischargeStatusValuesTask;
import com.quaranix.his.msgmce.service.task.MceDescriptionsProcessingTask;
import com.quaranix.his.msgmce.service.task.QueryDescriptionsTask;
import com.quaranix.his.msgmce.service.task.WriteStringToFileTask;
import com.quaranix.his.msgmce.service.task.validation.CalculateAgeTask;
import com.quaranix.his.msgmce.service.task.validation.CalculateLosTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateAdmitDateTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateAgeTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateBirthDateTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateDischargeDateTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateLosTask;
import com.quaranix.his.msgmce.view.ConfirmOverwritingFileChooser;
import com.quaranix.his.msgmce.view.CustomFileChooser;
import com.quaranix.his.msgmce.view.CustomFileFilter;
import com.quaranix.his.msgmce.view.codetables.CodeTable;
import com.quaranix.his.msgmce.view.codetables.CodeTableModel;
import com.quaranix.his.msgmce.view.codetables.CodeTableProcessingAction;
import com.quaranix.his.msgmce.view.codetables.RowNumberTable;
import com.quaranix.his.msgmce.view.codetables.diagnosis.DiagnosisTable;
import com.quaranix.his.msgmce.view.codetables.listeners.SelectionListener;
import com.quaranix.his.msgmce.view.codetables.listeners.TableCellListener;
import com.quaranix.his.msgmce.view.codetables.procedure.ProcedureTable;
import com.quaranix.his.msgmce.view.codetables.utility.TableType;
import com.quaranix.his.msgmce.view.controls.CodeTableComboBox;
import com.quaranix.his.msgmce.view.controls.CodeTableTextField;
import com.quaranix.his.msgmce.view.controls.CodeTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.joda.time.DateTime;

/**
 * Presenter for the interactive Swing front end. It wires the views to validation, description and
 * report tasks queued on the TaskManager, and writes their results back into the fields. Callbacks
 * added with Futures.addCallback and no executor run on whichever thread completes the future, so
 * dialogs are routed through EventQueue.invokeLater.
 */
public class InteractivePresenterImpl extends MsgMcePresenter {
	/**
	 * View containing UI fields related to patient demographics (name,
	 * birthdate, etc.)
	 */
	private PatientDemoView patientDemoView;
	/**
	 * View containing UI fields related to patient stay information (admit
	 * date, discharge date, etc.)
	 */
	private PatientStayView patientStayView;
	/**
	 * View containing the menu bar and its menu items ("Patient" menu, "Edit"
	 * menu, etc.)
	 */
	private MenuBarView menuBarView;
	/**
	 * Contains panel that displays elements used to manage diagnosis and
	 * procedure codes (ie ICD codes)
	 */
	private CodesView codesView;
	/**
	 * View displaying the output report
	 */
	private ReportView reportView;
	/**
	 * The view containing the menu bar items for the output report window.
	 */
	private ReportMenuBarView reportMenuBarView;
	/**
	 * {@link ComponentService} used to retrieve code descriptions
	 */
	private ComponentService componentService;
	/**
	 * Used for e.g. mapping an instance of {@link MsgMceInput} to a pipe
	 * delimited {@link String}
	 */
	private DataMapper dataMapper;
	/** The modal dialog used to show/hide the about dialog box */
	private JDialog aboutDialog;
	/**
	 * The modal dialog used to show error messages
	 */
	private JDialog errorDialog;
	/** Modal informational dialog */
	private JDialog informationDialog;
	/**
	 * The version portion of the grouper ID for the previously entered
	 * discharge date
	 */
	private String grouperVersion;
	/**
	 * The listener used to invoke work once a diagnosis code cell has been
	 * updated (it has fired an action event)
	 */
	private TableCellListener diagnosisListener;
	/**
	 * The listener used to invoke work once a procedure code cell has been
	 * updated (it has fired an action event)
	 */
	private TableCellListener procedureListener;
	/**
	 * The discharge date that was previously entered on the form, used to
	 * determine if loading discharge status control should occur on for focus
	 * lost on discharge date.
	 */
	private String previouslyEnteredDischargeDate;
	/**
	 * boolean indicating whether the admit date is being validated (which will
	 * then trigger recalculating LOS)
	 */
	private boolean admitDateBeingValidated;
	/**
	 * Tracks the index of the previous discharge status selected for use in
	 * type-ahead logic, so that repeated key presses move on to the next
	 * matching item.
	 */
	private int previouslySelectedDischargeStatusIndex = -1;
	/**
	 * Tracks the index of the previous payer type selected for use in
	 * type-ahead logic, so that repeated key presses move on to the next
	 * matching item.
	 */
	private int previouslySelectedPayedIndex = -1;
	/**
	 * Source of the shared popup menu and its Cut, Copy, Paste and Delete items.
	 */
	private PopupMenuView popupMenuView;
	/**
	 * The popup menu
	 */
	private JPopupMenu popupMenu;
	/**
	 * Output report.
	 */
	private JDialog reportDialog;

	/**
	 * Creates a new UI/interactive presenter instance.
	 * 
	 * @param taskManager
	 *            injected {@link TaskManager} instance used to manage the
	 *            task-based work performed by this presenter.
	 * @param eventBus
	 *            the EventBus instance this presenter registers with
	 * @param patientDemoView
	 *            contains the view containing UI fields related to patient
	 *            demographics (name, birthdate, etc.)
	 * @param patientStayView
	 *            contains the view containing UI fields related to patient stay
	 *            information (admit date, discharge date, etc.)
	 * @param menuBarView
	 *            contains the view containing the menu bar and its menu items
	 *            ("Patient" menu, "Edit" menu, etc.)
	 * @param codesView
	 *            contains the view containing elements used to manage diagnosis
	 *            and procedure codes (ie ICD codes)
	 * @param reportView
	 *            contains report view components
	 * @param reportMenuBarView
	 *            contains the menu bar for the output report (e.g. Save As,
	 *            Print, etc.)
	 * @param componentService
	 *            the {@link ComponentService} used to retrieve code
	 *            descriptions
	 * @param dataMapper
	 *            used for e.g. mapping an instance of {@link MsgMceInput} to a
	 *            pipe delimited {@link String}
	 * @param popupMenuView
	 *            contains the cut, copy, paste and delete popup menu
	 */
	@Inject
	public InteractivePresenterImpl(TaskManager taskManager,
			EventBus eventBus, PatientDemoView patientDemoView,
			PatientStayView patientStayView, MenuBarView menuBarView,
			CodesView codesView, ReportView reportView,
			ReportMenuBarView reportMenuBarView,
			ComponentService componentService, DataMapper dataMapper,
			PopupMenuView popupMenuView) {
		super(taskManager, eventBus);
		this.eventBus.register(this); // register with event bus
		this.patientDemoView = patientDemoView;
		this.patientStayView = patientStayView;
		this.menuBarView = menuBarView;
		this.codesView = codesView;
		this.reportView = reportView;
		this.reportMenuBarView = reportMenuBarView;
		this.componentService = componentService;
		this.dataMapper = dataMapper;
		this.dataMapper.setProductType(PRODUCT_TYPE);
		// Same date pattern as the age calculation requests.
		this.dataMapper.setDatePattern(DATE_PATTERN);
		this.errorDialog = new JDialog();
		this.previouslyEnteredDischargeDate = "";
		this.popupMenuView = popupMenuView;
		this.popupMenu = popupMenuView.asPopupMenu();
		// PRODUCT_NAME, now carrying the version, is used as the title of the confirm, error and
		// information dialogs.
		PRODUCT_NAME = PRODUCT_NAME + " V" + DEFAULT_PRODUCT_VERSION;
	}

	/**
	 * Binds various convenience elements such as accelerations and behaviors to
	 * the appropriate components in the views/models.
	 */
	private void bind() {
		setupMenuAccelerators();
		setupNewMenuItem();
		setupLoadFileMenuItem();
		setupExitMenuItem();
		setupSexField();
		setupPrimaryPayerField();
		setupDischargeStatusField();
		setupPatientMenuOpenAction();
		setupEditMenuOpenAction();
		setupHelpMenuOpenAction();
		setupCCPDActions();
		setupAgeEnteredFocusListener();
		setupAdmitDateFocusListener();
		setupBirthdateFocusListener();
		setupLosFocusListener();
		setupDischargeDateFocusListener();
		setupAdmitDxDocumentListener();
		setupApplyHacFocusListener();
		setupAboutDialog();
		setupAboutMenuItem();
		setupPopupMenuItem();
		setupPopupMenuOpenAction();
		setupDiagnosisTableBehaviors();
		setupProcedureTableBehaviors();
		setupReportButton();
		setupReportCloseButton();
		setupReportSaveAs();
		setupReportSelectAll();
		setupPrintMenuAction();
		setupReportExitMenuItem();
		setupClearCodesButton();
		setupPoaComboBox();
		setupCodesViewFocusListener();
	}

	/**
	 * Invoked once the Admit Date has been validated. Displays error Dialog box
	 * if errors occurred, and sets the text in the admit date text box in error
	 * state
	 * 
	 * @param admitDateResponseData
	 *            contains validation response data
	 */
	public void onAdmitDateValidated(
			ValidateAdmitDateResponseData admitDateResponseData) {
		if (!admitDateResponseData.isAdmitDateAfterMinDate) {
			showErrorDialog(admitDateResponseData.errorMessage);
			clearTextAndRequestFocus(patientStayView.getAdmitDate(),
					"Enter Admit Date in MM/DD/YY or MM/DD/YY YY format");
		}
		if (admitDateResponseData.isAdmitDateBeforeBirth
				|| admitDateResponseData.isAdmitDateAfterDischarge) {
			showErrorDialog(admitDateResponseData.errorMessage);
			clearTextAndRequestFocus(patientStayView.getAdmitDate(),
					"Enter Admit Date in MM/DD/YY or MM/DD/YY YY format");
			// LOS is derived from the admit date, so a rejected admit date also clears LOS and
			// reopens it for entry.
			resetComponentValue(patientStayView.getLos());
			enableTextComponent(patientStayView.getLos());
			patientStayView.getLos().setToolTipText(null);
		}
		if (admitDateResponseData.calculateLos == true) {
			// calculate new Length of Stay
			calculateLos();
		}

		// Age is recalculated only when both birth date and admit date are filled. Otherwise the
		// age field is reopened for manual entry.
		if ((Strings.isNullOrEmpty(patientDemoView.getBirthDate().getText()) == false)
				&& (Strings.isNullOrEmpty(patientStayView.getAdmitDate()
						.getText()) == false)) {
			ListenableFuture<ResponseData> listenableFuture = taskManager
					.queueNewTask(new CalculateAgeTask(eventBus,
							new CalculateAgeRequestData(patientDemoView
									.getBirthDate().getText(),
									patientStayView.getAdmitDate().getText(),
									DATE_PATTERN, MAX_AGE)));
			Futures.addCallback(listenableFuture,
					new FutureCallback<ResponseData>() {
						public void onSuccess(ResponseData result) {
							onAgeCalculated((CalculateAgeResponseData) result);
						}

						public void onFailure(Throwable t) {
						}
					});
		} else {
			enableTextComponent(patientDemoView.getAgeInYears());
		}
		// Clearing the flag lets the discharge date focus handler validate again.
		admitDateBeingValidated = false;
	}

	/**
	 * Invoked once age has been calculated. Displays error Dialog box if errors
	 * occurred, sets error state in age text field and prompts for edit input
	 * 
	 */
	public void onAgeCalculated(CalculateAgeResponseData calculateAgeResponseData) {
		if (calculateAgeResponseData.isAgeInvalid) {
			showAgeIsInvalidDialog(calculateAgeResponseData.errorMessage);
			enableTextComponent(patientDemoView.getAgeInYears());
			resetComponentValue(patientDemoView.getAgeInYears(),
					"Enter Age in years between 0 and 124 ");
			patientDemoView.getAgeInYears().setToolTipText(null);
			fireTableAction(true);
		} else {
			// Focus moves to Sex before the age field is disabled below, so focus is not left on a
			// disabled field.
			if (patientDemoView.getAgeInYears().isFocusOwner()) {
				patientDemoView.getSex().grabFocus();
			}
			// Only a user-entered age triggers the message, because a calculated age sits in a
			// disabled field.
			if ((!Strings.isNullOrEmpty(patientDemoView.getAgeInYears()
					.getText().trim()))
					&& (patientDemoView.getAgeInYears().isEnabled() == true)) {
				showInformationMessageDialog("Calculated Age in years overrides entered Age in years");
			}
			final CalculateAgeResponseData responseData = calculateAgeResponseData;
			// A timer hands the calculated age to the event thread 100 ms later. By then the override
			// message above has already checked the field's previous contents.
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					EventQueue.invokeLater(new Runnable() {
						@Override
						public void run() {
					patientDemoView.getAgeInYears().setText(
							String.valueOf(responseData.calculatedAge));
					patientDemoView.getAgeInYears()
							.getAccessibleContext()
							.setAccessibleName(
									"Calculated Age "
											+ String.valueOf(responseData.calculatedAge)
											+ " Years");
					// This tooltip also marks the age as calculated. The birth date and admit date
					// handlers clear the age only when the tooltip is set and differs from the
					// default prompt.
					patientDemoView
							.getAgeInYears()
							.setToolTipText(
									"Age in years has been calculated based on Admit date and Birth date.");
					disableComponent(patientDemoView.getAgeInYears());
					fireTableAction(true);
						}
					});
				}
			};
			new Timer().schedule(timerTask, 100);
		}
	}

	/** Invoked once age has been validated */
	public void onAgeValidated(ValidateAgeResponseData ageResponseData) {
		if (ageResponseData.isAgeInvalid) {
			showAgeIsInvalidDialog(ageResponseData.errorMessage);
			clearTextAndRequestFocus(patientDemoView.getAgeInYears(),
					"Enter Age in years between 0 and 124 ");
		}
	}

	/**
	 * Invoked once the Birthdate has been validated. Displays error Dialog box
	 * if errors occurred, sets error state in bithdate text field
	 */
	public void onBirthdateValidated(
			ValidateBirthDateResponseData birthdateResponseData) {
		String message = birthdateResponseData.errorMessage;
		if (birthdateResponseData.isBirthdateInvalid) {
			showErrorDialog(message);
			clearTextAndRequestFocus(patientDemoView.getBirthDate(),
					"Enter Birth Date in MM/DD/YY or MM/DD/YY YY format");
			// A non-null tooltip marks a calculated age, which is cleared along with the invalid
			// birth date. A typed age is kept.
			String toolTipValue = patientDemoView.getAgeInYears()
					.getToolTipText();
			patientDemoView.getAgeInYears().setToolTipText(null);
			if (toolTipValue != null) {
				patientDemoView.getAgeInYears().setText("");
			}
		}
		if ((Strings.isNullOrEmpty(patientDemoView.getBirthDate().getText()) == false)
				&& (Strings.isNullOrEmpty(patientStayView.getAdmitDate()
						.getText()) == false)) {
			ListenableFuture<ResponseData> listenableFuture = taskManager
					.queueNewTask(new CalculateAgeTask(eventBus,
							new CalculateAgeRequestData(patientDemoView
									.getBirthDate().getText(),
									patientStayView.getAdmitDate().getText(),
									DATE_PATTERN, MAX_AGE)));
			Futures.addCallback(listenableFuture,
					new FutureCallback<ResponseData>() {
						public void onSuccess(ResponseData result) {
							onAgeCalculated((CalculateAgeResponseData) result);
						}

						public void onFailure(Throwable t) {
						}
					});
		} else {
			enableTextComponent(patientDemoView.getAgeInYears());
		}
	}

	/** Invoked once the Length of Stay has been calculated. */
	public void onLosCalculated(CalculateLosResponseData responseData) {
		// A LOS of zero or less leaves the field unchanged.
		if ((!responseData.isLosInvalid) && (responseData.calculatedLos > 0)) {
			if ((!Strings.isNullOrEmpty(patientStayView.getLos().getText()
					.trim()))
					&& (patientStayView.getLos().isEnabled() == true)) {
				showInformationMessageDialog("Calculated length of stay overrides entered length of stay");
			}
			patientStayView.getLos().setText(
					String.valueOf(responseData.calculatedLos));
			patientStayView
					.getLos()
					.getAccessibleContext()
					.setAccessibleName(
							"Calculate L O S "
									+ String.valueOf(responseData.calculatedLos)
									+ " Days");
			patientStayView
					.getLos()
					.setToolTipText(
							"LOS has been calculated based on Admit date and Discharge date.");
			if (responseData.disableLosComponent) {
				disableComponent(patientStayView.getLos());
			}
			fireTableAction(true);
		}
		if (responseData.isLosInvalid) {
			showErrorDialog(responseData.errorMessage);
		}
		if (responseData.disableLosComponent == false) {
			enableTextComponent(patientStayView.getLos());
			// When LOS becomes editable again, a non-empty tooltip means the value shown was
			// calculated earlier. That value is cleared rather than left as if the user had typed
			// it.
			if (!Strings
					.isNullOrEmpty(patientStayView.getLos().getToolTipText())) {
				resetComponentValue(patientStayView.getLos(), " ");
				fireTableAction(true);
			}
			patientStayView.getLos().setToolTipText(null);
		}
	}

	/**
	 * Invoked once the Length of Stay has been validated. Displays error Dialog
	 * box if errors occurred, sets error state in los text field
	 */
	public void onLosValidated(ValidateLosResponseData losResponseData) {
		if (losResponseData.isLosInvalid) {
			showErrorDialog(losResponseData.errorMessage);
			clearTextAndRequestFocus(patientStayView.getLos(),
					"Length of Stay");
		}
	}

	/** Invoked once the Discharge Date has been validated */
	public void onDischargeDateValidated(
			ValidateDischargeDateResponseData dischargeDateResponseData) {
		String message = dischargeDateResponseData.errorMessage;
		if (!dischargeDateResponseData.isDischargeDateAfterMinDate) {
			showErrorDialog(message);
			clearTextAndRequestFocus(patientStayView.getDischargeDate(),
					"Enter Discharge Date in MM/DD/YY or MM/DD/YY YY format");
		}
		if (dischargeDateResponseData.isDischargeDateInvalid) {
			showErrorDialog(message);
			clearTextAndRequestFocus(patientStayView.getDischargeDate(),
					"Discharge Date");
			resetComponentValue(patientStayView.getLos(), "Length of Stay");
			enableTextComponent(patientStayView.getLos());
			patientStayView.getLos().setToolTipText(null);
		}
		if (dischargeDateResponseData.calculateLos == true) {
			// calculate new Length of Stay
			calculateLos();
		}
		// Query for the discharge status if the discharge date changed
		if (!previouslyEnteredDischargeDate.equals(patientStayView
				.getDischargeDate().getText())) {
			// Remembering the date means focus changes without edits do not reload the list.
			// createNewPatient clears this field, so the next date entered always reloads.
			previouslyEnteredDischargeDate = patientStayView
					.getDischargeDate().getText();
			ListenableFuture<ResponseData> listenableFuture = taskManager
					.queueNewTask(new LoadDischargeStatusValuesTask(
							new DischargeStatusRequestData(patientStayView
									.getDischargeDate().getText())));
			Futures.addCallback(listenableFuture,
					new FutureCallback<ResponseData>() {
						public void onSuccess(ResponseData result) {
							onDischargeStatusesLoaded((DischargeStatusResponseData) result);
							fireTableAction(true);
							// The admit dx description depends on the ICD version and on
							// grouperVersion, both derived from the discharge date, so it is
							// looked up again.
							if (!Strings.isNullOrEmpty(codesView
									.getAdmitDx().getText().trim())) {
								// refresh the admit dx description
								queryAdmitDxDescription();
							}
						}

						public void onFailure(Throwable t) {
						}
					});
		}
	}

	/**
	 * Invoked once the discharge statuses have been loaded. Takes control of
	 * the list of discharge statuses and populates it with the result of the
	 * recent load discharge status task, and marks the previously selected item
	 * as selected in the model if possible.
	 */
	public void onDischargeStatusesLoaded(
			DischargeStatusResponseData dischargeStatusResponseData) {
		// The selection is restored by matching item text, not index, because the list contents
		// depend on the discharge date.
		int previouslyEnteredDischargeStatusIndex = patientStayView
				.getDischargeStatus().getSelectedIndex();
		String previouslyEnteredDischargeStatus = (String) patientStayView
				.getDischargeStatus().getSelectedItem();
		// reset the values in the combo box to the retrieved values.
		patientStayView.getDischargeStatus().removeAllItems();
		// Keeps only the digits and dots of the grouper ID, so "V37.0" becomes "37.0". This
		// version is passed to the description lookups.
		grouperVersion = dischargeStatusResponseData.dischargeStatuses.grouperId
				.replaceAll("[^\\d.]", "");
		for (String dischargeStatus : dischargeStatusResponseData.dischargeStatuses.codeDescriptions) {
			// Entries containing "EMPTY" become a single-space item, which the blank-field checks
			// treat as no status.
			if (dischargeStatus.contains("EMPTY")) {
				patientStayView.getDischargeStatus().addItem(" ");
			} else {
				patientStayView.getDischargeStatus().addItem(dischargeStatus);
			}
		}
		int itemCount = patientStayView.getDischargeStatus().getItemCount();
		// An index of -1 (no previous selection) always takes this branch. With a
		// DefaultComboBoxModel, the first addItem into the emptied list selects item 0, so the
		// selection stays there when no item text matches.
		if (previouslyEnteredDischargeStatusIndex < itemCount) {
			for (int i = 0; i < itemCount; i++) {
				if (patientStayView.getDischargeStatus().getModel()
						.getElementAt(i)
						.equals(previouslyEnteredDischargeStatus)) {
					patientStayView.getDischargeStatus().setSelectedIndex(i);
					patientStayView.getDischargeStatus().repaint();
					break;
				}
			}
		} else {
			resetComponentValue(patientStayView.getDischargeStatus());
			resetComponentValue(patientStayView.getDischargeStatus());
			patientStayView.getDischargeStatus().repaint();
		}
		patientStayView.getDischargeStatus().repaint();
	}

	/**
	 * Responsive to clicking the menu item labeled "About" to open
	 * informational dialog
	 */
	private void setupAboutMenuItem() {
		menuBarView.getAbout().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				showAboutDialog();
			}
		});
	}

	/**
	 * Makes the input fields and code tables open the cut, copy, paste and
	 * delete popup menu
	 */
	private void setupPopupMenuItem() {
		patientDemoView.getPatientName().addMouseListener(showPopup());
		patientDemoView.getMedicalRecordNumber().addMouseListener(showPopup());
		patientDemoView.getBirthDate().addMouseListener(showPopup());
		patientDemoView.getAgeInYears().addMouseListener(showPopup());
		patientStayView.getAccountNumber().addMouseListener(showPopup());
		patientStayView.getAdmitDate().addMouseListener(showPopup());
		patientStayView.getDischargeDate().addMouseListener(showPopup());
		patientStayView.getLos().addMouseListener(showPopup());
		patientStayView.getOptionalInfo().addMouseListener(showPopup());
		codesView.getAdmitDx().addMouseListener(showPopup());
		codesView.getDiagnoses().addMouseListener(showPopup());
		codesView.getProcedures().addMouseListener(showPopup());
	}

	private MouseAdapter showPopup() {
		return new MouseAdapter() {

			// The popup trigger is the press on some systems (X11) and the release on others.
			@Override
			public void mousePressed(MouseEvent Me) {
				mouseReleased(Me);
			}

			@Override
			public void mouseReleased(MouseEvent Me) {
				if (Me.isPopupTrigger()) {
					popupMenu.show(Me.getComponent(), Me.getX(), Me.getY());
				}
			}
		};
	}

	private void setupPopupMenuOpenAction() {
		popupMenu.addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent popupMenuEvent) {
				boolean isSomethingSelected = false;
				boolean isCodeTable = false;
				ArrayList<Component> comps = new ArrayList<Component>();
				comps.addAll(Arrays.asList(patientDemoView
						.getComponentContainer().getComponents()));
				comps.addAll(Arrays.asList(patientStayView
						.getComponentContainer().getComponents()));
				comps.addAll(Arrays.asList(codesView.asPanel().getComponents()));
				for (Component c : comps) {
					if (c instanceof JTextComponent) {
						JTextField field = (JTextField) c;
						if (field.getHighlighter().getHighlights().length > 0) {
							isSomethingSelected = true;
							break;
						}
					} else if (c instanceof JScrollPane) { // Code tab
						JScrollPane scrollPane = (JScrollPane) c;
						JViewport viewport = scrollPane.getViewport();
						CodeTable table = (CodeTable) viewport.getView();
						// Stopping cell editing commits a pending code cell edit before the
						// selection is checked.
						table.stopCellEditing();
						if (table.getSelectionModel().isSelectionEmpty() != true) {
							isCodeTable = true;
							isSomethingSelected = true;
							break;
						}
					}
				}
				enableCCPDActions(isSomethingSelected, popupMenuView);
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
			}
		});
	}

	/**
	 * Initializes the modal dialog box used to display informational messages
	 * (like version #) to the user.
	 */
	private void setupAboutDialog() {
		String versionOutput = DEFAULT_PRODUCT_VERSION;
		aboutDialog = new JDialog(AppController.rootFrame, PRODUCT_NAME, true);
		final int height = 150, width = 300, borderSpacing = 10;
		aboutDialog.setMinimumSize(new Dimension(width, height));
		aboutDialog.setLocationRelativeTo(null);

		Box contentPane = Box.createVerticalBox();
		contentPane.setBorder(BorderFactory.createEmptyBorder(borderSpacing,
				borderSpacing, borderSpacing, borderSpacing));
		contentPane.setAlignmentY(0.5f);

		JLabel about = new JLabel("Version " + versionOutput + "  "
				+ DEFAULT_EFFECTIVE_DATE);
		about.setAlignmentX(0.5f);
		contentPane.add(about);

		contentPane.add(Box.createVerticalGlue());

		JButton okButton = new JButton("OK");
		okButton.getAccessibleContext().setAccessibleName(
				about.getText() + " OK ");
		okButton.setAlignmentX(0.5f);
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				hideAboutDialog();
			}
		});
		contentPane.add(okButton);
		aboutDialog.add(contentPane);
	}

	private void setupApplyHacFocusListener() {
		// The check box shows focus by switching its background to pale yellow, and back to the
		// panel color when focus is lost.
		final String focusedColor = "#FFFFCC";
		codesView.getApplyHacLogic().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				codesView.getApplyHacLogic().setBackground(
						codesView.asPanel().getBackground());
			}

			@Override
			public void focusGained(FocusEvent e) {
				codesView.getApplyHacLogic().setBackground(
						Color.decode(focusedColor));
			}
		});
	}

	/**
	 * Initializes the discharge date focus listener, triggering logic to
	 * validate the discharge date when focus is lost.
	 */
	private void setupDischargeDateFocusListener() {
		patientStayView.getDischargeDate().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				// if admit date not being validated
				try {
					// Skipped while an admit date validation is pending, since both results can
					// start a LOS calculation.
					if (!admitDateBeingValidated) {
						String admitDate = patientStayView.getAdmitDate()
								.getText();
						String birthDate = patientDemoView.getBirthDate()
								.getText();
						String dischargeDate = patientStayView
								.getDischargeDate().getText();
						ParsedDates parsedDates = new ParsedDates(admitDate,
								birthDate, dischargeDate);
						ListenableFuture<ResponseData> listenableFuture = taskManager
								.queueNewTask(new ValidateDischargeDateTask(
										eventBus, parsedDates,
										MIN_ALLOWED_DATE));
						Futures.addCallback(listenableFuture,
								new FutureCallback<ResponseData>() {

									@Override
									public void onSuccess(ResponseData result) {
										onDischargeDateValidated((ValidateDischargeDateResponseData) result);
									}

									@Override
									public void onFailure(Throwable t) {
									}
								});
					}
				} catch (Exception e1) {
					MsgMceLogger.logErrorDebug("I am here - e1");
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});
	}

	private void setupAdmitDxDocumentListener() {
		codesView.getAdmitDx().getDocument()
				.addDocumentListener(new DocumentListener() {

					@Override
					public void insertUpdate(DocumentEvent e) {
						updateAdmitDxDescription();
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						updateAdmitDxDescription();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
						updateAdmitDxDescription();
					}
				});
	}

	private void updateAdmitDxDescription() {
		String code = codesView.getAdmitDx().getText();
		// An empty field clears the description without queuing a lookup. Any other change,
		// including each keystroke, queues one.
		if (Strings.isNullOrEmpty(code)) {
			codesView.getAdmitDxDescription().setText("");
			codesView.getAdmitDxDescription().getAccessibleContext()
					.setAccessibleName("");
		} else {
			queryAdmitDxDescription();
		}
	}

	/**
	 * Asynchronously retrieves the description associated to current text in
	 * the admit dx text field (using {@link QueryDescriptionsTask}
	 */
	private void queryAdmitDxDescription() {
		DescriptionsService.DescriptionType descriptionType;
		// Blocks on get() until the ICD version for the current discharge date is known.
		try {
			// Find out if we have I9 Diag or i10 Diag type
			GetIcdVerFromDischDateResponseData response = (GetIcdVerFromDischDateResponseData) taskManager
					.queueNewTask(
							new GetIcdVerFromDischDateTask(patientStayView
									.getDischargeDate().getText())).get();
			// icdCodeType 0 selects ICD-10 diagnosis descriptions; any other value selects ICD-9.
			descriptionType = (response.icdCodeType == 0) ? DescriptionsService.DescriptionType.I10_DIAG
					: DescriptionsService.DescriptionType.I9_DIAG;
		} catch (InterruptedException | ExecutionException e) {
			// If the version lookup fails, a DEFAULT_GROUPER_VERSION ending in "A" selects ICD-9;
			// anything else selects ICD-10.
			String defGrouperVers = (String) AppController.properties
					.get("DEFAULT_GROUPER_VERSION");
			if (defGrouperVers.endsWith("A")) {
				descriptionType = DescriptionsService.DescriptionType.I9_DIAG;
			} else {
				descriptionType = DescriptionsService.DescriptionType.I10_DIAG;
			}
		}
		DescriptionsRequestData requestData = new DescriptionsRequestData(
				codesView.getAdmitDx().getText(), descriptionType,
				grouperVersion);
		ListenableFuture<ResponseData> listenableFuture = taskManager
				.queueNewTask(new QueryDescriptionsTask(componentService,
						requestData));
		Futures.addCallback(listenableFuture,
				new FutureCallback<ResponseData>() {

					@Override
					public void onSuccess(ResponseData result) {
						DescriptionsResponseData responseData = (DescriptionsResponseData) result;
						// The description is looked up by the field's text at callback time. If
						// the user has typed since the query, the key is usually absent and the
						// description stays blank until the query for the newer text returns.
						String admitDx = codesView.getAdmitDx().getText();
						String description;
						if (responseData.descriptions.containsKey(admitDx)) {
							description = responseData.descriptions
									.get(admitDx);
						} else {
							description = "";
						}
						codesView.getAdmitDx().getAccessibleContext()
								.setAccessibleName(admitDx + " " + description);
						codesView.getAdmitDxDescription().setText(description);
						codesView.getAdmitDxDescription()
								.getAccessibleContext()
								.setAccessibleName(description);
					}

					@Override
					public void onFailure(Throwable t) {
					}
				});
	}

	private void setupDiagnosisTableBehaviors() {
		final DiagnosisTable table = (DiagnosisTable) codesView.getDiagnoses();
		final RowNumberTable rowTable = (RowNumberTable) codesView
				.getDxRowTable();
		final JLabel positionLabel = codesView.getPositionLabel();
		table.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				// Entering the table from the HAC check box or the procedure table starts at the
				// first cell.
				if (e.getOppositeComponent() instanceof JCheckBox
						|| e.getOppositeComponent() instanceof ProcedureTable) {
					table.changeSelection(0, 0, false, false);
					table.requestFocusInWindow();
				}
				// Focus arriving in column 1 from a combo box is passed on to the next component.
				if (table.getSelectedColumn() == 1
						&& e.getOppositeComponent() instanceof JComboBox) {
					KeyboardFocusManager manager = KeyboardFocusManager
							.getCurrentKeyboardFocusManager();
					manager.focusNextComponent();
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Focus moving to the root pane, a code text field or the POA combo editor keeps
				// the selection. Focus anywhere else clears both the table and row-number
				// selections, which the Edit and popup menus read to enable Cut, Copy and Delete.
				if (!(e.getOppositeComponent() instanceof JRootPane
						|| e.getOppositeComponent() instanceof CodeTextField || e
							.getOppositeComponent() instanceof CodeTableComboBox)) {
					table.clearSelection();
					rowTable.clearSelection();
				}
			}
		});

		diagnosisListener = new TableCellListener(table,
				createCodeTableProcessingAction(DescriptionsService.CodeType.DIAG));
		codesView.getDxCodeTableTextField().setTcl(diagnosisListener);

		SelectionListener listener = new SelectionListener(table,
				TableType.DIAGNOSIS, positionLabel, diagnosisListener);
		table.getSelectionModel().addListSelectionListener(listener);
		table.getColumnModel().getSelectionModel()
				.addListSelectionListener(listener);
		table.setTableCellListener(diagnosisListener);
	}

	private void setupProcedureTableBehaviors() {
		final ProcedureTable table = (ProcedureTable) codesView.getProcedures();
		final RowNumberTable rowNumberTable = (RowNumberTable) codesView
				.getSgRowTable();
		final JLabel positionLabel = codesView.getPositionLabel();
		table.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				// Entering from the diagnosis table or a button starts at the first cell.
				if (e.getOppositeComponent() instanceof DiagnosisTable
						|| e.getOppositeComponent() instanceof JButton) {
					table.changeSelection(0, 0, false, false);
					table.requestFocusInWindow();
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!(e.getOppositeComponent() instanceof JRootPane || e
						.getOppositeComponent() instanceof CodeTextField)) {
					table.clearSelection();
					rowNumberTable.clearSelection();
				}
			}
		});

		procedureListener = new TableCellListener(table,
				createCodeTableProcessingAction(DescriptionsService.CodeType.PROC));
		SelectionListener listener = new SelectionListener(table,
				TableType.PROCEDURE, positionLabel, procedureListener);
		table.getSelectionModel().addListSelectionListener(listener);
		table.getColumnModel().getSelectionModel()
				.addListSelectionListener(listener);

		codesView.getSgCodeTableTextField().setTcl(procedureListener);
		table.setTableCellListener(procedureListener);
	}

	private synchronized Action createCodeTableProcessingAction(
			final DescriptionsService.CodeType type) {
		return new CodeTableProcessingAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The event source must be a TableCellListener; fireTableAction builds its events
				// that way. The target row is the selected row, or the editing row when nothing is
				// selected. It can be -1, in which case no keyed code is inserted. The input is
				// rebuilt from the whole form on every call, so processing always sees the current
				// demographic and stay fields.
				TableCellListener tcl = (TableCellListener) e.getSource();
				MsgMceLogger
						.logErrorDebug("InteractivePresenterImpl.CodeTableProcessAction.actionPerformed()");

				// Must make a new Input instance to use
				int selectedRow = ((tcl.getTable().getSelectedRow() < 0) ? tcl
						.getTable().getEditingRow() : tcl.getTable()
						.getSelectedRow());
				tcl.getTable().repaint();
				MsgMceInput input = createMsgMceInputFromInput();

				// If the cell is not being deleted, then we must insert it
				if ((!Strings.isNullOrEmpty(getKeyedString()))
						&& (tcl.getColumn() == 0 || tcl.getTable()
								.getSelectedColumn() == 0) && selectedRow >= 0) {
					// Row 0 holds the principal code. A keyed value there becomes the principal
					// diagnosis or procedure unless the row is being deleted.
					if (selectedRow == 0
							&& tcl.getTable() instanceof ProcedureTable) {
						ProcedureCode code = new ProcedureCode();
						code.setCodeValue(getKeyedString().trim());
						code.setPrincipalProcedure(true);
						if (isMarkedForDeletion() == false) {
							input.setPrincipalProcedure(code);
						}
					} else if (selectedRow == 0
							&& tcl.getTable() instanceof DiagnosisTable) {
						DiagnosisCode code = new DiagnosisCode();
						code.setCodeValue(getKeyedString().trim());
						code.setPrincipalDiagnosis(true);
						if (isMarkedForDeletion() == false) {
							input.setPrincipalDiagnosis(code);
						}
					} else if (tcl.getTable() instanceof ProcedureTable) {
						if (isMarkedForDeletion() == false) {
							ProcedureCode code = new ProcedureCode();
							code.setCodeValue(getKeyedString().trim());
							// replace the value in case it already exists
							// offset by 1 since the principal code is the first value
							if (input.getSecondaryProcedures().size() >= selectedRow) {
								input.getSecondaryProcedures().remove(
										(selectedRow - 1));
								input.getSecondaryProcedures().add(
										(selectedRow - 1), code);
							} else {
								input.getSecondaryProcedures().add(code);
							}
						}
					} else if (tcl.getTable() instanceof DiagnosisTable) {
						if (isMarkedForDeletion() == false) {
							DiagnosisCode code = new DiagnosisCode();
							code.setCodeValue(getKeyedString().trim());

							// replace the value in case it already exists
							// offset by 1 since the PDX is first entry
							int secondaryDxIndex = (selectedRow - 1);
							// For row 3 with at least three secondaries present, index 2 is
							// replaced. With only one secondary present, the code is appended at
							// index 1 instead.
							if (input.getSecondaryDiagnoses().size() >= selectedRow) {
								input.getSecondaryDiagnoses().remove(
										secondaryDxIndex);
								input.getSecondaryDiagnoses().add(
										secondaryDxIndex, code);
							} else {
								input.getSecondaryDiagnoses().add(code);
							}
						}
					}
				}
				ComponentProcessingRequestData requestData = new ComponentProcessingRequestData(
						input, false);
				requestData.originatingRow = selectedRow;
				requestData.updateAll = isUpdateAll();
				requestData.partialCode = isPartialCode();
				requestData.beingDeleted = isMarkedForDeletion();

				MsgMceLogger
						.logErrorDebug("InteractivePresenterImpl.CodeTableProcessAction.actionPerformed() calling for descriptions now");
				MceDescriptionsProcessingTask task = new MceDescriptionsProcessingTask(
						componentService, dataMapper, requestData,
						grouperVersion);
				// The descriptions task runs synchronously through process(), not through the task
				// manager. The table is therefore updated before the flags below are reset.
				onDescriptionLoaded(
						(ComponentProcessingResponseData) task.process(), type);
				// When a code-table cell was emptied, the other table is refreshed too: a
				// diagnosis edit reruns the procedure action, and a procedure edit reruns the
				// diagnosis action.
				if (isActionFromCodeTable()
						&& Strings.isNullOrEmpty(getKeyedString())) {
					if (tcl.getTable() instanceof DiagnosisTable) {
						fireTableAction(true, false, true);
					} else if (tcl.getTable() instanceof ProcedureTable) {
						fireTableAction(true, true, false);
					}
				}

				// The action keeps its per-call state on itself. Resetting it here means the next
				// event, including one built by fireTableAction, starts from the defaults.
				setActionFromCodeTable(false);
				setUpdateAll(false);
				setPartialCode(false);
				setMarkedForDeletion(false);
				setKeyedString("");
			}
		};
	}

	/**
	 * Refreshes both code tables with the given updateAll flag.
	 */
	private synchronized void fireTableAction(
			boolean updateAll) {
		fireTableAction(updateAll, true, true);
	}

	private synchronized void fireTableAction(
			boolean updateAll, boolean dx,
			boolean sg) {

		// Events use the TableCellListener as their source because the action casts getSource() to
		// it. updateAll is set on each action before it runs. These methods are synchronized on
		// the presenter. Java monitors are reentrant, so an action that calls fireTableAction
		// again from inside does not block on this lock.
		ActionEvent event = null;
		CodeTableProcessingAction action = null;
		if (dx) {
			event = new ActionEvent(diagnosisListener, ActionEvent.ACTION_FIRST, "");
			action = (CodeTableProcessingAction) diagnosisListener.getAction();
			action.setUpdateAll(updateAll);
			action.actionPerformed(event);
		}
		if (sg) {
			event = new ActionEvent(procedureListener, ActionEvent.ACTION_FIRST, "");
			action = (CodeTableProcessingAction) procedureListener.getAction();
			action.setUpdateAll(updateAll);
			action.actionPerformed(event);
		}
	}

	/**
	 * Writes the processed codes and their descriptions back into the
	 * diagnosis or procedure table.
	 */
	public synchronized void onDescriptionLoaded(
			ComponentProcessingResponseData responseData,
			DescriptionsService.CodeType type) {
		MsgMceLogger
				.logErrorDebug("InteractivePresenterImpl.onDescriptionLoaded() for code type = "
						+ type);

		if (type == DescriptionsService.CodeType.DIAG
				&& responseData.updateAll == true) {
			updateAllRows(responseData, type, responseData.beingDeleted);
		} else if (type == DescriptionsService.CodeType.DIAG
				&& responseData.updateAll == false) {
			DiagnosisTable table = (DiagnosisTable) codesView.getDiagnoses();
			// Only the originating row is rewritten, unless it is row 0 (the principal code),
			// which also triggers the full rewrite below. The output list must have an entry at
			// originatingRow, or get throws IndexOutOfBoundsException. The procedure branch
			// follows the same rule.
			DiagnosisCode code = responseData.mceComponentResponseData
					.getOutputDiagnoses().get(responseData.originatingRow);
			setDescription(table, code, type, responseData.originatingRow);
			if (responseData.originatingRow == 0) {
				updateAllRows(responseData, type, responseData.beingDeleted);
			}
		} else if (type == DescriptionsService.CodeType.PROC
				&& responseData.updateAll == true) {
			updateAllRows(responseData, type, responseData.beingDeleted);
		} else if (type == DescriptionsService.CodeType.PROC
				&& responseData.updateAll == false) {
			ProcedureTable table = (ProcedureTable) codesView.getProcedures();
			ProcedureCode code = responseData.mceComponentResponseData
					.getOutputProcedures().get(responseData.originatingRow);
			setDescription(table, code, type, responseData.originatingRow);
			if (responseData.originatingRow == 0) {
				updateAllRows(responseData, type, responseData.beingDeleted);
			}
		}
	}

	/**
	 * Updates all rows of the code table of the given type.
	 * 
	 * @param responseData
	 * @param type
	 * @param beingDeleted
	 */
	private void updateAllRows(ComponentProcessingResponseData responseData,
			DescriptionsService.CodeType type, boolean beingDeleted) {

		MsgMceLogger.logErrorDebug("InteractivePresenterImpl.updateAllRows()");

		CodeTable table;
		Code code;
		int rows;
		if (type == DescriptionsService.CodeType.DIAG) {
			table = (DiagnosisTable) codesView.getDiagnoses();
			rows = ((CodeTableModel) table.getModel()).getItemCount();
			if (responseData.mceComponentResponseData.getOutputDiagnoses()
					.size() > rows) {
				// One extra row is allowed when the output holds more codes than the model, so a
				// newly added code gets written. Example: 3 model items and 4 output codes give
				// rows = 4.
				rows++;
			}
		} else {
			table = (ProcedureTable) codesView.getProcedures();
			rows = ((CodeTableModel) table.getModel()).getItemCount();
			if (responseData.mceComponentResponseData.getOutputProcedures()
					.size() > rows) {
				rows++;
			}
		}

		MsgMceLogger
				.logErrorDebug("\bInteractivePresenterImpl.updateAllRows() number of rows = "
						+ rows);

		int i = 0;

		// When the principal diagnosis is being deleted, row 0 is left as it is and rewriting
		// starts at row 1.
		if (responseData.originatingRow == 0 && responseData.beingDeleted
				&& type == DescriptionsService.CodeType.DIAG) {
			i++;
		}

		try {
			// The bound is inclusive, but the loop returns at the first index past the end of the
			// output list. At most min(output size, rows + 1) rows are written. With rows = 4 and
			// 4 output codes, rows 0 to 3 are written and i = 4 ends the loop.
			for (; i <= rows; i++) {
				code = null;
				if (type == DescriptionsService.CodeType.DIAG) {
					if (responseData.mceComponentResponseData
							.getOutputDiagnoses().size() > i) {
						code = (Code) responseData.mceComponentResponseData
								.getOutputDiagnoses().get(i);
					}
				} else {
					if ((responseData.mceComponentResponseData
							.getOutputProcedures().size() > i)) {
						code = (Code) responseData.mceComponentResponseData
								.getOutputProcedures().get(i);
					}
				}
				if (code == null) {
					return;
				}
				setDescription(table, code, type, i);
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the code value, edit description and code description of the
	 * given row in the table.
	 * 
	 * @param table
	 * @param code
	 * @param type
	 * @param row
	 */
	private void setDescription(CodeTable table, Code code,
			DescriptionsService.CodeType type, int row) {

		String codeValue = "";
		String editDesc = "";
		String codeDesc = "";

		if (code != null) {
			codeValue = ((code != null) ? code.getCodeValue() : null);
			if (codeValue != null && !codeValue.isEmpty()) {
				editDesc = ((code != null) ? code.getEditDescription()
						: editDesc);
				codeDesc = ((code != null) ? code.getCodeDescription()
						: codeDesc);
			}
		}
		// Diagnosis columns are 0 code, 1 POA, 2 description and 3 edit description. Procedure
		// columns are 0 code, 1 description and 2 edit description. A blank code value clears both
		// description cells.
		table.setValueAt(codeValue, row, 0);
		table.setValueAt(editDesc, row,
				((type == DescriptionsService.CodeType.DIAG) ? 3 : 2));
		table.setValueAt(codeDesc, row,
				((type == DescriptionsService.CodeType.DIAG) ? 2 : 1));
	}

	/**
	 * Creates and returns a POJO containing the input from the user in its GUI.
	 * 
	 * @return an instance of MsgMceInput containing the pertinent data entered
	 *         into the user interface
	 */
	private MsgMceInput createMsgMceInputFromInput() {
		MsgMceInput input = new MsgMceInput();
		input.setPatientName(patientDemoView.getPatientName().getText());
		input.setMedicalRecordNumber(patientDemoView.getMedicalRecordNumber()
				.getText());
		input.setAccountNumber(patientStayView.getAccountNumber().getText());
		input.setAdmitDate(patientStayView.getAdmitDate().getText());
		input.setDischargeDate(patientStayView.getDischargeDate().getText());
		// A discharge status with no selection is sent as an empty string.
		input.setDischargeStatus(patientStayView.getDischargeStatus()
				.getSelectedItem() == null ? "" : patientStayView
				.getDischargeStatus().getSelectedItem().toString());
		input.setPrimaryPayer(patientStayView.getPrimaryPayer()
				.getSelectedItem().toString());
		input.setLengthOfStay(patientStayView.getLos().getText());
		input.setBirthDate(patientDemoView.getBirthDate().getText());
		input.setAge(patientDemoView.getAgeInYears().getText());
		// Sex codes sent for processing are "1" Male, "2" Female and "0" Unknown, or "-1" when the
		// blank item is selected.
		String sex = "-1";
		if (patientDemoView.getSex().getSelectedItem().toString()
				.equals("Male")) {
			sex = "1";
		} else if (patientDemoView.getSex().getSelectedItem().toString()
				.equals("Female")) {
			sex = "2";
		} else if (patientDemoView.getSex().getSelectedItem().toString()
				.equals("Unknown")) {
			sex = "0";
		}
		input.setSex(sex);
		input.setOptionalInformation(patientStayView.getOptionalInfo().getText());
		input.setAdmitDiagnosis(new DiagnosisCode(codesView.getAdmitDx()
				.getText()));

		CodeTableModel tableModel = (CodeTableModel) codesView.getDiagnoses()
				.getModel();
		if (tableModel.getItemCount() >= 1) {
			input.setPrincipalDiagnosis(tableModel.getDiagnosisCodeAt(0));
		}
		ArrayList<DiagnosisCode> dxCodes = new ArrayList<>();
		// Rows 1 to 24 are secondaries, giving at most 24 plus the principal. The scan stops at
		// the first empty code, so codes after an empty row are not sent. Whitespace-only codes
		// are skipped without stopping the scan.
		for (int i = 1; i < 25; i++) {
			DiagnosisCode code = tableModel.getDiagnosisCodeAt(i);
			if (Strings.isNullOrEmpty(code.getCodeValue())) {
				break;
			}
			else if (code.getCodeValue().trim().equalsIgnoreCase("")) {
				continue;
			}
			dxCodes.add(code);
		}
		input.setSecondaryDiagnoses(dxCodes);

		tableModel = (CodeTableModel) this.codesView.getProcedures().getModel();
		if (tableModel.getItemCount() >= 1) {
			input.setPrincipalProcedure(tableModel.getProcedureCodeAt(0));
		}
		ArrayList<ProcedureCode> procCodes = new ArrayList<>();
		// Only an empty code stops the scan; whitespace-only procedure codes are included.
		for (int i = 1; i < 25; i++) {
			ProcedureCode code = tableModel.getProcedureCodeAt(i);
			if (Strings.isNullOrEmpty(code.getCodeValue())) {
				break;
			}
			procCodes.add(code);
		}
		input.setSecondaryProcedures(procCodes);

		// use Z/X to indicate Y/N
		String applyHacLogic = codesView.getApplyHacLogic().isSelected() == true ? "Z"
				: "X";
		input.setApplyHacLogic(applyHacLogic);
		return input;
	}

	/** Initializes the length of stay focus lost model logic. */
	private void setupLosFocusListener() {
		patientStayView.getLos().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				if (!Strings.isNullOrEmpty(patientStayView.getLos().getText())) {
					ListenableFuture<ResponseData> listenableFuture = taskManager
							.queueNewTask(new ValidateLosTask(eventBus,
									new ValidateLosRequestData(patientStayView
											.getLos().getText(), MAX_LOS)));
					Futures.addCallback(listenableFuture,
							new FutureCallback<ResponseData>() {
								public void onSuccess(ResponseData result) {
									onLosValidated((ValidateLosResponseData) result);
								}

								public void onFailure(Throwable t) {
								}
							});
				}
				// Tables are refreshed on every focus loss, even for an empty or invalid value,
				// because LOS is part of the input sent for processing.
				fireTableAction(true);
			}
			
			@Override
			public void focusGained(FocusEvent event){
				if (Strings.isNullOrEmpty(patientStayView.getLos().getText())){
					patientStayView.getLos().getAccessibleContext().setAccessibleName("Length of Stay");
				}
			}
		});
	}

	private void calculateLos() {
		String admitDate = patientStayView.getAdmitDate().getText();
		String dischargeDate = patientStayView.getDischargeDate().getText();
		// Only the admit and discharge dates are needed; the result is handled by onLosCalculated.
		ParsedDates parsedDates = new ParsedDates(admitDate, dischargeDate);
		ListenableFuture<ResponseData> listenableFuture = taskManager
				.queueNewTask(new CalculateLosTask(eventBus,
						new CalculateLosRequestData(parsedDates, MAX_LOS)));
		Futures.addCallback(listenableFuture,
				new FutureCallback<ResponseData>() {
					public void onSuccess(ResponseData result) {
						onLosCalculated((CalculateLosResponseData) result);
					}

					public void onFailure(Throwable t) {
					}
				});
	}

	/** Initializes the birthdate focus lost model logic. */
	private void setupBirthdateFocusListener() {
		patientDemoView.getBirthDate().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				String admitDate = patientStayView.getAdmitDate().getText();
				String birthDate = patientDemoView.getBirthDate().getText();
				String dischargeDate = patientStayView.getDischargeDate()
						.getText();
				ParsedDates parsedDates = new ParsedDates(admitDate,
						birthDate, dischargeDate);

				ListenableFuture<ResponseData> listenableFuture = taskManager
						.queueNewTask(new ValidateBirthDateTask(eventBus,
								new ValidateBirthDateRequestData(parsedDates,
										MIN_ALLOWED_DATE, patientDemoView
												.getBirthDate().getText())));
				Futures.addCallback(listenableFuture,
						new FutureCallback<ResponseData>() {
							public void onSuccess(ResponseData result) {
								onBirthdateValidated((ValidateBirthDateResponseData) result);
							}

							public void onFailure(Throwable t) {
							}
						});
				// With no birth date, a calculated age is cleared. The default prompt tooltip set
				// by createNewPatient marks an editable field and is excluded.
				if (Strings.isNullOrEmpty(patientDemoView.getBirthDate()
						.getText())) {
					if (!Strings.isNullOrEmpty(patientDemoView.getAgeInYears()
							.getToolTipText())
							&& !patientDemoView
									.getAgeInYears()
									.getToolTipText()
									.equalsIgnoreCase(
											"Enter Age in years between 0 and 124 ")) {
						resetComponentValue(patientDemoView.getAgeInYears(),
								"Enter Age in years between 0 and 124 ");
					}
					patientDemoView.getAgeInYears().setToolTipText(null);
				}
			}
		});
	}

	/**
	 * Initializes the age entered focus lost model logic: validates a non-empty
	 * age and refreshes the code tables.
	 */
	private void setupAgeEnteredFocusListener() {
		patientDemoView.getAgeInYears().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				if (!Strings.isNullOrEmpty(patientDemoView.getAgeInYears()
						.getText())) {
					ListenableFuture<ResponseData> listenableFuture = taskManager
							.queueNewTask(new ValidateAgeTask(eventBus,
									new ValidateAgeRequestData(patientDemoView
											.getAgeInYears().getText(), MAX_AGE)));
					Futures.addCallback(listenableFuture,
							new FutureCallback<ResponseData>() {
								public void onSuccess(ResponseData result) {
									onAgeValidated((ValidateAgeResponseData) result);
								}

								public void onFailure(Throwable t) {
								}
							});
				}				
				// Same as for LOS: age is part of the processing input, so the tables are
				// refreshed on every focus loss.
				fireTableAction(true);
			}
		});
	}

	private void setupCodesViewFocusListener() {
	}

	/**
	 * Displays a dialog on screen indicating that the age has been invalidated
	 * validation.
	 */
	private void showAgeIsInvalidDialog(String message) {
		showErrorDialog(message);
	}

	/** Initializes the admit date focus lost model logic. */
	private void setupAdmitDateFocusListener() {
		patientStayView.getAdmitDate().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				String admitDate = patientStayView.getAdmitDate().getText();
				String birthDate = patientDemoView.getBirthDate().getText();
				String dischargeDate = patientStayView.getDischargeDate()
						.getText();
				ParsedDates parsedDates = new ParsedDates(admitDate,
						birthDate, dischargeDate);
				String age = patientDemoView.getAgeInYears().getText();
				boolean ageBool = patientDemoView.getAgeInYears().isEditable();
				MsgMceLogger.logErrorDebug("admitDate : " + admitDate
						+ "\t birthDate : " + birthDate
						+ "\t dischargeDate : " + dischargeDate + "\t age : "
						+ age + "\t ageBool : " + ageBool);
				// Same rule as the birth date handler: with no admit date, a calculated age is
				// cleared and the tooltip is then removed.
				if (Strings.isNullOrEmpty(admitDate)) {
					if (!Strings.isNullOrEmpty(patientDemoView.getAgeInYears()
							.getToolTipText())
							&& !patientDemoView
									.getAgeInYears()
									.getToolTipText()
									.equalsIgnoreCase(
											"Enter Age in years between 0 and 124 ")) {
						resetComponentValue(patientDemoView.getAgeInYears(),
								"Enter Age in years between 0 and 124 ");
					}
					patientDemoView.getAgeInYears().setToolTipText(null);
				}

				ListenableFuture<ResponseData> future = taskManager
						.queueNewTask(new ValidateAdmitDateTask(eventBus,
								new ValidateAdmitDateRequestData(parsedDates,
										MIN_ALLOWED_DATE)));
				// keeps the discharge date listener from validating meanwhile
				admitDateBeingValidated = true;
				Futures.addCallback(future, new FutureCallback<ResponseData>() {
					public void onSuccess(ResponseData responseData) {
						onAdmitDateValidated((ValidateAdmitDateResponseData) responseData);
					}

					public void onFailure(Throwable throwable) {
					}
				});
			}
		});
	}

	/**
	 * Initializes the patient menu open action to set specific menu items
	 * visible
	 */
	private void setupPatientMenuOpenAction() {
		menuBarView.getPatient().addMenuListener(new MenuListener() {

			@Override
			public void menuSelected(MenuEvent e) {
				// default jvm focus to New
				menuBarView.getPatient().requestFocus();
				menuBarView.getNew().requestFocus();
				boolean isSomethingSelected = false;
				CodeTable table = null;
				ArrayList<Component> comps = new ArrayList<Component>();
				comps.addAll(Arrays.asList(patientDemoView
						.getComponentContainer().getComponents()));
				comps.addAll(Arrays.asList(patientStayView
						.getComponentContainer().getComponents()));
				comps.addAll(Arrays.asList(codesView.asPanel().getComponents()));
				for (Component c : comps) {
					if (c instanceof JTextComponent) {
						JTextField field = (JTextField) c;
						if (field.getHighlighter().getHighlights().length > 0) {
							isSomethingSelected = true;
							break;
						}
					} else if (c instanceof JScrollPane) {
						JScrollPane scrollPane = (JScrollPane) c;
						JViewport viewport = scrollPane.getViewport();
						table = (CodeTable) viewport.getView();
						table.stopCellEditing();
						if (table.getSelectionModel().isSelectionEmpty() != true) {
							isSomethingSelected = true;
							break;
						}
					}
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Initializes the edit menu open action to set specific menu items visible
	 */
	private void setupEditMenuOpenAction() {
		menuBarView.getEdit().addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				// default jvm focus to Cut
				menuBarView.getEdit().requestFocus();
				menuBarView.getCut().requestFocus();
				boolean isSomethingSelected = false;
				boolean enableDelete = false;
				CodeTable table = null;
				int selectedRow = -1;
				String tableType = "";
				// A text selection in the patient fields takes precedence over a code table
				// selection.
				if (getComponentWithHightlight() == null) {
					ArrayList<Component> comps = new ArrayList<Component>();
					comps.addAll(Arrays.asList(codesView.asPanel()
							.getComponents()));
					for (Component c : comps) {
						if (c instanceof JScrollPane) {
							JScrollPane scrollPane = (JScrollPane) c;
							JViewport viewport = scrollPane.getViewport();
							table = (CodeTable) viewport.getView();
							table.stopCellEditing();
							if (table.getSelectionModel().isSelectionEmpty() != true) {
								isSomethingSelected = true;
								enableDelete = true;
								selectedRow = table.getSelectedRow();
								tableType = (table instanceof DiagnosisTable ? "DX"
										: "SG");
								MsgMceLogger
										.logErrorDebug("selectedRow  : "
												+ selectedRow
												+ "\t tableType : " + tableType);
								break;
							}
						}
					}
				} else { // a text field has a selection
					isSomethingSelected = true;
					enableDelete = true;
				}
				enableCCPDActions(isSomethingSelected, enableDelete,
						menuBarView, selectedRow, tableType);
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/** Initializes the help menu open action to set specific menu items visible */
	private void setupHelpMenuOpenAction() {
		menuBarView.getHelp().addMenuListener(new MenuListener() {

			@Override
			public void menuSelected(MenuEvent e) {
				// default jvm focus to About
				menuBarView.getHelp().requestFocus();
				menuBarView.getAbout().requestFocus();
				boolean isSomethingSelected = false;
				CodeTable table = null;
				ArrayList<Component> comps = new ArrayList<Component>();
				comps.addAll(Arrays.asList(patientDemoView
						.getComponentContainer().getComponents()));
				comps.addAll(Arrays.asList(patientStayView
						.getComponentContainer().getComponents()));
				comps.addAll(Arrays.asList(codesView.asPanel().getComponents()));
				for (Component c : comps) {
					if (c instanceof JTextComponent) {
						JTextField field = (JTextField) c;
						if (field.getHighlighter().getHighlights().length > 0) {
							isSomethingSelected = true;
							break;
						}
					} else if (c instanceof JScrollPane) {
						JScrollPane scrollPane = (JScrollPane) c;
						JViewport viewport = scrollPane.getViewport();
						table = (CodeTable) viewport.getView();
						table.stopCellEditing();
						if (table.getSelectionModel().isSelectionEmpty() != true) {
							isSomethingSelected = true;
							break;
						}
					}
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Enables the specified CCPD (Cut, Copy, Paste, or Delete) actions
	 * corresponding to the specified isSomethingSelected flag, setting each
	 * appropriately.
	 * 
	 * @param isSomethingSelected
	 *            a flag indicating whether something has been selected
	 */
	private void enableCCPDActions(boolean isSomethingSelected, MenuView menuView) {
		menuView.getDelete().setEnabled(isSomethingSelected);
		menuView.getCut().setEnabled(isSomethingSelected);
		menuView.getCopy().setEnabled(isSomethingSelected);
		Clipboard clipboard = Toolkit.getDefaultToolkit()
				.getSystemClipboard();
		try {
			// Paste is enabled only when the clipboard holds a non-empty string. Non-text or
			// unreadable contents disable it.
			if (!Strings.isNullOrEmpty((String) clipboard
					.getData(DataFlavor.stringFlavor))){
				menuView.getPaste().setEnabled(true);
			}
			else{
				menuView.getPaste().setEnabled(false);			
			}
		} catch (UnsupportedFlavorException | IOException e) {
			menuView.getPaste().setEnabled(false);
		}
	}

	/**
	 * Enables the specified delete Action based on the whether user selected
	 * row is valid for the code table
	 * 
	 * @param isSomethingSelected
	 *            a flag indicating whether something has been selected
	 */
	private void enableCCPDActions(boolean isSomethingSelected,
			boolean enableDelete, MenuView menuView, int row, String tableType) {
		menuView.getDelete().setEnabled(enableDelete);
		menuView.getCut().setEnabled(isSomethingSelected);
		menuView.getCopy().setEnabled(isSomethingSelected);
		Clipboard clipboard = Toolkit.getDefaultToolkit()
				.getSystemClipboard();
		try {
			if (!Strings.isNullOrEmpty((String) clipboard
					.getData(DataFlavor.stringFlavor))){
				menuView.getPaste().setEnabled(true);
			}
			else{
				menuView.getPaste().setEnabled(false);		
			}
		} catch (UnsupportedFlavorException | IOException e) {
			menuView.getPaste().setEnabled(false);
		}
		int selectedRow = -1;
		if (tableType.equalsIgnoreCase("DX")) {
			selectedRow = codesView.getDiagnoses().getSelectedRow();
			// Collapses the table selection to the single selected row.
			codesView.getDiagnoses().getSelectionModel()
					.setSelectionInterval(selectedRow, selectedRow);
			MsgMceLogger.logErrorDebug("selected DX row : " + codesView.getDiagnoses().getSelectedRow());
		} else if (tableType.equalsIgnoreCase("SG")) {
			selectedRow = codesView.getProcedures().getSelectedRow();
			codesView.getProcedures().getSelectionModel()
					.setSelectionInterval(selectedRow, selectedRow);
			MsgMceLogger.logErrorDebug("selected SG row : " + codesView.getProcedures().getSelectedRow());
		}
	}

	/** Initializes the model logic for the discharge status vector. */
	private void setupDischargeStatusField() {
		// Shows up to 20 statuses without scrolling.
		patientStayView.getDischargeStatus().setMaximumRowCount(20);
		final JComboBox<String> dischargeStatus = patientStayView
				.getDischargeStatus();
		dischargeStatus.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				int itemCount = dischargeStatus.getItemCount();
				previouslySelectedDischargeStatusIndex = selectBestIndexOnKey(
						e, itemCount, dischargeStatus,
						previouslySelectedDischargeStatusIndex);
			}
		});
	}

	/**
	 * Iterates over items in the specified {@code comboBox} JComboBox instances
	 * starting at the specified {@code previouslySelectedIndex}+1 looking for
	 * items starting with the character representing the character of given
	 * {@code e} (KeyEvent) instance. Sets the selected index of the specified
	 * item equal to the matched index and returns the index of the newly
	 * selected item, returning -1 in the event no matching item is identified.
	 * 
	 * @param e
	 *            the {@code KeyEvent} instance containing the keyed character
	 * @param itemCount
	 *            the number of items in the {@code comboBox} instance
	 * @param comboBox
	 *            the {@code JComboBox} instance on which the selected item will
	 *            be set to the newly identidied item
	 * @param previouslySelectedIndex
	 *            the previous index
	 * @return The index of the newly selected item, or -1 if the {@code e}
	 *         parameter's key character doesn't match the first character of
	 *         any item in the specified {@code comboBox} instance
	 */
	private int selectBestIndexOnKey(KeyEvent e, int itemCount,
			final JComboBox<String> comboBox, int previouslySelectedIndex) {
		// Cycles through the items after previouslySelectedIndex and wraps past the end, so
		// pressing the same key again steps through every match. An item matches when its first
		// character is the key, or when it starts with '0' followed by the key, so '1' finds "01
		// Medicare". In the 11-item payer list, starting from -1, pressing '1' selects index 1
		// ("01 Medicare"). Pressing it again selects index 10 ("10 No Charge"), and a third press
		// wraps back to index 1.
		String code;
		int failSafe = 0;
		// When i reaches itemCount it is set to 0 and then incremented by the loop, so after a
		// wrap the scan resumes at index 1. failSafe stops the scan after 99 steps so a key with
		// no match cannot loop forever. The method then returns -1, and the next press scans from
		// index 0 again.
		for (int i = previouslySelectedIndex + 1; i <= itemCount
				&& ++failSafe != 100; i++) {
			if (i == itemCount) {
				i = 0;
			} else {
				code = Strings.nullToEmpty(comboBox.getItemAt(i));
				if (!Strings.isNullOrEmpty(code.trim())) {
					// Items shorter than two characters never match, and blank items are skipped
					// by the check above.
					if (code.length() >= 2
							&& ((code.charAt(0) == '0' && code.charAt(1) == e
									.getKeyChar()) || code.charAt(0) == e
									.getKeyChar())) {
						comboBox.setSelectedIndex(i);
						return i;
					}
				}
			}
		}
		return -1;
	}

	/** Initializes the CCPD (Cut/Copy/Paste/Delete) menu/mnemonic actions. */
	private void setupCCPDActions() {
		// Menu bar and popup items share the same behavior through separate listener instances.
		menuBarView.getDelete().addActionListener(getDeleteActionListener());
		menuBarView.getCut().addActionListener(getCutActionListener());
		menuBarView.getPaste().addActionListener(getPasteActionListener());
		menuBarView.getCopy().addActionListener(getCopyActionListener());
		popupMenuView.getCut().addActionListener(getCutActionListener());
		popupMenuView.getCopy().addActionListener(getCopyActionListener());
		popupMenuView.getPaste().addActionListener(getPasteActionListener());
		popupMenuView.getDelete().addActionListener(getDeleteActionListener());
	}

	/**
	 * Returns the component with any highlighted text selection.
	 * 
	 * @return JTextComponent in the views which has any text selection,
	 *         otherwise null
	 */
	private Component getComponentWithHightlight() {
		// Only the demographics and stay panels are scanned. Every text component in them must be
		// a JTextField, as the cast below requires.
		ArrayList<Component> comps = new ArrayList<Component>();
		comps.addAll(Arrays.asList(patientDemoView.getComponentContainer()
				.getComponents()));
		comps.addAll(Arrays.asList(patientStayView.getComponentContainer()
				.getComponents()));
		for (Component c : comps) {
			if (c instanceof JTextComponent) {
				JTextField field = (JTextField) c;
				if (field.getHighlighter().getHighlights().length > 0) {
					return c;
				}
			}
		}
		return null;
	}

	private ActionListener getDeleteActionListener() {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				deleteSelectedText();
			}
		};
	}

	private void deleteSelectedText() {
		// Runs 100 ms later on a timer thread. A text selection in the patient fields takes
		// precedence; otherwise the selected code-table row is deleted. Exceptions are ignored.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				Component component = getComponentWithHightlight();
				try {
					JTextField textField = (JTextField) component;
					if (textField != null) {
						textField.replaceSelection("");
						textField.select(textField.getSelectionStart(),
								textField.getSelectionStart());
					} else {
						deleteFromCodeTables();
					}
				} catch (Exception e) {
					// do nothing
				}
			}
		};
		new Timer().schedule(timerTask, 100);
	}

	private void deleteFromCodeTables() {
		// The procedure table is tried only when nothing was deleted from the diagnosis table.
		if (!deleteFromCodeTable((CodeTable) codesView.getDiagnoses(), false)) {
			deleteFromCodeTable((CodeTable) codesView.getProcedures(), true);
		}
	}

	private boolean deleteFromCodeTable(CodeTable codeTable, boolean isProcTable) {
		if (codeTable.getSelectionModel().isSelectionEmpty()) {
		} else {
			// Only a non-empty selected cell is deleted. The row is copied before it is removed,
			// as Cut does.
			if (!Strings.isNullOrEmpty((String) codeTable.getValueAt(
					codeTable.getSelectedRow(), codeTable.getSelectedColumn()))) {
				codeTable.copyRow(codeTable.getSelectedRow(), isProcTable);
				codeTable.removeRow(codeTable.getSelectedRow(), isProcTable);
				fireTableAction(true);
				return true;
			}
		}
		return false;
	}

	private ActionListener getCutActionListener() {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				CodeTable dxTable = (CodeTable) codesView.getDiagnoses();
				CodeTable sgTable = (CodeTable) codesView.getProcedures();
				// Cut acts on the first table with a non-empty selected cell, diagnoses first.
				// Otherwise it falls back to deleting selected text.
				if (!dxTable.getSelectionModel().isSelectionEmpty()
						&& !Strings.isNullOrEmpty((String) dxTable.getValueAt(
								dxTable.getSelectedRow(),
								dxTable.getSelectedColumn()))) {
					dxTable.copyRow(dxTable.getSelectedRow(), false);
					dxTable.removeRow(dxTable.getSelectedRow(), false);
				} else if (!sgTable.getSelectionModel().isSelectionEmpty()
						&& !Strings.isNullOrEmpty((String) sgTable.getValueAt(
								sgTable.getSelectedRow(),
								sgTable.getSelectedColumn()))) {
					sgTable.copyRow(sgTable.getSelectedRow(), true);
					sgTable.removeRow(sgTable.getSelectedRow(), true);
				} else {
					Component selected = getComponentWithHightlight();
					if (selected != null) {
						((JTextField) selected).copy();
					}
					deleteSelectedText();
				}
				fireTableAction(true);
			}
		};
	}

	private ActionListener getCopyActionListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CodeTable dxTable = (CodeTable) codesView.getDiagnoses();
				CodeTable sgTable = (CodeTable) codesView.getProcedures();
				if (!dxTable.getSelectionModel().isSelectionEmpty()
						&& !Strings.isNullOrEmpty((String) dxTable.getValueAt(
								dxTable.getSelectedRow(),
								dxTable.getSelectedColumn()))) {
					dxTable.copyRow(dxTable.getSelectedRow(), false);
				} else if (!sgTable.getSelectionModel().isSelectionEmpty()
						&& !Strings.isNullOrEmpty((String) sgTable.getValueAt(
								sgTable.getSelectedRow(),
								sgTable.getSelectedColumn()))) {
					sgTable.copyRow(sgTable.getSelectedRow(), true);
				}
				fireTableAction(true);
			}
		};
	}

	private ActionListener getPasteActionListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CodeTable dxTable = (CodeTable) codesView.getDiagnoses();
				CodeTable sgTable = (CodeTable) codesView.getProcedures();
				// Paste needs a selected cell that is editable.
				if (!dxTable.getSelectionModel().isSelectionEmpty()
						&& dxTable.isCellEditable(dxTable.getSelectedRow(),
								dxTable.getSelectedColumn())) {
					dxTable.pasteRow(dxTable.getSelectedRow());
				} else if (!sgTable.getSelectionModel().isSelectionEmpty()
						&& sgTable.isCellEditable(sgTable.getSelectedRow(),
								sgTable.getSelectedColumn())) {
					sgTable.pasteRow(sgTable.getSelectedRow());
				}
				fireTableAction(true);
			}
		};
	}

	/** Initializes the menu item logic for the materialized "New" menu item */
	private void setupNewMenuItem() {
		menuBarView.getNew().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				createNewPatient();
			}
		});
	}

	/**
	 * Returns the dialog choice. actionLoadFile compares it with 0, which is
	 * JOptionPane.OK_OPTION.
	 */
	private int createNewPatient() {
		int userChoice = showConfirmDialog("Are you sure you want to clear this record?",
				JOptionPane.OK_CANCEL_OPTION);
		if (userChoice == JOptionPane.OK_OPTION) {
			DefaultTableModel tableModel = (DefaultTableModel) codesView
					.getDiagnoses().getModel();
			clearCodeTable(tableModel);
			tableModel = (DefaultTableModel) codesView.getProcedures()
					.getModel();
			clearCodeTable(tableModel);
			for (Component component : patientDemoView
					.getComponentContainer().getComponents()) {
				resetComponentValue(component);
				enableTextComponent(component);
			}
			for (Component component : patientStayView
					.getComponentContainer().getComponents()) {
				resetComponentValue(component);
				enableTextComponent(component);
			}
			// Code panel fields are reset, but their enabled state is kept. resetComponentValue
			// selects a check box, so HAC logic returns to checked.
			for (Component component : codesView.asPanel().getComponents()) {
				resetComponentValue(component);
			}
			// Discharge statuses are reloaded for the default effective date, since the discharge
			// date has just been cleared.
			initDischargeStatusControl();
			patientDemoView.getAgeInYears().getAccessibleContext()
					.setAccessibleName("");
			patientDemoView.getAgeInYears().setToolTipText(
					"Enter Age in years between 0 and 124 ");
			// Index 1 is "01 Medicare", the same default that setupPrimaryPayerField sets.
			patientStayView.getPrimaryPayer().setSelectedIndex(1);
			patientStayView.getDischargeDate().getAccessibleContext()
					.setAccessibleName("");
			patientStayView
					.getDischargeDate()
					.setToolTipText(
							"Enter Discharge Date in MM/DD/YY or MM/DD/YY YY format");
			codesView.getAdmitDx().getAccessibleContext().setAccessibleName("");
			codesView.getAdmitDx().setToolTipText("Admit Dx");
			// get focus on Patient Name
			patientDemoView.getPatientName().requestFocus();
			previouslyEnteredDischargeDate = "";
		}
		return userChoice;
	}

	private void setupLoadFileMenuItem() {
		menuBarView.getLoadFile().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					actionLoadFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void actionLoadFile() throws Exception {
		int yes = 0;
		// Proceeds only if the user confirmed clearing the current record.
		if (yes == createNewPatient()) {
			CustomFileChooser fileChooser = new CustomFileChooser(
					System.getProperty("user.dir"));
			int option = JFileChooser.APPROVE_OPTION;
			fileChooser.setDialogTitle("Select a file");
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			try {
				fileChooser.addChoosableFileFilter(new CustomFileFilter("utf",
						"UTF Only"));
			} catch (Exception e) {
				throw new Exception(e);
			}
			option = fileChooser.showOpenDialog(informationDialog);
			if (option == JFileChooser.APPROVE_OPTION) {
				File inputFile = fileChooser.getSelectedFile();
				System.out.println("Opening :" + inputFile.getPath());
				setPatientDataToUI(readFile(inputFile.getPath()));
				fireTableAction(true);			
			}
		}
	}

	/**
	 * Reads the first line of the file at the given {@code fileName} path.
	 * 
	 * @param fileName
	 *            the full path to the file
	 * @return the first line of the given file
	 */
	String readFile(String fileName) throws IOException {
		// Only the first line is read; an empty file yields null.
		BufferedReader br = new BufferedReader(new FileReader(fileName));
		try {
			return br.readLine();
		} finally {
			br.close();
		}
	}

	private void setPatientDataToUI(String fixedLengthRecord) {
		// The record is parsed from offset 0 of the fixed-length line.
		MsgMceInput inputModel = new MsgMceInput(fixedLengthRecord, 0);

		patientDemoView.getPatientName().setText(
				inputModel.getPatientName().trim());
		patientDemoView.getMedicalRecordNumber().setText(
				inputModel.getMedicalRecordNumber().trim());
		patientStayView.getAccountNumber().setText(
				inputModel.getAccountNumber().trim());
		patientStayView.getAdmitDate().setText(
				inputModel.getAdmitDate().trim());
		patientStayView.getDischargeDate().setText(
				inputModel.getDischargeDate().trim());
		String ds = inputModel.getDischargeStatus();
		ComboBoxModel<String> dsModel = patientStayView.getDischargeStatus()
				.getModel();
		if (dsModel != null) {
			for (int itor = 0; itor < dsModel.getSize(); itor++) {
				String dstat = dsModel.getElementAt(itor);
				// Statuses are matched by prefix because each item starts with its code. An empty
				// code matches the first item.
				if (dstat.startsWith(ds)) {
					patientStayView.getDischargeStatus().setSelectedIndex(itor);
					break;
				}
			}
		}
		String primaryPayer = inputModel.getPrimaryPayer();
		ComboBoxModel<String> ppModel = patientStayView.getPrimaryPayer()
				.getModel();
		if (ppModel != null) {
			// The blank item is selected first and the search starts at index 1, so a code that
			// matches nothing leaves the payer blank.
			patientStayView.getPrimaryPayer().setSelectedIndex(0);
			for (int itor = 1; itor < ppModel.getSize(); itor++) {
				String ppayer = ppModel.getElementAt(itor);
				if (ppayer.startsWith(primaryPayer)) {
					patientStayView.getPrimaryPayer().setSelectedIndex(itor);
					break;
				}
			}
		}
		patientStayView.getLos().setText(
				inputModel.getLengthOfStay().trim());

		patientStayView.getOptionalInfo().setText(
				inputModel.getOptionalInformation().trim());

		patientDemoView.getBirthDate().setText(
				inputModel.getBirthDate().trim());
		patientDemoView.getAgeInYears().setText(
				inputModel.getAge().trim());
		// The stored sex code maps to the combo index by adding one: 0 selects "Unknown" (1), 1
		// selects "Male" (2), 2 selects "Female" (3), and 3 or more selects the blank item. A
		// non-numeric code throws NumberFormatException, which reaches the catch in
		// setupLoadFileMenuItem.
		int sex = Integer.parseInt(inputModel.getSex());
		patientDemoView.getSex().setSelectedIndex(sex < 3 ? sex + 1 : 0);
		// A blank admit diagnosis in the record falls back to the principal diagnosis.
		String admitDx = inputModel.getAdmitDiagnosis().getCodeValue()
				.trim().equalsIgnoreCase("") ? inputModel
				.getPrincipalDiagnosis().getCodeValue() : inputModel
				.getAdmitDiagnosis().getCodeValue();
		codesView.getAdmitDx().setText(admitDx.trim());
		int dxtor = 0;
		codesView
				.getDiagnoses()
				.getModel()
				.setValueAt(inputModel.getPrincipalDiagnosis().getCodeValue()
						.trim(), dxtor, 0);
		// Column 1 of the diagnosis table holds the POA value.
		codesView
				.getDiagnoses()
				.getModel()
				.setValueAt(
						inputModel.getPrincipalDiagnosis()
								.getPresentOnAdmission().trim(), dxtor, 1);
		dxtor++;
		for (DiagnosisCode dx : inputModel.getSecondaryDiagnoses()) {
			codesView.getDiagnoses().getModel().setValueAt(dx.getCodeValue().trim(), dxtor, 0);
			codesView.getDiagnoses().getModel().setValueAt(dx.getPresentOnAdmission(), dxtor, 1);
			dxtor++;
		}
		int sgtor = 0;
		codesView
				.getProcedures()
				.getModel()
				.setValueAt(inputModel.getPrincipalProcedure().getCodeValue().trim(),
						sgtor, 0);
		sgtor++;
		for (ProcedureCode sg : inputModel.getSecondaryProcedures()) {
			codesView.getProcedures().getModel().setValueAt(sg.getCodeValue().trim(), sgtor++,
					0);
		}
		// 'Z' in either case checks the HAC box, matching the Z/X encoding in
		// createMsgMceInputFromInput.
		codesView
				.getApplyHacLogic()
				.setSelected(
						inputModel.getApplyHacLogic().equalsIgnoreCase("z") ? true
								: false);
	}

	/**
	 * Resets the specified component to its default state, clearing or
	 * otherwise resetting fields associate to the specified component.
	 * 
	 * @param component
	 *            the component instance from which information will be reset
	 */
	private void resetComponentValue(Component component) {
		// Text fields are cleared, combo boxes go to index 0 and check boxes become selected.
		// Other components are left unchanged.
		if (component instanceof JTextField) {
			((JTextField) component).setText("");
		} else if (component instanceof JComboBox) {
			((JComboBox<String>) component).setSelectedIndex(0);
		} else if (component instanceof JCheckBox) {
			((JCheckBox) component).setSelected(true);
		}
	}

	private void resetComponentValue(JTextComponent component, String name) {
		component.setText("");
		component.getAccessibleContext().setAccessibleName(name);
	}

	private void clearTextAndRequestFocus(JTextComponent component, String name) {
		component.setText("");
		component.getAccessibleContext().setAccessibleName(name);
		component.requestFocus();
	}

	/**
	 * Disables the {@code component} instance, darkening its appearance on
	 * screen.
	 * 
	 * @param component
	 *            the {@link Component} instance to disable
	 */
	private void disableComponent(Component component) {
		// Disabled fields get a grey background; enableTextComponent restores white.
		final String disabledColor = "#E7E7E6";
		component.setBackground(Color.decode(disabledColor));
		component.setEnabled(false);
	}

	/**
	 * Enables the {@code component} instance, making the background white.
	 * 
	 * @param component
	 *            the {@link Component} instance to enable
	 */
	private void enableTextComponent(Component component) {
		component.setBackground(Color.white);
		component.setEnabled(true);
	}

	private void setupMenuAccelerators() {
		menuBarView.getPatient().setMnemonic(KeyEvent.VK_P);
		menuBarView.getEdit().setMnemonic(KeyEvent.VK_E);
		menuBarView.getHelp().setMnemonic(KeyEvent.VK_H);
		menuBarView.getNew().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		// Ctrl+L is bound only when LOAD_FILE is "true", matching the item's visibility set in
		// setupRootFrame.
		boolean loadFile = Boolean.parseBoolean(AppController.properties
				.getProperty("LOAD_FILE"));
		if (loadFile) {
			menuBarView.getLoadFile().setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
		}

		menuBarView.getExit().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
		menuBarView.getCut().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		menuBarView.getCopy().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		menuBarView.getPaste().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		menuBarView.getDelete().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		popupMenuView.getCut().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		popupMenuView.getCopy().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		popupMenuView.getPaste().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		popupMenuView.getDelete().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		reportMenuBarView.getPrint().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		reportMenuBarView.getSaveAs().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		reportMenuBarView.getExit().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
		reportMenuBarView.getCopy().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
	}

	private void setupReportExitMenuItem() {
		reportMenuBarView.getExit().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (reportDialog != null) {
					reportDialog.setVisible(false);
				}
			}
		});
	}

	/**
	 * Initializes the menu item logic for the materialized payer drop down
	 * vector
	 */
	private void setupPrimaryPayerField() {
		// Index 0 is a blank payer. Every other item begins with its two-digit code, which
		// selectBestIndexOnKey and setPatientDataToUI match against.
		patientStayView.getPrimaryPayer().addItem(" ");
		patientStayView.getPrimaryPayer().addItem("01 Medicare");
		patientStayView.getPrimaryPayer().addItem("02 Medicaid");
		patientStayView.getPrimaryPayer().addItem("03 Title V");
		patientStayView.getPrimaryPayer().addItem("04 Other Govt");
		patientStayView.getPrimaryPayer().addItem("05 Work Comp");
		patientStayView.getPrimaryPayer().addItem("06 Blue Cross");
		patientStayView.getPrimaryPayer().addItem("07 Insur Co");
		patientStayView.getPrimaryPayer().addItem("08 Self Pay");
		patientStayView.getPrimaryPayer().addItem("09 Other");
		patientStayView.getPrimaryPayer().addItem("10 No Charge");
		patientStayView.getPrimaryPayer().setMaximumRowCount(20);
		patientStayView.getPrimaryPayer().setSelectedIndex(1);
		patientStayView.getPrimaryPayer().addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				int itemCount = patientStayView.getPrimaryPayer()
						.getItemCount();
				previouslySelectedPayedIndex = selectBestIndexOnKey(e,
						itemCount, patientStayView.getPrimaryPayer(),
						previouslySelectedPayedIndex);
			}
		});
	}

	/** Initializes the model logic for the sex vector. */
	private void setupSexField() {
		final JComboBox<String> sex = patientDemoView.getSex();
		sex.addItem(" ");
		sex.addItem("Unknown");
		sex.addItem("Male");
		sex.addItem("Female");
		sex.addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				// Indices 1, 2 and 3 follow the order the items were added above. The digit keys
				// mirror the sex codes written by createMsgMceInputFromInput: "0" Unknown, "1"
				// Male, "2" Female.
				char keyChar = Character.toUpperCase(e.getKeyChar());
				// The index is captured before selectWithKeyChar. For any other key the default
				// branch restores the previous selection, which undoes the combo box's own key
				// matching.
				int selectedIndex = sex.getSelectedIndex();
				sex.selectWithKeyChar(keyChar);
				switch (keyChar) {
				case '0':
				case 'U':
					final int unknown = 1;
					selectedIndex = unknown;
					break;
				case '1':
				case 'M':
					final int male = 2;
					selectedIndex = male;
					break;
				case '2':
				case 'F':
					final int female = 3;
					selectedIndex = female;
					break;
				default:
					break;
				}
				sex.setSelectedIndex(selectedIndex);
			}

		});
		// Every change of sex selection refreshes both code tables.
		sex.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				fireTableAction(true);
			}
		});
	}

	private void setupPoaComboBox() {
		((CodeTableComboBox) this.codesView.getDiagnoses().getColumnModel()
				.getColumn(1).getCellEditor()).addFocusListener(getPoaFocusListener());
		((CodeTableComboBox) this.codesView.getDiagnoses().getColumnModel()
				.getColumn(1).getCellEditor()).addKeyListener(getPoaKeyListener());
	}

	private FocusListener getPoaFocusListener() {
		return new FocusListener() {
			@Override
			public void focusGained(FocusEvent event) {
				try {
					CodeTableComboBox poa = (CodeTableComboBox) InteractivePresenterImpl.this.codesView
							.getDiagnoses().getColumnModel().getColumn(1).getCellEditor();
					// A POA editor with no selection starts on the blank item when it gains focus.
					if (poa != null && poa.getSelectedIndex() == -1) {
						poa.setSelectedIndex(0);
						poa.setSelectedItem("");
					}
				} catch (Exception e) {}
			}
			@Override
			public void focusLost(FocusEvent event) {}
		};
	}
	
	private KeyListener getPoaKeyListener() {
		return new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				CodeTableComboBox poa = (CodeTableComboBox) InteractivePresenterImpl.this.codesView
						.getDiagnoses().getColumnModel().getColumn(1).getCellEditor();
				char keyChar = Character.toUpperCase(e.getKeyChar());
				// Shift, Tab and the up and down arrows are ignored, so moving through the cell
				// does not reset the value to blank.
				if (e.getKeyCode() == KeyEvent.VK_SHIFT
						|| e.getKeyCode() == KeyEvent.VK_TAB
						|| e.getKeyCode() == KeyEvent.VK_UP
						|| e.getKeyCode() == KeyEvent.VK_DOWN)
					return;
				// The indices assume the POA items are ordered blank, Y, N, W, U, 1. Any other key
				// selects the blank item.
				int selectedIndex = 0;
				poa.selectWithKeyChar(keyChar);
				switch (keyChar) {
				case 'Y':
					final int poaY = 1;
					selectedIndex = poaY;
					poa.setSelectedIndex(selectedIndex);
					break;
				case 'N':
					final int poaN = 2;
					selectedIndex = poaN;
					poa.setSelectedIndex(selectedIndex);
					break;
				case 'W':
					final int poaW = 3;
					selectedIndex = poaW;
					poa.setSelectedIndex(selectedIndex);
					break;
				case 'U':
					final int poaU = 4;
					selectedIndex = poaU;
					poa.setSelectedIndex(selectedIndex);
					break;
				case '1':
					final int poa1 = 5;
					selectedIndex = poa1;
					poa.setSelectedIndex(selectedIndex);
					break;
				default:
					final int poaSpace = 0;
					selectedIndex = poaSpace;
					poa.setSelectedIndex(selectedIndex);
					poa.setSelectedItem("");
					break;
				}
			}
		};
	}
	
	/**
	 * Initializes the menu item logic for the materialized "exit" menu item
	 */
	private void setupExitMenuItem() {
		menuBarView.getExit().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				createExitApplicationDialog();
			}
		});
	}

	private void createExitApplicationDialog() {
		int userChoice = showConfirmDialog("Are you sure you want to exit?",
				JOptionPane.OK_CANCEL_OPTION);
		if (userChoice == JOptionPane.OK_OPTION) {
			int statusCode = 0;
			// Exits the JVM with status 0 only after the user confirms.
			System.exit(statusCode);
		}
	}

	/**
	 * Displays a modal confirm dialog using the specified {@code question} as
	 * the question for the modal dialog.
	 * 
	 * @param question
	 *            the question asked in the modal dialog
	 * @param answerOptions
	 *            a JOptionPane option type referencing the options provided
	 * @return the JOptionPane value of the button pressed
	 */
	private int showConfirmDialog(String question, int answerOptions) {
		return JOptionPane.showConfirmDialog(null, question, PRODUCT_NAME,
				answerOptions);
	}

	/**
	 * Displays a modal information dialog message using the specified
	 * {@code message} as the informational message for the dialog.
	 * 
	 * @param message
	 *            the message to display in the resulting dialog message
	 */
	private synchronized void showInformationMessageDialog(final String message) {
		if (!Strings.isNullOrEmpty(message)) {
			// Queued on the event dispatch thread, so task callbacks on other threads can call
			// this. A null or empty message shows nothing.
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run() {
					JOptionPane pane = new JOptionPane(message,
							JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
					// createDialog returns a modal dialog, so setVisible(true) blocks until the
					// user dismisses it.
					informationDialog = pane.createDialog(PRODUCT_NAME);
					informationDialog.setVisible(true);
					informationDialog.setModal(true);
				}
			});
		}
	}

	/**
	 * Displays a modal error dialog message using the specified
	 * {@code message} as the error message for the dialog.
	 * 
	 * @param message
	 *            the message to display in the resulting dialog message
	 */
	private synchronized void showErrorDialog(final String message) {
		if (!Strings.isNullOrEmpty(message)) {
			// Same threading and empty-message rules as showInformationMessageDialog.
			EventQueue.invokeLater(new Runnable() {

				@Override
				public void run() {
					JOptionPane pane = new JOptionPane(message,
							JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
					errorDialog = pane.createDialog(PRODUCT_NAME);
					errorDialog.setVisible(true);
					errorDialog.setModal(true);
				}
			});
		}
	}

	/**
	 * Shows the splash screen for application using a timer triggered task
	 * which, when it times out, hides the dialog.
	 */
	private void showSplashScreen() {
		final int splashClosePeriod = 3000; // 3 secs
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				hideAboutDialog();
			}
		};
		// The timer is scheduled before the dialog is shown. The about dialog is modal, so
		// setVisible(true) does not return until the timer hides it three seconds later.
		new Timer().schedule(timerTask, splashClosePeriod);
		showAboutDialog();
	}

	/** Sets the About dialog box visible */
	private void showAboutDialog() {
		if (aboutDialog != null) {
			aboutDialog.setVisible(true);
		}
	}

	/** Sets the About dialog box hidden */
	private void hideAboutDialog() {
		if (aboutDialog != null) {
			aboutDialog.setVisible(false);
		}
	}

	private void showReport() {
		codesView.getDxCodeTableTextField().setEditable(true);
		String errorMessage = checkForBlankReportingFields();
		if (!Strings.isNullOrEmpty(errorMessage)) {
			showErrorDialog(errorMessage);
		} else {
			// checkForBlankOrOutofRangeDischargeDate returns 0 both when no prompt was needed and
			// when OK was chosen. Cancel, or closing the prompt, returns focus to the discharge
			// date.
			int ok = 0;
			// we can ignore if Ok was selected, Cancel selected return to
			// discharge date field
			if (ok != checkForBlankOrOutofRangeDischargeDate()) {
				patientStayView.getDischargeDate().requestFocus();
			} else {
				MsgMceInput inputModel = createMsgMceInputFromInput();
				boolean isOutputReport = true;
				ListenableFuture<ResponseData> listenableFuture = taskManager
						.queueNewTask(new ComponentProcessingTask(
								componentService, dataMapper,
								new ComponentProcessingRequestData(inputModel,
										isOutputReport)));
				Futures.addCallback(listenableFuture,
						new FutureCallback<ResponseData>() {

							@Override
							public void onSuccess(ResponseData result) {
								final MsgMceOutput outputModel = ((ComponentProcessingResponseData) result).output;
								// Processing, cost weight and report generation run in sequence.
								// The cost weight is looked up from the version used and the final
								// DRG.
								ListenableFuture<ResponseData> costWeightFuture = taskManager
										.queueNewTask(new AssignCostWeightTask(
												new AssignCostWeightRequestData(
														outputModel
																.getVersionUsed(),
														outputModel
																.getFinalDiagnosisRelatedGroup())));
								ListenableFuture<ResponseData> generateReportFuture = Futures
										.transform(
												costWeightFuture,
												new AsyncFunction<ResponseData, ResponseData>() {

													@Override
													public ListenableFuture<ResponseData> apply(
															ResponseData input)
															throws Exception {
														// The cost weight is stored on the output before the
														// report task is queued, so the report includes it.
														outputModel.setCostWeight(((AssignCostWeightResponseData) input).costWeight);
														return taskManager
																.queueNewTask(
																		new GenerateReportTask(
																				new GenerateReportRequestData(
																						inputModel,
																						outputModel),
																				componentService));
													}
												});
								Futures.addCallback(generateReportFuture,
										new FutureCallback<ResponseData>() {
											@Override
											public void onSuccess(
													ResponseData result) {
												GenerateReportResponseData responseData = (GenerateReportResponseData) result;
												showReportDialog(responseData.report);
											}

											@Override
											public void onFailure(Throwable t) {
											}
										});
							}

							@Override
							public void onFailure(Throwable t) {
							}
						});
			}
		}
	}

	/** Initializes the behavior of the report button. */
	private void setupReportButton() {
		codesView.getReport().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The report runs on its own thread, off the event dispatch thread that delivered
				// the click.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						showReport();
					}
				});
				thread.start();
			}
		});
	}

	/**
	 * Displays the specified {@code outputReport} in a modal dialog positioned
	 * over the application.
	 * 
	 * @param outputReport
	 *            the report to display in the modal dialog window.
	 */
	private synchronized void showReportDialog(final String outputReport) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				reportView.getReportTextArea().setText(outputReport);
				reportView.getReportTextArea().setCaretPosition(0);
				final String exitMessage = "Tab to close button Alt C to close report";
				// Screen readers get the line count, the exit hint and the whole report text.
				reportView
						.getReportTextArea()
						.getAccessibleContext()
						.setAccessibleDescription(
								"Number of lines "
										+ reportView.getReportTextArea()
												.getLineCount() + exitMessage
										+ "\n"
										+ reportView.getReportTextArea()
												.getText());
				// A new modal dialog is built for each report, and the shared report panel and
				// menu bar are added to it.
				reportDialog = new JDialog(AppController.rootFrame, "Output report", true);
				final int width = 721, height = 600;
				reportDialog.setMinimumSize(new Dimension(width, height));
				reportDialog.setLocationRelativeTo(null);
				reportDialog.add(reportView.asPanel());
				reportDialog.setJMenuBar(reportMenuBarView.asMenuBar());
				reportDialog.setResizable(false);
				reportDialog.setVisible(true);
			}
		});
	}

	/**
	 * Checks for blank required fields, assembles a corresponding message if
	 * one or more of the required reporting fields is blank. The following
	 * (required) fields are checked:
	 * <ul>
	 * <li>patient age in years field (
	 * <code>patientDemoView.getAgeInYears()</code>) - "Age in years" in the
	 * text shown to user</li>
	 * <li>Sex vector (<code>patientDemoView.getSex()</code>) - "Sex" in the
	 * text shown to user</li>
	 * <li>Discharge status vector (
	 * <code>patientStayView.getDischargeStatus()</code>) - "Discharge status" in
	 * the text shown to user</li>
	 * <li>{@link JTextField} admit diagnosis text box (
	 * <code>codesView.getAdmitDx()</code>) - "Admit Dx" in the text shown to
	 * user</li>
	 * <li>First row of the diagnosis table (
	 * <code>codesView.getDiagnoses()</code>) - "PDX" in the text shown to user</li>
	 * </ul>
	 */
	private String checkForBlankReportingFields() {
		boolean isAgeBlank = Strings.isNullOrEmpty(patientDemoView
				.getAgeInYears().getText().trim());
		boolean isSexBlank = Strings.isNullOrEmpty(patientDemoView.getSex()
				.getSelectedItem().toString().trim());
		boolean isDischargeStatusBlank = Strings.isNullOrEmpty(patientStayView
				.getDischargeStatus().getSelectedItem().toString().trim());
		boolean isAdmitDxBlank = Strings.isNullOrEmpty(codesView.getAdmitDx()
				.getText().trim());
		boolean isPdxBlank = true;
		CodeTableModel tableModel = (CodeTableModel) this.codesView
				.getDiagnoses().getModel();
		if (tableModel.getItemCount() >= 1) {
			String pdx = tableModel.getDiagnosisCodeAt(0).getCodeValue();
			isPdxBlank = pdx == null || Strings.isNullOrEmpty(pdx.trim());
		}
		StringBuilder errorMessage = new StringBuilder();
		JComponent fieldToFocus = null;
		if (isAgeBlank || isSexBlank || isDischargeStatusBlank
				|| isAdmitDxBlank || isPdxBlank) {
			errorMessage.append("The following required fields");
			errorMessage.append(" are missing and/or invalid:\r\n");
			if (isAgeBlank) {
				errorMessage.append("Age in years\r\n");
				fieldToFocus = patientDemoView.getAgeInYears();
			}
			if (isSexBlank) {
				errorMessage.append("Sex\r\n");
				if (fieldToFocus == null) {
					fieldToFocus = patientDemoView.getSex();
				}
			}
			if (isDischargeStatusBlank) {
				errorMessage.append("Discharge status\r\n");
				if (fieldToFocus == null) {
					fieldToFocus = patientStayView.getDischargeStatus();
				}
			}
			if (isAdmitDxBlank) {
				errorMessage.append("Admit Dx\r\n");
				if (fieldToFocus == null) {
					fieldToFocus = codesView.getAdmitDx();
				}
			}
			if (isPdxBlank) {
				errorMessage.append("PDX");
				if (fieldToFocus == null) {
					// Selecting cell (0,0) puts focus on the principal diagnosis cell.
					codesView.getDiagnoses().changeSelection(0, 0, false, false);
					fieldToFocus = codesView.getDiagnoses();
				}
			}
			// fieldToFocus is set whenever any check fails. Focus goes to the first missing field
			// in the order checked.
			fieldToFocus.requestFocus();
		}
		return errorMessage.toString();
	}

	/**
	 * Asks the user to confirm the default grouper version when the discharge
	 * date is blank or outside the default grouper interval.
	 * 
	 * @return the option chosen at the prompting dialog box, or zero if no
	 *         dialog box was shown
	 */
	private int checkForBlankOrOutofRangeDischargeDate() {
		int ret = 0;
		String errorMessage = "";
		String dischargeDateString = patientStayView.getDischargeDate()
				.getText().trim();
		if (Strings.isNullOrEmpty(dischargeDateString)) {
			errorMessage = "Click OK to accept the default ( "
					+ DEFAULT_PRODUCT_VERSION + " ) grouper version"
					+ " to process the claim, \nor Cancel to enter a discharge"
					+ " date";
		} else {
			// A non-empty date that does not match defaultDateTimeFormatter makes DateTime.parse
			// throw IllegalArgumentException.
			DateTime dischargeDate = DateTime.parse(dischargeDateString,
					defaultDateTimeFormatter);
			if (!defaultGrouperInterval.contains(dischargeDate)) {
				errorMessage = "Click OK to accept the default ( "
						+ DEFAULT_PRODUCT_VERSION + " ) grouper version"
						+ " to process the claim, \nor Cancel to enter a"
						+ " discharge date";
			}
		}
		if (!Strings.isNullOrEmpty(errorMessage)) {
			ret = showConfirmDialog(errorMessage, JOptionPane.OK_CANCEL_OPTION);
		}
		return ret;
	}

	/** Initializes the behavior of the report close button. */
	private void setupReportCloseButton() {
		reportView.getClose().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (reportDialog != null) {
					reportDialog.setVisible(false);
				}
			}
		});
	}

	/**
	 * Initialized the behavior of the save as button. This presents the user
	 * with a file dialog where he/she may provide the target file name/location
	 * for the in-memory output report to be flushed to.
	 */
	private void setupReportSaveAs() {
		reportMenuBarView.getSaveAs().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new ConfirmOverwritingFileChooser(
						" ");
				fileChooser.setDialogTitle("Save As");
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				FileNameExtensionFilter filter = new FileNameExtensionFilter(
						"Text Documents (*.txt)", "txt", "text");
				fileChooser.setFileFilter(filter);
				// The chooser starts on REPORT_FILE and offers only .txt and .text files.
				File defaultFile = new File(REPORT_FILE);
				fileChooser.setSelectedFile(defaultFile);
				int result = fileChooser
						.showSaveDialog(reportDialog);
				if (result == JFileChooser.APPROVE_OPTION) {
					queueWriteReportToFileTask(fileChooser);
				}
			}
		});
	}

	/**
	 * Queues a {@link WriteStringToFileTask} taking in the text from the output
	 * report text area and writing it to the file provided by user using the
	 * file picker dialog (JFileChooser object specified as the single parameter
	 * to this method).
	 * 
	 * @param fileChooser
	 *            the JFileChooser dialog from which the file name was selected
	 */
	private void queueWriteReportToFileTask(JFileChooser fileChooser) {
		Document document = reportView.getReportTextArea().getDocument();
		String reportText = null;
		try {
			reportText = document.getText(0, document.getLength());
		} catch (BadLocationException e) {
			showErrorDialog("Saving file failed");
		}
		// An empty report, or one whose text could not be read, writes no file.
		if (!Strings.isNullOrEmpty(reportText)) {
			ListenableFuture<ResponseData> listenableFuture = taskManager
					.queueNewTask(new WriteStringToFileTask(fileChooser
							.getSelectedFile(), reportText));
			Futures.addCallback(listenableFuture,
					new FutureCallback<ResponseData>() {

						@Override
						public void onSuccess(ResponseData result) {
							if (result.getResponseStatus() == ResponseData.ResponseStatus.FAILURE) {
								showErrorDialog(result.errorMessage);
							}
						}

						@Override
						public void onFailure(Throwable t) {
							showErrorDialog("Saving file failed");
						}
					});
		}
	}

	/** Binds the report's "Select All" menu item to the text area action. */
	private void setupReportSelectAll() {
		// Reuses the text area's own select-all action. setAction replaces the item's text, so the
		// label, accelerator and mnemonic are set afterwards.
		reportMenuBarView.getSelectAll().setAction(
				reportView.getReportTextArea().getActionMap()
						.get("select-all"));
		reportMenuBarView.getSelectAll().setText("Select All");
		reportMenuBarView.getSelectAll().setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		reportMenuBarView.getSelectAll().setMnemonic(KeyEvent.VK_A);
		reportMenuBarView.getSelectAll().getAccessibleContext()
				.setAccessibleName("Select All");
	}

	/**
	 * Initializes the print action of the report menu.
	 */
	private void setupPrintMenuAction() {
		reportMenuBarView.getPrint().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					ReportView reportViewM = reportView;
					formatTextForPrinting(reportViewM);
					PrinterJob printer = PrinterJob.getPrinterJob();
					printer.setPrintable(reportViewM.asPrintable());
					printer.setJobName(reportViewM.getReportTextArea()
							.getName());
					printer.setCopies(1);
					// A false result means the user cancelled the print dialog, so nothing is
					// printed.
					if (!printer.printDialog()) {
						return;
					}
					printer.print();
				} catch (Exception exc) {
					showErrorDialog("Printing failed.");
				}
			}
		});
	}

	/**
	 * Formats the text of the specified report (text to be formatted is
	 * retrieved from the specified parameter).
	 * 
	 * @param reportViewM
	 *            contains the actual {@code ReportView} instance to pull the
	 *            text from for formatting
	 */
	private void formatTextForPrinting(ReportView reportViewM) {
		String reportString = reportViewM.getReportTextArea().getText()
				.replaceAll("\t", "    ");
		// keep POA labels unindented
		reportString = reportString.replaceAll("    POA:", "POA:");
		String[] reportLines = reportString.split("\n");
		StringBuilder formattedReport = new StringBuilder();
		final int wrapIndex = 80;
		int i = 0;
		for (String reportLine : reportLines) {
			StringBuilder sb = new StringBuilder(reportLine);
			i = 0;
			// Breaks at the first space found 80 or more characters past the previous break.
			// Example: a 200-character line with a space at 83 breaks there, and the next search
			// starts at 163 of the same buffer.
			while ((i = sb.indexOf(" ", i + wrapIndex)) != -1) {
				sb.replace(i, i + 1, "\n");
			}
			formattedReport.append(sb.toString()).append("\n");
		}
		// The wrapped text replaces the text area's contents, so the report on screen keeps the
		// wrapping after printing.
		reportViewM.getReportTextArea().setText(formattedReport.toString());
	}

	/** Clears the diagnosis and procedure code tables. */
	private void clearCodes() {
		int userChoice = showConfirmDialog("Are you sure you want to clear all diagnosis and procedure codes?",
				JOptionPane.OK_CANCEL_OPTION);
		if (userChoice == JOptionPane.OK_OPTION) {
			codesView.getDiagnoses().clearSelection();
			codesView.getProcedures().clearSelection();
			DefaultTableModel tableModel = (DefaultTableModel) codesView
					.getDiagnoses().getModel();
			clearCodeTable(tableModel);
			tableModel = (DefaultTableModel) codesView.getProcedures()
					.getModel();
			clearCodeTable(tableModel);
			codesView.getAdmitDxDescription().setText("");
			codesView.getApplyHacLogic().setSelected(true);
			clearTextAndRequestFocus(codesView.getAdmitDx(), "Admit Dx");
		}
	}

	/**
	 * Initializes the action associated to the Clear codes button behavior.
	 */
	private void setupClearCodesButton() {
		codesView.getClear().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						clearCodes();
					}
				});
				thread.start();
			}
		});
	}

	/**
	 * Clears the {@code tableModel} instance.
	 * 
	 * @param tableModel
	 *            the {@link DefaultTableModel} instance to clear
	 */
	private void clearCodeTable(DefaultTableModel tableModel) {
		// Keeps the grid size: after clear, the same number of blank four-cell rows is added back.
		// For example, 25 rows before gives 25 blank rows after.
		int originalRowCount = tableModel.getRowCount();
		((CodeTableModel) tableModel).clear();
		for (int i = 0; i < originalRowCount; i++) {
			resetCodeRow(tableModel, i);
		}
		codesView.getPositionLabel().setText("");
	}

	/**
	 * Rests the code row at the position specified by row from the specified
	 * {@code tableModel} instance.
	 * 
	 * @param tabelModel
	 *            the {@link DefaultTableModel} instance to reset
	 * @param row
	 *            the row to reset
	 */
	private void resetCodeRow(DefaultTableModel tabelModel, int row) {

		int principalRow = 0;
		// Row 0 is inserted at the top; later rows are appended.
		if (row == principalRow) {
			tabelModel.insertRow(principalRow,
					new Object[] { null, null, null, null });
		} else {
			tabelModel.addRow(new Object[] { null, null, null, null });
		}
	}

	/**
	 * Sets up the root frame of the application, displaying the menu bar and
	 * the major panels of the user interface.
	 * 
	 * @param root
	 *            the Frame instance on which the application UI is displayed
	 * @param container
	 *            the {@link Box} instance containing each of the major
	 *            subdivisions of the user interface
	 */
	private void setupRootFrame(JFrame root, Box container) {

		// Closing the window goes through the exit confirmation instead of closing at once.
		root.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		root.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				createExitApplicationDialog();
			}

		});
		// An absent LOAD_FILE property, or any value other than "true", hides Load File.
		// setupMenuAccelerators reads the same property.
		boolean loadFile = Boolean.parseBoolean(AppController.properties
				.getProperty("LOAD_FILE"));
		menuBarView.getLoadFile().setVisible(loadFile);
		root.setJMenuBar(menuBarView.asMenuBar());
		container.add(patientDemoView.asPanel());
		container.add(patientStayView.asPanel());
		container.add(codesView.asPanel());
		root.getContentPane().add(container);
		root.setTitle(AppController.properties.getProperty("PRODUCT_NAME")
				+ " V" + DEFAULT_PRODUCT_VERSION);
		root.pack();
		root.setVisible(true);
	}

	/**
	 * Sets up the container used to contain all major user interface
	 * subdivision panels.
	 * 
	 * @return the bordered vertical container
	 */
	private Box setupContentContainer() {
		Box container = Box.createVerticalBox();
		final int borderSpacing = 10;
		container.setBorder(BorderFactory.createEmptyBorder(borderSpacing,
				borderSpacing, borderSpacing, borderSpacing));
		return container;
	}

	@Override
	public void go(JFrame root) {
		// Listeners are bound before the frame is shown and the discharge status list is loaded
		// after it. The modal splash keeps go from returning until the splash closes.
		bind();
		Box container = setupContentContainer();
		setupRootFrame(root, container);
		initDischargeStatusControl();
		showSplashScreen();
	}

	/**
	 * Loads the discharge status "drop down" control for the default
	 * effective date.
	 */
	private void initDischargeStatusControl() {
		// Loads statuses for the default effective date. onDischargeStatusesLoaded also sets
		// grouperVersion from the result.
		ListenableFuture<ResponseData> listenableFuture = taskManager
				.queueNewTask(new LoadDischargeStatusValuesTask(
						new DischargeStatusRequestData(
								DEFAULT_EFFECTIVE_DATE)));
		Futures.addCallback(listenableFuture,
				new FutureCallback<ResponseData>() {
					public void onSuccess(ResponseData result) {
						onDischargeStatusesLoaded((DischargeStatusResponseData) result);
					}

					public void onFailure(Throwable t) {
					}
				});
	}

	/** No implementation */
	@Override
	public void go(String inputFilePath, String reportFilePath,
			String uploadFilePath) {
	}

	public interface ReportView {

		JTextArea getReportTextArea();

		JButton getClose();

		JPanel asPanel();

		Printable asPrintable();
	}

	public interface ReportMenuBarView {

		JMenu getFile();

		JMenu getEdit();

		JMenuItem getPrint();

		JMenuItem getSaveAs();

		JMenuItem getExit();

		JMenuItem getCopy();

		JMenuItem getSelectAll();

		JMenuBar asMenuBar();
	}

	public interface MenuView{

		JMenuItem getCut();

		JMenuItem getCopy();

		JMenuItem getPaste();

		JMenuItem getDelete();
		
	}
	public interface PopupMenuView extends MenuView{
		JPopupMenu asPopupMenu();
	}
	public interface CodesView {

		JTextField getAdmitDx();

		JTextField getAdmitDxDescription();

		JCheckBox getApplyHacLogic();

		JTable getDiagnoses();

		JTable getProcedures();

		JButton getReport();

		JButton getClear();

		JPanel getComponentContainer();

		JPanel asPanel();

		JLabel getPositionLabel();

		JScrollPane getDxScrollPane();

		JScrollPane getSgScrollPane();

		CodeTableTextField getDxCodeTableTextField();

		CodeTableTextField getSgCodeTableTextField();

		JTable getDxRowTable();

		JTable getSgRowTable();

	}

	public interface MenuBarView extends MenuView {

		JMenuItem getNew();

		JMenuItem getLoadFile();

		JMenuItem getExit();

		JMenuItem getAbout();

		JMenu getPatient();

		JMenu getEdit();

		JMenu getHelp();

		JMenuBar asMenuBar();
	}

	public interface PatientStayView {

		JTextField getAccountNumber();

		JTextField getAdmitDate();

		JTextField getLos();

		JTextField getDischargeDate();

		JTextField getOptionalInfo();

		JComboBox<String> getDischargeStatus();

		JComboBox<String> getPrimaryPayer();

		JPanel getComponentContainer();

		JPanel asPanel();
	}

	public interface PatientDemoView {

		JTextField getPatientName();

		JTextField getBirthDate();

		JTextField getAgeInYears();

		JTextField getMedicalRecordNumber();

		JComboBox<String> getSex();

		JPanel getComponentContainer();

		JPanel asPanel();
	}
}
