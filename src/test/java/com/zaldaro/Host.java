package com.zaldaro;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.Field;
import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistryImpl;
import com.canto.cumulus.ui.Application;
import com.canto.cumulus.utils.JPack;
import com.zaldaro.examples.HostExample;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/** The stand-in host as the tests use it: start, select records, click, answer dialogs. */
class Host {

	/** Empties the plug-in's stored preferences and starts the host example with a new plug-in. */
	static QuickListejp start() throws Exception {
		// Clears what an earlier test stored under the plug-in's ID, so the window opens on the
		// default lists.
		GeneralEJPRegistryImpl.getInstance().setPreferences(null, "com.zaldaro.QuickList", new JPack());
		return HostExample.start();
	}

	static String stored() {
		// The definitions are the string at key 1 of the stored pack.
		return GeneralEJPRegistryImpl.getInstance().getPreferencesAsJPack(null, "com.zaldaro.QuickList").getString(1);
	}

	static CatalogCollection current() {
		return Application.getInstance().getCurrentRecordCollection().getMultiCatalogCollection();
	}

	/** The field of the catalog's record at the index. */
	static Field field(int record, String name) {
		// Opens the whole catalog, so the index counts all records, not those of the current,
		// possibly found, collection.
		return current().getCatalog().open().getRecord(record).getFields().getField(name);
	}

	static Frame window() {
		// Answers null when no frame is titled "Host".
		for (Frame frame : Frame.getFrames())
			if (frame.getTitle().equals("Host"))
				return frame;
		return null;
	}

	static void select(int... rows) {
		// Rows of the first table in the host window; the selection is replaced, not added to.
		JTable table = find(window(), JTable.class, null);
		table.clearSelection();
		for (int row : rows)
			table.addRowSelectionInterval(row, row);
	}

	/** Clicks the last button or menu item with the text (or tooltip) in the container. */
	static void click(Container container, String text) {
		List<AbstractButton> buttons = all(container, AbstractButton.class, text);
		// The last match is clicked; with no match, get(-1) throws.
		buttons.get(buttons.size() - 1).doClick();
	}

	static <T> T find(Container container, Class<T> type, String text) {
		List<T> found = all(container, type, text);
		return found.isEmpty() ? null : found.get(0);
	}

	static <T> List<T> all(Container container, Class<T> type, String text) {
		List<T> found = new ArrayList<>();
		collect(container, type, text, found);
		return found;
	}

	private static <T> void collect(Component component, Class<T> type, String text, List<T> found) {
		// With text, only buttons and menu items match, by text or tooltip; with null text, any
		// component of the type matches.
		if (type.isInstance(component) && (text == null || component instanceof AbstractButton
				&& (text.equals(((AbstractButton) component).getText()) || text.equals(((AbstractButton) component).getToolTipText()))))
			found.add(type.cast(component));
		// A JMenu keeps its items in its popup, not among its children, so they are reached
		// through getMenuComponents.
		if (component instanceof Container)
			for (Component child : component instanceof JMenu ? ((JMenu) component).getMenuComponents() : ((Container) component).getComponents())
				collect(child, type, text, found);
	}

	/** The items of a list or a combo box. */
	static List<Object> items(ListModel<?> model) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < model.getSize(); i++)
			items.add(model.getElementAt(i));
		return items;
	}

	/** What the action prints. */
	static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush, so everything printed is in the buffer; System.out is restored even when the
		// action throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		}
		finally {
			System.setOut(out);
		}
		// Decoded with the platform charset.
		return bytes.toString();
	}

	/** Answers an option pane with the input (null cancels), a file chooser with the input as the file. */
	static Consumer<JDialog> with(String input) {
		return dialog -> {
			JFileChooser chooser = find(dialog, JFileChooser.class, null);
			if (chooser != null) {
				// The chooser takes the input as its file; a null input throws here.
				chooser.setSelectedFile(new File(input));
				chooser.approveSelection();
				return;
			}
			JOptionPane pane = find(dialog, JOptionPane.class, null);
			// Input is set only where the pane asks for it; null cancels the pane.
			if (input != null && pane.getWantsInput())
				pane.setInputValue(input);
			pane.setValue(input == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
		};
	}

	/**
	 * Runs the action while another thread answers each dialog it opens, once the action waits in its
	 * modal loop (a modal dialog hidden before then would block for good); returns the dialogs' messages.
	 */
	static List<String> answer(Consumer<JDialog> answer, Runnable action) throws Exception {
		List<String> texts = new CopyOnWriteArrayList<>();
		// Compared by identity, so each dialog is answered once although it stays showing across
		// polls.
		Set<Window> answered = Collections.newSetFromMap(new IdentityHashMap<>());
		AtomicBoolean done = new AtomicBoolean();
		Thread caller = Thread.currentThread();
		Thread watcher = new Thread(() -> {
			while (!done.get()) {
				// A dialog is answered only once the caller waits in the modal loop. The add comes
				// last, so a dialog seen too early is tried again on the next poll.
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window.isShowing() && inModalLoop(caller) && answered.add(window)) {
						JOptionPane pane = find((JDialog) window, JOptionPane.class, null);
						// A pane's message, or the title of a dialog without a pane, as for a file
						// chooser.
						texts.add(pane == null ? ((JDialog) window).getTitle() : String.valueOf(pane.getMessage()));
						try {
							// Run on the event thread and waited for, so the next poll does not
							// find the dialog half answered.
							SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) window));
						}
						catch (Exception e) {
							// This ends the watcher thread only; the action's thread does not see
							// the failure.
							throw new IllegalStateException(e);
						}
					}
				try {
					// Polls every 50 ms until the action returns.
					Thread.sleep(50);
				}
				catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.start();
		try {
			action.run();
		}
		finally {
			// Set in finally so the watcher stops even when the action throws; the join makes the
			// texts complete before they are returned.
			done.set(true);
			watcher.join();
		}
		return texts;
	}

	/** Whether the thread waits in a modal dialog's loop: past that point, hiding the dialog ends its wait. */
	private static boolean inModalLoop(Thread thread) {
		// Frames in java.lang.Object, such as wait, are skipped; the first other frame must be
		// WaitDispatchSupport.enter.
		for (StackTraceElement frame : thread.getStackTrace())
			if (!frame.getClassName().equals("java.lang.Object"))
				return frame.getClassName().equals("java.awt.WaitDispatchSupport") && frame.getMethodName().equals("enter");
		return false;
	}
}
