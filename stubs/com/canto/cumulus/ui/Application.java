/*
 * Stand-in for the host application (not the real host): one window with the host's menu bar, its
 * toolbar and a table of the current collection's records, whose selected rows are the selected
 * records; the menu Host holds Preferences… for the loaded plug-in.
 */
package com.canto.cumulus.ui;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.FieldDefinitions;
import com.canto.cumulus.Record;
import com.canto.cumulus.ejp.EJP;
import com.canto.cumulus.modules.RegistryManager;
import com.canto.cumulus.modules.ejpregistries.EJPPreferencePanel;
import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistryImpl;
import com.canto.cumulus.utils.JPack;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class Application {

	private static Application instance = null;

	private final JFrame frame = new JFrame("Host");
	private final MenuBar menuBar = new MenuBar();
	private final Toolbar toolbar = new Toolbar();
	private final List<Record> rows = new ArrayList<>();
	private final RecordTable model = new RecordTable();
	private final JTable table = new JTable(model);
	private RecordCollection current = null;
	private EJP plugin = null;

	private Application() {
		Menu host = new Menu("Host");
		MenuItem preferences = new MenuItem("Preferences…");
		preferences.setActionHandler(event -> showPreferences());
		host.addMenuItem(preferences);
		menuBar.addMenu(host);
		frame.setJMenuBar(menuBar.bar);
		frame.add(toolbar.bar, BorderLayout.NORTH);
		frame.add(new JScrollPane(table), BorderLayout.CENTER);
		frame.setBounds(390, 0, 900, 400);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static synchronized Application getInstance() {
		if (instance == null)
			instance = new Application();
		return instance;
	}

	/** A single-user host: neither of the workgroup kinds 2 and 3. */
	public int getApplicationType() {
		return 1;
	}

	public RecordCollection getCurrentRecordCollection() {
		return current;
	}

	public MenuBar getMenuBar() {
		return menuBar;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/** Set-up: makes the collection current, keeps the plug-in for Preferences… and shows the window. */
	public void show(RecordCollection collection, EJP ejp) {
		current = collection;
		plugin = ejp;
		collection.getMultiCatalogCollection().getCatalog().addChangeListener(this::refresh);
		refresh();
		frame.setVisible(true);
	}

	List<Record> selectedRecords() {
		List<Record> selected = new ArrayList<>();
		for (int row : table.getSelectedRows())
			selected.add(rows.get(table.convertRowIndexToModel(row)));
		return selected;
	}

	/** Shows the current collection again, on the event thread, keeping the selected records that it still holds. */
	private void refresh() {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(this::refresh);
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return;
		}
		List<Record> selected = selectedRecords();
		CatalogCollection collection = current.getMultiCatalogCollection();
		rows.clear();
		for (int i = 0; i < collection.countRecords(); i++)
			rows.add(collection.getRecord(i));
		model.fireTableStructureChanged();
		for (Record record : selected) {
			int row = rows.indexOf(record);
			if (row > -1)
				table.addRowSelectionInterval(row, row);
		}
	}

	/** The plug-in's panel on the pack stored for it; OK saves the panel into the pack and stores the pack. */
	private void showPreferences() {
		CumulusSession session = current.getCumulusSession();
		GeneralEJPRegistryImpl registry = RegistryManager.getInstance().getGeneralEJPRegistry();
		JPack pack = registry.getPreferencesAsJPack(session, plugin.getID());
		EJPPreferencePanel panel = plugin.getPreferencePanel();
		if (JOptionPane.showConfirmDialog(frame, panel.getPanel(pack), "Preferences", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			panel.savePreferences();
			registry.setPreferences(session, plugin.getID(), pack);
		}
	}

	/** ID, each field (as the field shows its value) and the categories of each record. */
	private class RecordTable extends AbstractTableModel {

		private FieldDefinitions fields() {
			return current.getMultiCatalogCollection().getCatalog().getRecordLayout().getFieldDefinitions();
		}

		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			return current == null ? 0 : fields().countFieldDefinitions() + 2;
		}

		public String getColumnName(int column) {
			if (column == 0)
				return "ID";
			return column > fields().countFieldDefinitions() ? "Categories" : fields().getFieldDefinition(column - 1).getName();
		}

		public Object getValueAt(int row, int column) {
			Record record = rows.get(row);
			if (column == 0)
				return record.getID();
			if (column > fields().countFieldDefinitions())
				return record.getCategoryPaths();
			return record.getFields().getField(fields().getFieldDefinition(column - 1).getName());
		}
	}
}
