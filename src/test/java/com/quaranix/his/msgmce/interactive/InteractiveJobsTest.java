/*
 * Drives the interactive window end to end. Each test builds a fresh frame with AppController.go,
 * finds the patient, stay and code views by walking the component tree, and closes every window
 * afterwards. Reads and writes of Swing state go through onEdt, which runs the work on the event
 * thread and waits for it. Clicks are only queued with invokeLater, so a modal dialog they open
 * cannot block the test thread. Results the application produces later are polled with waitFor,
 * and message dialogs are handled by answer, which finds the option pane, keeps its message and
 * presses a named button.
 */
package com.quaranix.his.msgmce.interactive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.view.CodesViewImpl;
import com.quaranix.his.msgmce.view.MenuBarImpl;
import com.quaranix.his.msgmce.view.PatientDemoViewImpl;
import com.quaranix.his.msgmce.view.PatientStayViewImpl;
import com.quaranix.his.msgmce.view.ReportMenuBarViewImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the interactive window, driven through the views that AppController joins to the
 * presenter. Modal dialogs are answered by pressing their buttons, as a user would.
 */
@Timeout(60)
class InteractiveJobsTest {

	/**
	 * Set before each test; JUnit creates a new instance for each test method, so these fields
	 * carry nothing from one test to the next.
	 */
	private JFrame frame;
	private PatientDemoViewImpl demo;
	private PatientStayViewImpl stay;
	private CodesViewImpl codes;
	private MenuBarImpl menu;

	@BeforeEach
	void open() throws Exception {
		frame = new JFrame();
		// Returns once the modal start-up splash has closed itself.
		new AppController().go(frame);
		// Each view is the first component of its type found in a depth-first search of the frame.
		demo = find(frame, PatientDemoViewImpl.class);
		stay = find(frame, PatientStayViewImpl.class);
		codes = find(frame, CodesViewImpl.class);
		// Cast to the application's own menu bar class to reach its menu items.
		menu = (MenuBarImpl) frame.getJMenuBar();
		// The discharge status list fills after start-up, so the tests wait until it holds more
		// than one entry.
		waitFor(() -> stay.getDischargeStatus().getItemCount() > 1);
	}

	@AfterEach
	void close() throws Exception {
		// Disposing every window, including dialogs left open, keeps the next test's searches from
		// finding them.
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	@Test
	void windowOpensWithItsPanelsAndMenus() throws Exception {
		assertTrue(frame.isShowing());
		assertTrue(frame.getTitle().endsWith(" V40.0"));
		assertEquals("Patient Edit Help", onEdt(() -> menu.getMenu(0).getText() + " " + menu.getMenu(1).getText() + " "
				+ menu.getMenu(2).getText()));
		assertTrue(demo.isShowing() && stay.isShowing() && codes.isShowing());
		// Entries begin with a two-digit code and a space.
		assertTrue(stay.getDischargeStatus().getItemAt(0).startsWith("01 "));
	}

	@Test
	void datesFillLosAgeAndDischargeStatuses() throws Exception {
		// The two-digit year 50 becomes 1950, as checked below. The admit date falls before that
		// year's birthday, so the age is 72, not 73, and admit to discharge is five days.
		enterBirthAndAdmitDates("04/02/50", "03/10/2023");
		waitFor(() -> "72".equals(demo.getAgeInYears().getText()));
		enter(stay.getDischargeDate(), "03/15/2023");
		waitFor(() -> "5".equals(stay.getLos().getText()));
		assertEquals("04/02/1950", demo.getBirthDate().getText());

		// A birth date after the admit date is refused with a message, and after OK the field is
		// emptied.
		enter(demo.getBirthDate(), "03/12/2023");
		assertTrue(answer("OK").contains("Birth date cannot be after Admit date."));
		waitFor(() -> demo.getBirthDate().getText().isEmpty());
	}

	@Test
	void typedCodesGetTheirDescriptionAndEdits() throws Exception {
		// In the reads below, column 0 holds the code, 1 the POA choice, 2 the description and 3
		// the edits.
		JTable dx = codes.getDiagnoses();
		// A lower-case code is accepted; the description arrives later, so it is polled rather
		// than read once.
		type(dx, 0, "j189");
		waitFor(() -> "Pneumonia, unspecified organism".equals(dx.getValueAt(0, 2)));
		// The edited row stays selected.
		assertEquals(0, (int) onEdt(dx::getSelectedRow));
		// An unknown code gets the fallback description and an edit text containing "Invalid".
		type(dx, 1, "X999");
		waitFor(() -> String.valueOf(dx.getValueAt(1, 3)).contains("Invalid"));
		assertEquals("No description found", onEdt(() -> dx.getValueAt(1, 2)));

		// The POA choice is kept in the cell when the edit ends.
		onEdt(() -> {
			// Starting the edit puts a combo box in as the editor; stopping it must write the
			// chosen item back into the cell.
			dx.editCellAt(0, 1);
			((JComboBox<?>) dx.getEditorComponent()).setSelectedItem("Y");
			return dx.getCellEditor().stopCellEditing();
		});
		assertEquals("Y", onEdt(() -> dx.getValueAt(0, 1)));
	}

	@Test
	void reportShowsTheGroupingAndSavesIt(@TempDir Path dir) throws Exception {
		click(codes.getReport());
		// With an empty form, Report shows only a message about missing fields.
		assertTrue(answer("OK").contains("required fields are missing"));

		enterBirthAndAdmitDates("04/02/1950", "03/10/2023");
		waitFor(() -> "72".equals(demo.getAgeInYears().getText()));
		enter(stay.getDischargeDate(), "03/15/2023");
		waitFor(() -> "5".equals(stay.getLos().getText()));
		onEdt(() -> {
			demo.getSex().setSelectedIndex(2);
			codes.getAdmitDx().setText("J189");
			return null;
		});
		type(codes.getDiagnoses(), 0, "J189");
		type(codes.getDiagnoses(), 1, "J9601");
		// The admit diagnosis description shows the lookups have run before Report is pressed.
		waitFor(() -> "Pneumonia, unspecified organism".equals(codes.getAdmitDxDescription().getText()));
		click(codes.getReport());
		JDialog report = waitForDialog("Output report");
		JTextArea area = find(report, JTextArea.class);
		String text = onEdt(area::getText);
		assertTrue(text.contains("DRG: 201 "), text);
		// Select All acts on the focused text, so the area must own focus first.
		waitFor(area::isFocusOwner);
		click(((ReportMenuBarViewImpl) report.getJMenuBar()).getSelectAll());
		// text holds the report as read before, so a selection equal to it means Select All took
		// the whole report.
		waitFor(() -> text.equals(area.getSelectedText()));

		// Save As, then Save As again over the same file, which asks first.
		File saved = dir.resolve("report.txt").toFile();
		// The first pass creates the file; the second picks the same file and has to be confirmed
		// with Yes.
		for (int i = 0; i < 2; i++) {
			click(((ReportMenuBarViewImpl) report.getJMenuBar()).getSaveAs());
			JFileChooser chooser = find(waitForDialog("Save As"), JFileChooser.class);
			// approveSelection can open the overwrite question as a modal dialog, which would keep
			// onEdt waiting, so the step is queued instead.
			SwingUtilities.invokeLater(() -> {
				chooser.setSelectedFile(saved);
				chooser.approveSelection();
			});
			if (i == 1) {
				assertTrue(answer("Yes").contains("already exists"));
			}
			// The file is written after the chooser closes, so its length is polled.
			waitFor(() -> saved.length() > 0);
		}
		assertTrue(Files.readString(saved.toPath()).contains("DRG: 201 "));
	}

	@Test
	void newPatientAndClearEmptyTheFormAndTables() throws Exception {
		onEdt(() -> {
			demo.getPatientName().setText("DOE, JOHN");
			return null;
		});
		type(codes.getDiagnoses(), 0, "J189");
		type(codes.getProcedures(), 0, "02100Z9");
		// New asks before clearing; after OK the name and the first code of each table are empty.
		click(menu.getNew());
		assertTrue(answer("OK").contains("clear this record"));
		waitFor(() -> demo.getPatientName().getText().isEmpty() && codes.getDiagnoses().getValueAt(0, 0) == null
				&& codes.getProcedures().getValueAt(0, 0) == null);

		type(codes.getDiagnoses(), 0, "J189");
		type(codes.getProcedures(), 0, "02100Z9");
		// Clear asks with its own message and empties both code tables.
		click(codes.getClear());
		assertTrue(answer("OK").contains("clear all diagnosis and procedure codes"));
		waitFor(() -> codes.getDiagnoses().getValueAt(0, 0) == null && codes.getProcedures().getValueAt(0, 0) == null);
	}

	@Test
	void loadFileFillsTheFormFromTheFirstRecord(@TempDir Path dir) throws Exception {
		File record = dir.resolve("claims.utf").toFile();
		// The sample is copied under a .utf name; Files.write writes the lines as UTF-8, each
		// followed by a line separator.
		Files.write(record.toPath(), Files.readAllLines(Path.of("sample/claims.txt")));
		click(menu.getLoadFile());
		// A notice comes before the file chooser and is dismissed with OK.
		answer("OK");
		JFileChooser chooser = find(waitForDialog("Select a file"), JFileChooser.class);
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(record);
			chooser.approveSelection();
		});
		// The form is filled from the first record of the file.
		waitFor(() -> "DOE, JOHN".equals(demo.getPatientName().getText())
				&& "Pneumonia, unspecified organism".equals(codes.getDiagnoses().getValueAt(0, 2)));
		assertEquals("03/15/2023", stay.getDischargeDate().getText());
	}

	@Test
	void cutAndPasteMoveACodeToAnotherRow() throws Exception {
		JTable dx = codes.getDiagnoses();
		type(dx, 0, "J189");
		type(dx, 1, "E871");
		type(dx, 2, "N179");
		// Cutting row 1 takes its code out and moves the codes below up one row, so N179 lands in
		// row 1 and row 2 ends empty.
		select(dx, 1);
		click(menu.getCut());
		waitFor(() -> "N179".equals(dx.getValueAt(1, 0)) && dx.getValueAt(2, 0) == null);
		// Paste from the right-click menu, which a press of the popup button opens.
		select(dx, 2);
		JPopupMenu popup = onEdt(() -> {
			Rectangle cell = dx.getCellRect(2, 0, true);
			// A right-button press with the popup-trigger flag set makes the table show its menu,
			// which is then found under the frame's root pane.
			dx.dispatchEvent(new MouseEvent(dx, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
					cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
			return find(frame.getRootPane(), JPopupMenu.class);
		});
		assertTrue(popup.isShowing());
		click(findButton(popup, "Paste"));
		// Pasting into the selected row also looks up the description again.
		waitFor(() -> "E871".equals(dx.getValueAt(2, 0)) && "Hypo-osmolality and hyponatremia".equals(dx.getValueAt(2, 2)));

		// With no code selected, Cut takes the text selected in a patient field to the clipboard.
		JTextField name = demo.getPatientName();
		// With no table selection, Cut falls back to the text selected in the field, and selectAll
		// marks the whole name.
		onEdt(() -> {
			dx.clearSelection();
			name.setText("DOE, JOHN");
			name.getCaret().setSelectionVisible(true);
			name.selectAll();
			return null;
		});
		click(menu.getCut());
		waitFor(() -> name.getText().isEmpty());
		// The system clipboard is read directly, so this test needs a desktop session with a
		// clipboard.
		assertEquals("DOE, JOHN", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void tableKeysMoveAndDelete() throws Exception {
		JTable dx = codes.getDiagnoses();
		type(dx, 0, "J189");
		type(dx, 1, "E871");
		select(dx, 0);
		// Enter moves the selection across to the POA column rather than down.
		press(dx, KeyEvent.VK_ENTER);
		assertEquals(1, (int) onEdt(dx::getSelectedColumn));
		// Tab then moves the selection down to row 1.
		press(dx, KeyEvent.VK_TAB);
		assertEquals(1, (int) onEdt(dx::getSelectedRow));
		// Delete empties the selected row's code; the cell may end up null or empty, so either
		// counts, and row 0 must keep its code.
		press(dx, KeyEvent.VK_DELETE);
		waitFor(() -> dx.getValueAt(1, 0) == null || "".equals(dx.getValueAt(1, 0)));
		assertEquals("J189", onEdt(() -> dx.getValueAt(0, 0)));
	}

	@Test
	void exitAsksFirst() throws Exception {
		click(menu.getExit());
		// Cancel keeps the window open.
		assertTrue(answer("Cancel").contains("exit"));
		assertTrue(frame.isShowing());
	}

	@Test
	void aboutShowsTheVersion() throws Exception {
		click(menu.getAbout());
		// The About dialog carries the frame's title.
		JDialog about = waitForDialog(frame.getTitle());
		assertTrue(onEdt(() -> find(about, JLabel.class).getText()).startsWith("Version 40.0"));
		click(findButton(about, "OK"));
		waitFor(() -> !about.isShowing());
	}

	// ---- helpers ----

	private static void press(Component target, int key) throws Exception {
		// dispatchEvent delivers the key straight to the component, so it needs no keyboard focus;
		// only the press is sent, with no typed or released event.
		onEdt(() -> {
			target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key,
					KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	private static void select(JTable table, int row) throws Exception {
		onEdt(() -> {
			// With both flags false, any earlier selection is replaced by the given row at column
			// 0.
			table.changeSelection(row, 0, false, false);
			return null;
		});
	}

	private static JDialog waitForDialog(String title) throws Exception {
		AtomicReference<JDialog> found = new AtomicReference<>();
		// Polls until a showing dialog whose title starts with the prefix exists, and returns the
		// first one found.
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith(title)) {
					found.set((JDialog) w);
					return true;
				}
			}
			return false;
		});
		return found.get();
	}

	/** Types a code into a code cell and ends the edit, as Tab or Enter does. */
	private static void type(JTable table, int row, String code) throws Exception {
		onEdt(() -> {
			// The row is selected first, so the edited row is the selected one, as the tests later
			// check.
			table.changeSelection(row, 0, false, false);
			table.editCellAt(row, 0);
			((JTextField) table.getEditorComponent()).setText(code);
			// Stopping the edit commits the text through the editor to the model, as leaving the
			// cell would, and its boolean result is returned.
			return table.getCellEditor().stopCellEditing();
		});
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		// Blocks until the call has run on the event thread; checked exceptions are carried back
		// and rethrown on the calling thread. This must not be called from the event thread, where
		// invokeAndWait throws an Error.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Clicks later on the event thread, since a click may open a modal dialog. */
	private static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	private static void waitFor(Supplier<Boolean> condition) throws Exception {
		// The limit is 20 seconds overall, checked every 50 ms; each check runs on the event
		// thread, so it sees Swing state in order with the application's own updates.
		long end = System.currentTimeMillis() + 20000;
		while (!onEdt(condition::get)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(50);
		}
	}

	/**
	 * Enters the birth date and, half a second later as a person would, the admit date. Entered at
	 * once, the birth date check ends after the admit date is filled and starts a second age
	 * calculation, whose write races the first one in the age field.
	 */
	private void enterBirthAndAdmitDates(String birthDate, String admitDate) throws Exception {
		enter(demo.getBirthDate(), birthDate);
		Thread.sleep(500);
		enter(stay.getAdmitDate(), admitDate);
	}

	/** Types text into a field and leaves it, which runs the field's checks. */
	private static void enter(JTextField field, String text) throws Exception {
		onEdt(() -> {
			field.setText(text);
			// The field's focus listeners are called directly instead of moving focus, so its
			// checks run at once without any window focus change.
			for (FocusListener l : field.getFocusListeners()) {
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			}
			return null;
		});
	}

	/** Waits for a message dialog, presses the button and returns the message. */
	private static String answer(String button) throws Exception {
		AtomicReference<JOptionPane> pane = new AtomicReference<>();
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane p = find((Container) w, JOptionPane.class);
					if (p != null) {
						pane.set(p);
						return true;
					}
				}
			}
			return false;
		});
		// The message is read before the button is pressed, since the pane closes afterwards.
		String message = String.valueOf(pane.get().getMessage());
		click(findButton(pane.get(), button));
		// Waiting for the pane to close keeps the next step from finding the same dialog again.
		waitFor(() -> !pane.get().isShowing());
		return message;
	}

	private static AbstractButton findButton(Container root, String text) {
		// Searches depth-first in component order and returns the first button with exactly this
		// text, or null if there is none.
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton b = findButton((Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static <T> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			// A match ends the search at that component, so its own children are not checked; null
			// means nothing of the type was found.
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T t = find((Container) c, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
