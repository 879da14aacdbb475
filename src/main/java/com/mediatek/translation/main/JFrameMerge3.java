/*
 * Shows a Swing window that compares one locale's translations from a project Excel file with
 * those from a database Excel file and lets the user move translations between them.
 * updataTableContent loads both files, and updateTableContent rebuilds the table with one row per
 * project string or item, filtered by the selected radio button. Right-clicking a project cell
 * opens a context menu whose commands reach actionPerformed and change the row's lists and the two
 * pending-update maps. Save passes copies of those maps to the two Excel updaters, which write
 * "_merged" files, and then returns to the parent frame. The renderer and editor share text areas
 * and combo boxes and read cell values as lists of BaseRes.
 */
package com.mediatek.translation.main;

import com.mediatek.translation.excel.ExcelReader3;
import com.mediatek.translation.excel.ExcelReader4;
import com.mediatek.translation.excel.ExcelUpdater;
import com.mediatek.translation.excel.ProjectExcelUpdater;
import com.mediatek.translation.misc.LanguageBundle;
import com.mediatek.translation.strings.BaseRes;
import com.mediatek.translation.strings.ItemRes;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.strings.StringRes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A merge window that is also the ActionListener for its radio buttons, its save button and every
 * context-menu item. All commands arrive in actionPerformed and are told apart by their action
 * command strings.
 */
public class JFrameMerge3 extends javax.swing.JFrame implements
		java.awt.event.ActionListener {

	/**
	 * Column headers for the models built in initTable and updateTableContent. Their count fixes
	 * how many columns the anonymous model in initTable reports.
	 */
	private static final String[] TABLE_COLUNM_NAME = new String[] { "Index",
			"Default", "Database", "Project" };
	/**
	 * Editability is looked up by column index, so only the database column, index 2, can open a
	 * cell editor.
	 */
	private static final boolean[] TABLE_COLUNM_EDITABLE = new boolean[] {
			false, false, true, false, false };

	/**
	 * Model column indices. They match view indices only because initTable turns off header
	 * reordering, and the JTable getValueAt calls in this class pass view columns.
	 */
	private static final int COLUNM_ROW_NUMBER = 0;
	private static final int COLUNM_DEFAULT_STRING = 1;
	private static final int COLUNM_DATABASE_STRING = 2;
	private static final int COLUNM_PROJECT_STRING = 3;

	/**
	 * Action command strings compared in actionPerformed. They tell radio buttons, the save button
	 * and menu items apart.
	 */
	private static final String COMMAND_UPDATE_TABLE_CONTENT = "UPDATE_TABLE_CONTENT";
	private static final String COMMAND_SAVE_ALL = "SAVE_ALL";
	private static final String COMMAND_SELECT_ALL = "SELECT_ALL";
	private static final String COMMAND_SELECT_CANCEL_ALL = "SELECT_CANCEL_ALL";
	private static final String COMMAND_UPDATE_TO_DATABASE = "UPDATE_TO_DATABASE";
	private static final String COMMAND_UPDATE_TO_PROJECT = "UPDATE_TO_PROJECT";
	private static final String COMMAND_UPDATE_ALL_TO_DATABASE = "UPDATE_ALL_TO_DATABASE";
	private static final String COMMAND_UPDATE_ALL_TO_PROJECT = "UPDATE_ALL_TO_PROJECT";
	private static final String COMMAND_UPDATE_CANCEL = "UPDATE_TO_DATABASE_CANCEL";
	private static final String COMMAND_UPDATE_ALL_CANCEL = "UPDATE_ALL_TO_PROJECT_CANCEL";

	/**
	 * Default text mapped to the translations read from the database file, as addRow and
	 * canBeReverted look it up. It is rebuilt on each table refresh and stays null until the first
	 * one.
	 */
	private HashMap<String, LinkedList<BaseRes>> mStringsFromDatabase = null;

	/**
	 * Translations waiting to be written to the database file, keyed by default text. A second
	 * copy-to-left for the same default text replaces the first.
	 */
	private HashMap<String, BaseRes> mNeedUpdateToDatabaseStrings = new HashMap<String, BaseRes>();
	/**
	 * The original project string mapped to the database translation that should replace it in the
	 * project file.
	 */
	private HashMap<BaseRes, BaseRes> mNeedUpdateToProjectStrings = new HashMap<BaseRes, BaseRes>();
	/**
	 * Each project string's own database list, the same object shown in its database cell. Because
	 * it is kept here, copy-to-left, revert and the editor's reordering survive the table rebuild
	 * that a filter change causes.
	 */
	private HashMap<BaseRes, LinkedList<BaseRes>> mStringsOfDatabaseColumn = new HashMap<BaseRes, LinkedList<BaseRes>>();

	/**
	 * Filled by the Excel reader callbacks in updataTableContent and cleared before each load.
	 */
	private List<StrResource> mDatabaseResources = new LinkedList<StrResource>();
	private List<StrResource> mProjectResources = new LinkedList<StrResource>();

	/**
	 * Emptied and refilled on each right click, so it only ever holds the items for the cell that
	 * was clicked.
	 */
	private JPopupMenu mContextMenu = new JPopupMenu();

	private String mDatabaseExcel;
	private String mProjectExcel;
	private String mLocale;
	/**
	 * Every font on the system, listed once per class and searched when a text cannot be shown in
	 * a component's current font.
	 */
	private static Font[] mAvalibleFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
	/**
	 * The last fallback font chosen. It is reused while it can still display the text being shown.
	 */
	private Font mCurrentFont;

	private JFrame mParentFrame;

	/**
	 * initComponents must run first because initTable and the centring below use the components
	 * and size it creates.
	 */
	public JFrameMerge3(JFrame parent) {
		initComponents();
		initTable();

		// Centres the frame using its packed size. For example, a screen 1920 wide and a frame 900
		// wide give x = (1920 - 900) / 2 = 510.
		java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
		java.awt.Dimension sysSize = toolkit.getScreenSize();
		final int DEFAULT_LOCATEX = (sysSize.width - this.getWidth()) / 2;
		final int DEFAULT_LOCATEY = (sysSize.height - this.getHeight()) / 2;
		this.setLocation(DEFAULT_LOCATEX, DEFAULT_LOCATEY);

		this.setIconImage(java.awt.Toolkit.getDefaultToolkit().createImage(
				this.getClass().getResource("/Resource/Main/android.png")));
		this.setTitle(LanguageBundle.getBundle().getString("MERGE_FRAME_TITLE"));
		// Overrides the EXIT_ON_CLOSE set in initComponents, so closing this window does not end
		// the program.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		mParentFrame = parent;
		// Closing hides this frame and shows the parent again, the same hand-back as after saving.
		// The parent passed in must not be null.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				JFrameMerge3.this.setVisible(false);
				mParentFrame.setVisible(true);
			}
		});
	}

	/**
	 * Wires the filter radio buttons and the save button to actionPerformed, installs the custom
	 * renderer and editor, and adds the right-click menu logic.
	 */
	private void initTable() {
		this.mButtonGroup.add(mShowNewRadioButton);
		this.mButtonGroup.add(mShowAllRadioButton);
		this.mButtonGroup.add(mShowDiffRadioButton);
		this.mShowAllRadioButton.setActionCommand(COMMAND_UPDATE_TABLE_CONTENT);
		this.mShowDiffRadioButton
				.setActionCommand(COMMAND_UPDATE_TABLE_CONTENT);
		this.mShowNewRadioButton.setActionCommand(COMMAND_UPDATE_TABLE_CONTENT);
		this.mShowAllRadioButton.addActionListener(this);
		this.mShowDiffRadioButton.addActionListener(this);
		this.mShowNewRadioButton.addActionListener(this);
		this.mSaveButton.setActionCommand(COMMAND_SAVE_ALL);
		this.mSaveButton.addActionListener(this);
		this.mShowAllRadioButton.setSelected(true);
		TableCellRenderer cellRenderer = new MyTableCellRender();
		TableCellEditor cellEditor = new MyTabelCellEditor();
		// Renderers and editors are registered on the table by column class, not on the model.
		// They therefore stay in place when updateTableContent swaps in new models whose columns
		// also report Object.
		for (int i = 0; i < mMergeTable.getColumnCount(); i++) {
			mMergeTable.setDefaultRenderer(
					mMergeTable.getModel().getColumnClass(i), cellRenderer);
			mMergeTable.setDefaultEditor(
					mMergeTable.getModel().getColumnClass(i), cellEditor);
		}

		// An empty placeholder model whose rowSize never changes. Rows only appear once
		// updateTableContent installs its own model.
		mMergeTable.setModel(new javax.swing.table.DefaultTableModel() {
			int rowSize = 0;

			@Override
			public boolean isCellEditable(int row, int column) {
				return TABLE_COLUNM_EDITABLE[column];
			}

			@Override
			public String getColumnName(int column) {
				return TABLE_COLUNM_NAME[column];
			}

			@Override
			public int getColumnCount() {
				return TABLE_COLUNM_NAME.length;
			}

			@Override
			public int getRowCount() {
				return rowSize;
			}
		});
		// Builds the context menu. Only a right click on the project column can add items, and
		// each item's command is handled in actionPerformed on the row selected here.
		mMergeTable
				.addMouseListener(new java.awt.event.MouseAdapter() {
					@Override
					public void mouseClicked(java.awt.event.MouseEvent e) {
						int row = mMergeTable.rowAtPoint(e.getPoint());
						int column = mMergeTable.columnAtPoint(e.getPoint());
						// A row needs default text and the clicked cell must hold a value. Empty
						// cells and rows get no selection and no menu.
						if (mMergeTable.getValueAt(row, COLUNM_DEFAULT_STRING) != null
								&& mMergeTable.getValueAt(row, column) != null) {
							// Selects the clicked row first, because actionPerformed reads the
							// target row from getSelectedRow.
							mMergeTable.setRowSelectionInterval(row, row);
							// if tr the same, then not do anything
							@SuppressWarnings("unchecked")
							LinkedList<BaseRes> dataBaseStrings = (LinkedList<BaseRes>) mMergeTable
									.getValueAt(row, COLUNM_DATABASE_STRING);
							Object projectString = mMergeTable.getValueAt(row,
									COLUNM_PROJECT_STRING);
							if (projectString instanceof BaseRes
									&& dataBaseStrings != null
									&& dataBaseStrings.size() == 1) {
								BaseRes str = (BaseRes) projectString;
								if (str != dataBaseStrings.getFirst()
										&& str.getContent().equals(
												dataBaseStrings.getFirst().getContent())) {
									return;
								}
							}
							// BUTTON3 is the right mouse button. Other clicks only select the row.
							if (e.getButton() == java.awt.event.MouseEvent.BUTTON3) {
								mContextMenu.removeAll();
								JMenuItem menuItem = null;
								// Only the project column gets items. For any other column the
								// menu stays empty and is not shown.
								switch (column) {
								case COLUNM_PROJECT_STRING:
									// The copy items are offered only when the first database and
									// first project translations differ, or when the database cell
									// is empty, because isTheSameContent returns false on null.
									if (!isTheSameContent(dataBaseStrings,
											projectString)) {
										// add the menu item
										if (null != dataBaseStrings) {
											menuItem = new javax.swing.JMenuItem(
													LanguageBundle.getBundle()
															.getString(
																	"MERGE_COPY_TO_RIGHT"));
											menuItem.addActionListener(JFrameMerge3.this);
											menuItem.setActionCommand(COMMAND_UPDATE_TO_PROJECT);
											mContextMenu.add(menuItem);
										}
										// The project cell built by addRow holds a list, and
										// hasContainsTheString returns true for lists. For such
										// rows, copy-to-left is therefore offered only when the
										// database cell is empty.
										if (dataBaseStrings == null
												|| !hasContainsTheString(
														dataBaseStrings,
														projectString)) {
											if (mContextMenu
													.getComponentCount() > 0) {
												mContextMenu
														.add(new javax.swing.JSeparator());
											}
											menuItem = new JMenuItem(
													LanguageBundle.getBundle()
															.getString(
																	"MERGE_COPY_TO_LEFT"));
											menuItem.addActionListener(JFrameMerge3.this);
											menuItem.setActionCommand(COMMAND_UPDATE_TO_DATABASE);
											mContextMenu.add(menuItem);
										}
									}
									// Revert is added independently of the copy items, so a row
									// whose contents already match can still be reverted after an
									// earlier change.
									if (canBeReverted(row)) {
										if (mContextMenu.getComponentCount() > 0) {
											mContextMenu
													.add(new javax.swing.JSeparator());
										}
										menuItem = new javax.swing.JMenuItem(
												LanguageBundle.getBundle()
														.getString(
																"MERGE_REVERT"));
										menuItem.addActionListener(JFrameMerge3.this);
										menuItem.setActionCommand(COMMAND_UPDATE_CANCEL);
										mContextMenu.add(menuItem);
									}
									break;
								}

								// Showing an empty popup is skipped, for example for matching rows
								// with nothing to revert.
								if (mContextMenu.getComponentCount() > 0) {
									mContextMenu.show(mMergeTable, e.getX(), e.getY());
								}
							}
						}
					}

				});
		// Column positions must stay fixed, because the column constants are used as view indices.
		mMergeTable.getTableHeader().setReorderingAllowed(false);
		// Single selection keeps getSelectedRow unambiguous for the menu commands.
		mMergeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Keeps the index column narrow. updateTableContent repeats this because setModel rebuilds
		// the column model and loses the width.
		mMergeTable.getColumnModel().getColumn(COLUNM_ROW_NUMBER)
				.setMaxWidth(50);
	}

	/**
	 * Loads both files for one locale and refreshes the table. It does nothing if any argument is
	 * null, which leaves the previous files and table as they were.
	 */
	void updataTableContent(String projectExcel, String databaseExcel,
			String locale) {
		if (projectExcel == null || databaseExcel == null || locale == null) {
			return;
		}
		mProjectExcel = projectExcel;
		mDatabaseExcel = databaseExcel;
		mLocale = locale;
		// Clears earlier resources and per-row database copies, so a reload starts from the files
		// alone.
		mDatabaseResources.clear();
		mProjectResources.clear();
		mStringsOfDatabaseColumn.clear();

		this.setTitle(LanguageBundle.getBundle().getString("MERGE_FRAME_TITLE")
				+ "  (" + mLocale + ")");

		LinkedList<String> locales = new LinkedList<String>();
		locales.add(locale);
		// Each reader is limited to the single requested locale. Its callback appends to the
		// matching list: the first reader fills the database list and the second fills the project
		// list.
		ExcelReader4 databaseExcelReader = new ExcelReader4(locales,
				new ExcelReader4.ResourcesLoadedFromExcel() {
					@Override
					public void onResourcesLoaded(List<StrResource> resource) {
						mDatabaseResources.addAll(resource);
					}
				});
		databaseExcelReader.startParseExcel(databaseExcel);
		databaseExcelReader = new ExcelReader4(locales,
				new ExcelReader4.ResourcesLoadedFromExcel() {
					@Override
					public void onResourcesLoaded(List<StrResource> resource) {
						mProjectResources.addAll(resource);
					}
				});
		databaseExcelReader.startParseExcel(projectExcel);

		// Pending moves from a previous comparison are dropped, so nothing from older files gets
		// saved.
		mNeedUpdateToDatabaseStrings.clear();
		mNeedUpdateToProjectStrings.clear();
		updateTableContent();

	}

	/**
	 * Fills the table with one row per project string, each array or plurals item being a string
	 * of its own, as the selected filter lets through.
	 */
	private void updateTableContent() {
		// Rebuilt from the database resources every time, so revert always compares against the
		// file contents and not against edited lists.
		mStringsFromDatabase = ExcelReader3.defaultToTranlationMap(mDatabaseResources);
		// A fresh model per refresh, so filter changes start from an empty table. Editability
		// still follows TABLE_COLUNM_EDITABLE.
		DefaultTableModel model = new DefaultTableModel(TABLE_COLUNM_NAME, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return TABLE_COLUNM_EDITABLE[column];
			}
		};
		// String resources become one row each. Any other resource contributes one row per item,
		// such as each array entry or plural quantity.
		for (StrResource res : mProjectResources) {
			for (BaseRes str : res.getIndexedStrings()) {
				if (str instanceof StringRes) {
					addRow(model, str);
				} else {
					for (ItemRes item : str.getItems()) {
						addRow(model, item);
					}
				}
			}
		}
		// Replacing the model rebuilds the columns, which is why the index column width is set
		// again right after.
		mMergeTable.setModel(model);
		mMergeTable.getColumnModel().getColumn(COLUNM_ROW_NUMBER)
				.setMaxWidth(50);
	}

	/**
	 * Show diff keeps the rows whose first database translation differs from the project's, and
	 * Show new the rows the database has no translation for.
	 */
	private void addRow(DefaultTableModel model, BaseRes projectString) {
		// Reuses the row's existing database list if one is stored. Otherwise it copies the loaded
		// list, so the stored and loaded lists start equal in size until a copy-to-left adds to
		// the stored one.
		LinkedList<BaseRes> databaseStrings = mStringsOfDatabaseColumn.get(projectString);
		LinkedList<BaseRes> loaded = mStringsFromDatabase.get(projectString.getDefaultContent());
		if (databaseStrings == null && loaded != null) {
			// Each row gets its own copy, since copying to the left changes it.
			databaseStrings = new LinkedList<BaseRes>(loaded);
			mStringsOfDatabaseColumn.put(projectString, databaseStrings);
		}
		// The project cell is a list whose last element is always the original project string.
		// With a pending copy-to-right for P from database string D, it becomes [D, P], the
		// renderer shows D, and actionPerformed recovers P with getLast.
		LinkedList<BaseRes> projectStrings = new LinkedList<BaseRes>();
		projectStrings.add(projectString);
		if (mNeedUpdateToProjectStrings.containsKey(projectString)) {
			projectStrings.addFirst(mNeedUpdateToProjectStrings.get(projectString));
		}
		if (mShowDiffRadioButton.isSelected()
				&& (databaseStrings == null || isTheSameContent(databaseStrings, projectStrings))) {
			return;
		}
		if (mShowNewRadioButton.isSelected() && databaseStrings != null) {
			return;
		}
		// Numbers count only the rows that pass the filter, so under Show diff they run 1, 2, 3
		// without gaps.
		model.addRow(new Object[] { String.valueOf(model.getRowCount() + 1),
				projectString.getDefaultContent(), databaseStrings, projectStrings });
	}

	/**
	 * Compares only the first entries' contents. Either side may be a list, in which case its
	 * first element is used, or the project side may be a single BaseRes. A null on either side
	 * counts as different.
	 */
	private boolean isTheSameContent(Object dataBaseStrings,
			Object projectString) {
		if (dataBaseStrings == null || projectString == null) {
			return false;
		}
		@SuppressWarnings("unchecked")
		BaseRes databaseStr = ((List<BaseRes>) dataBaseStrings).get(0);

		if (projectString instanceof BaseRes) {
			return databaseStr.getContent().equals(
					((BaseRes) projectString).getContent());
		}
		@SuppressWarnings("unchecked")
		BaseRes baseStrResource = ((List<BaseRes>) projectString).get(0);
		return databaseStr.getContent().equals(baseStrResource.getContent());
	}

	/**
	 * Any list as the project value counts as contained. A single BaseRes is contained if some
	 * database entry has equal content.
	 */
	private boolean hasContainsTheString(List<BaseRes> databaseContent,
			Object projectContent) {
		if (projectContent instanceof List) {
			return true;
		}

		BaseRes str = (BaseRes) projectContent;

		for (BaseRes databaseStr : databaseContent) {
			if (str.getContent().equals(databaseStr.getContent())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the panels and layout: the filter radio buttons and save button on top, and the
	 * scrolling table below.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		mButtonGroup = new javax.swing.ButtonGroup();
		jPanel1 = new javax.swing.JPanel();
		mShowAllRadioButton = new javax.swing.JRadioButton();
		mShowDiffRadioButton = new javax.swing.JRadioButton();
		mShowNewRadioButton = new javax.swing.JRadioButton();
		mSaveButton = new javax.swing.JButton();
		jPanel2 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		mMergeTable = new javax.swing.JTable();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jPanel1.setPreferredSize(new java.awt.Dimension(0, 30));

		mShowAllRadioButton.setFont(mShowAllRadioButton.getFont());
		mShowAllRadioButton.setText(LanguageBundle.getBundle().getString(
				"MERGE_SHOW_ALL"));

		mShowDiffRadioButton.setFont(mShowDiffRadioButton.getFont());
		mShowDiffRadioButton.setText(LanguageBundle.getBundle().getString(
				"MERGE_SHOW_DIFF"));

		mShowNewRadioButton.setFont(mShowNewRadioButton.getFont());
		mShowNewRadioButton.setText(LanguageBundle.getBundle().getString(
				"MERGE_SHOW_NEW"));

		mSaveButton.setFont(mSaveButton.getFont());
		mSaveButton.setText(LanguageBundle.getBundle().getString("MERGE_COMPLETE"));
		mSaveButton.setHorizontalTextPosition(SwingConstants.CENTER);

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(mShowAllRadioButton)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(mShowDiffRadioButton)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(mShowNewRadioButton)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(mSaveButton,
												javax.swing.GroupLayout.PREFERRED_SIZE, 100,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																mShowAllRadioButton)
														.addComponent(
																mShowDiffRadioButton)
														.addComponent(
																mShowNewRadioButton)
														.addComponent(
																mSaveButton))
										.addGap(0, 0, Short.MAX_VALUE)));

		jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

		// Placeholder rows and titles, replaced by initTable's model straight after construction.
		mMergeTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null },
						{ null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } }, new String[] { "Title 1",
						"Title 2", "Title 3", "Title 4" }));
		jScrollPane1.setViewportView(mMergeTable);

		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(
				jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1,
								javax.swing.GroupLayout.DEFAULT_SIZE, 882,
								Short.MAX_VALUE));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING,
				javax.swing.GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
				jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 886,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(jPanel1,
						javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
						javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
						jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Switches the component to a font that can show the text, for example for scripts the default
	 * font lacks. The component is left as it is when the text is null or already displayable.
	 */
	private void updateFontForDispalyLanguageString(String contentToDisplay,
			Component com) {
		if (contentToDisplay == null) {
			return;
		}
		Font font = com.getFont();
		// canDisplayUpTo returns -1 when every character in the text can be shown.
		if (font.canDisplayUpTo(contentToDisplay) == -1) {
			return;
		}
		// Searches only when no fallback exists yet or the current fallback fails on this text.
		// The search runs through every font, so the last one that can show the whole text is
		// chosen.
		if (mCurrentFont == null
				|| mCurrentFont.canDisplayUpTo(contentToDisplay) != -1) {
			for (Font avalibleFont : mAvalibleFonts) {
				if (avalibleFont.canDisplayUpTo(contentToDisplay) == -1) {
					mCurrentFont = new Font(avalibleFont.getFamily(),
							font.getStyle(), font.getSize());
				}
			}
		}
		com.setFont(mCurrentFont);
	}

	/**
	 * A row is revertable if the project list has more than one entry, if the database column has
	 * entries while the loaded map has none for the default string, or if the two database lists
	 * differ in size. The default cell holds the default text and the project cell a list.
	 */
	private boolean canBeReverted(int row) {
		String defaultString = (String) mMergeTable.getValueAt(row,
				COLUNM_DEFAULT_STRING);
		@SuppressWarnings("unchecked")
		LinkedList<BaseRes> databaseColumnContent = (LinkedList<BaseRes>) mMergeTable
				.getValueAt(row, COLUNM_DATABASE_STRING);
		@SuppressWarnings("unchecked")
		LinkedList<BaseRes> projectColumnContent = (LinkedList<BaseRes>) mMergeTable
				.getValueAt(row, COLUNM_PROJECT_STRING);
		if (projectColumnContent.size() > 1) {
			return true;
		}
		// A database list exists for a default text the file never had, which happens only after
		// copy-to-left created the list.
		if (mStringsFromDatabase.get(defaultString) == null
				&& databaseColumnContent != null) {
			return true;
		}
		if (databaseColumnContent != null) {
			// Sizes differ after copy-to-left added an entry. For example, a loaded list of 2 with
			// one project string added makes 3, so the row is revertable.
			if (mStringsFromDatabase.get(defaultString).size() !=
					databaseColumnContent.size()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * One text area and one combo box are shared by every rendered cell. Each call resets their
	 * colour and text before returning them.
	 */
	JTextArea textAreaTableCell = new JTextArea();
	JComboBox<BaseRes> textComboTableCell = new JComboBox<BaseRes>();

	/**
	 * Paints cells with status colours, sizes each row to its tallest text, and shows multi-entry
	 * database lists as a combo box.
	 */
	private class MyTableCellRender implements TableCellRenderer {
		int rowNumber = -1;
		int maxHeight = 0;
		ListCellRenderer<Object> listCellRenderer = new MyListCellRender();

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The colour is reset every call because the text area is shared between cells.
			textAreaTableCell.setLineWrap(true);

			if (isSelected) {
				textAreaTableCell.setBackground(Color.CYAN);
			} else {
				textAreaTableCell.setBackground(Color.WHITE);
			}
			// Project cells are yellow when the database has no translation and red when the first
			// entries differ. Database cells are light grey when empty, and default-text cells are
			// cyan when the row can be reverted.
			if (column == COLUNM_PROJECT_STRING) {
				@SuppressWarnings("unchecked")
				LinkedList<BaseRes> valueInDatabase = (LinkedList<BaseRes>) table
						.getValueAt(row, COLUNM_DATABASE_STRING);
				if (valueInDatabase == null) {
					if (value != null) {
						textAreaTableCell.setBackground(Color.YELLOW);
					}
				} else {
					if (value != null) {
						BaseRes strResource = ((LinkedList<BaseRes>) value)
								.getFirst();
						if (!strResource.getContent().equals(
								valueInDatabase.get(0).getContent())) {
							textAreaTableCell.setBackground(Color.RED);
						}
					}
				}
			} else if (column == COLUNM_DATABASE_STRING && value == null) {
				if (table.getValueAt(row, COLUNM_DEFAULT_STRING) != null) {
					textAreaTableCell.setBackground(Color.LIGHT_GRAY);
				}
			} else if (column == COLUNM_DEFAULT_STRING) {
				if (canBeReverted(row)) {
					textAreaTableCell.setBackground(Color.CYAN);
				}
			}

			// Row height is recomputed only when rendering moves to a different row than the last
			// one. It is the tallest preferred text height across the row's columns plus 12
			// pixels.
			if (this.rowNumber != row) {
				this.rowNumber = row;
				this.maxHeight = 0;
				for (int i = 0; i < table.getColumnCount(); i++) {
					Object cellValue = table.getValueAt(row, i);
					if (cellValue == null || cellValue instanceof Boolean) {
						continue;
					}
					if (cellValue instanceof LinkedList) {
						LinkedList<BaseRes> translations = (LinkedList<BaseRes>) cellValue;
						for (BaseRes strResource : translations) {
							textAreaTableCell.setText(strResource.getContent());
							if (this.maxHeight < textAreaTableCell
									.getPreferredSize().height) {
								this.maxHeight = textAreaTableCell
										.getPreferredSize().height;
							}
						}
					} else {
						Object content = table.getValueAt(row, i);
						textAreaTableCell.setText(content.toString());
						textAreaTableCell.setSize(table.getColumnModel()
								.getColumn(i).getWidth(),
								textAreaTableCell.getPreferredSize().height);
						if (this.maxHeight < textAreaTableCell
								.getPreferredSize().height) {
							this.maxHeight = textAreaTableCell
									.getPreferredSize().height;
						}
					}
					// Setting the height for each column keeps the largest height seen so far as
					// the row is scanned.
					table.setRowHeight(row, maxHeight + 12);
				}

			}
			// A single-entry list, or any project list, is shown as the text of its first entry.
			// For the project column that is the pending value when one exists.
			if (value instanceof LinkedList) {
				final LinkedList<BaseRes> translations = (LinkedList<BaseRes>) value;
				if (translations.size() == 1 || column == COLUNM_PROJECT_STRING) {
					updateFontForDispalyLanguageString(translations.get(0)
							.getContent(), textAreaTableCell);
					textAreaTableCell.setText(translations.get(0).getContent());
					return textAreaTableCell;
				} else {
					// A read-only model over the database list that shows its first entry as the
					// selection. Choosing an entry goes through the editor's model, not this one.
					textComboTableCell
							.setModel(new ComboBoxModel<BaseRes>() {

								@Override
								public void setSelectedItem(Object anItem) {
									throw new UnsupportedOperationException(
											"Not supported yet.");
								}

								@Override
								public Object getSelectedItem() {
									return translations.get(0);
								}

								@Override
								public int getSize() {
									return translations.size();
								}

								@Override
								public BaseRes getElementAt(int index) {
									return translations.get(index);
								}

								@Override
								public void addListDataListener(
										ListDataListener l) {
									// do not use it
								}

								@Override
								public void removeListDataListener(
										ListDataListener l) {
							// do not use it
								}
							});
					textComboTableCell
							.setRenderer(new MyListCellRender());
					updateFontForDispalyLanguageString(
							textComboTableCell.getSelectedItem().toString(),
							textComboTableCell);
					return textComboTableCell;
				}
			} else {
				updateFontForDispalyLanguageString((String) value,
						textAreaTableCell);
				textAreaTableCell.setText((String) value);
				return textAreaTableCell;
			}
		}
	}

	/**
	 * A shared text area used for every combo entry. It is sized to the database column's width so
	 * long translations wrap.
	 */
	JTextArea textAreaListCell = new JTextArea();

	/**
	 * Draws each combo entry as wrapped green text with an etched border, in a font that can show
	 * it.
	 */
	private class MyListCellRender implements ListCellRenderer<Object> {

		@Override
		public Component getListCellRendererComponent(
				javax.swing.JList<? extends Object> list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			textAreaListCell.setLineWrap(true);
			textAreaListCell.setBackground(Color.GREEN);
			textAreaListCell.setSize(mMergeTable.getColumnModel()
					.getColumn(COLUNM_DATABASE_STRING).getWidth(),
					textAreaListCell.getPreferredSize().height);
			updateFontForDispalyLanguageString(((BaseRes) value).getContent(),
					textAreaListCell);
			textAreaListCell.setText(((BaseRes) value).getContent());
			textAreaListCell.setBorder(BorderFactory.createEtchedBorder());
			return textAreaListCell;
		}

	}

	/**
	 * Shared components the editor returns. Plain values get the text area, and lists with more
	 * than one entry get the combo box.
	 */
	JTextArea textAreaTableCellEditor = new JTextArea();
	JComboBox<BaseRes> comboBoxEditor = new JComboBox<BaseRes>();

	/**
	 * Edits only multi-entry lists in the database column, by letting the user choose which
	 * translation comes first.
	 */
	private class MyTabelCellEditor implements TableCellEditor {

		@Override
		public Component getTableCellEditorComponent(final JTable table,
				Object value, boolean isSelected, final int row, final int column) {
			textAreaTableCellEditor.setLineWrap(true);
			if (!(value instanceof LinkedList)) {
				textAreaTableCellEditor.setText(value != null ? value
						.toString() : "");
				updateFontForDispalyLanguageString(
						textAreaTableCellEditor.getText(),
						textAreaTableCellEditor);
				return textAreaTableCellEditor;
			}

			final LinkedList<BaseRes> translations = (LinkedList<BaseRes>) value;
			if (translations.size() == 1) {
				textAreaTableCellEditor
						.setText(translations.get(0).getContent());
				updateFontForDispalyLanguageString(
						textAreaTableCellEditor.getText(),
						textAreaTableCellEditor);
				return textAreaTableCellEditor;
			}
			// Selecting an entry moves it to the front of the same list that is stored for the row
			// and shown in the cell. That entry then becomes the one used by copy-to-right and by
			// the colour comparisons.
			comboBoxEditor.setModel(new ComboBoxModel<BaseRes>() {

				@Override
				public void setSelectedItem(Object anItem) {
					translations.remove(anItem);
					translations.offerFirst((BaseRes) anItem);
				}

				@Override
				public Object getSelectedItem() {
					return translations.get(0);
				}

				@Override
				public int getSize() {
					return translations.size();
				}

				@Override
				public BaseRes getElementAt(int index) {
					return translations.get(index);
				}

				@Override
				public void addListDataListener(ListDataListener l) {
					// do not use it
				}

				@Override
				public void removeListDataListener(ListDataListener l) {
					// do not use it
				}
			});
			comboBoxEditor.setRenderer(new MyListCellRender());

			updateFontForDispalyLanguageString(comboBoxEditor
					.getSelectedItem().toString(), comboBoxEditor);
			return comboBoxEditor;

		}

		/**
		 * Returns an empty string, so any change made in the editor exists only in the reordered
		 * list.
		 */
		@Override
		public Object getCellEditorValue() {
			return "";
		}

		/**
		 * Only mouse events on cells holding more than one entry start editing. Keyboard and other
		 * events never open the editor.
		 */
		@Override
		public boolean isCellEditable(EventObject anEvent) {
			if (anEvent instanceof MouseEvent) {
				MouseEvent event = (MouseEvent) anEvent;
				JTable table = (JTable) anEvent.getSource();
				int row = table.rowAtPoint(event.getPoint());
				int column = table.columnAtPoint(event.getPoint());
				Object value = table.getValueAt(row, column);
				if (value instanceof LinkedList) {
					if (((LinkedList<BaseRes>) value).size() > 1) {

						return true;
					}
				}
			}
			return false;
		}

		@Override
		public boolean shouldSelectCell(EventObject anEvent) {

			return true;
		}

		@Override
		public boolean stopCellEditing() {

			return true;
		}

		@Override
		public void cancelCellEditing() {

		}

		@Override
		public void addCellEditorListener(CellEditorListener l) {

		}

		@Override
		public void removeCellEditorListener(CellEditorListener l) {

		}
	};

	/**
	 * Handles filter changes, save, and the per-row copy and revert commands taken from the
	 * context menu.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void actionPerformed(java.awt.event.ActionEvent e) {
		String command = e.getActionCommand();
		if (COMMAND_UPDATE_TABLE_CONTENT.equals(command)) {
			updateTableContent();
			return;
		}
		if (COMMAND_SAVE_ALL.equals(command)) {
			// Without cover a translation already in the database is kept and the new one joined
			// after it; the project's translation is replaced.
			new ExcelUpdater(new HashMap<String, BaseRes>(mNeedUpdateToDatabaseStrings), mLocale,
					mDatabaseExcel.replaceAll("\\.xlsx$", "_merged.xlsx")).startParseExcel(mDatabaseExcel);
			// Both outputs go next to their inputs with "_merged" before ".xlsx", so
			// "strings.xlsx" becomes "strings_merged.xlsx". Each updater gets its own copy of the
			// pending map.
			ProjectExcelUpdater projectUpdater = new ProjectExcelUpdater(
					new HashMap<BaseRes, BaseRes>(mNeedUpdateToProjectStrings), mLocale,
					mProjectExcel.replaceAll("\\.xlsx$", "_merged.xlsx"));
			// Cover mode is set only for the project file, so project translations are replaced.
			projectUpdater.setCover(true);
			projectUpdater.startParseExcel(mProjectExcel);
			// After starting both writes, control returns to the parent frame as it does on window
			// close.
			setVisible(false);
			mParentFrame.setVisible(true);
			return;
		}
		// Row commands need a selection, which the right click set. Without one they are ignored.
		int row = mMergeTable.getSelectedRow();
		if (row < 0) {
			return;
		}
		String defaultString = (String) mMergeTable.getValueAt(row, COLUNM_DEFAULT_STRING);
		LinkedList<BaseRes> databaseStrings = (LinkedList<BaseRes>) mMergeTable.getValueAt(row,
				COLUNM_DATABASE_STRING);
		LinkedList<BaseRes> projectStrings = (LinkedList<BaseRes>) mMergeTable.getValueAt(row,
				COLUNM_PROJECT_STRING);
		// The last entry is the original project string even when a copy-to-right already put a
		// database value in front of it.
		BaseRes projectString = projectStrings.getLast();
		// Copy-to-right shows [database first, original] and records the replacement. Repeating it
		// only overwrites the same map entry and rebuilds the list.
		if (COMMAND_UPDATE_TO_PROJECT.equals(command)) {
			mNeedUpdateToProjectStrings.put(projectString, databaseStrings.getFirst());
			projectStrings.clear();
			projectStrings.add(databaseStrings.getFirst());
			projectStrings.add(projectString);
		} else if (COMMAND_UPDATE_TO_DATABASE.equals(command)) {
			// The first copy-to-left into an empty cell creates the list and registers it both in
			// the map and in the cell. Later table rebuilds then find it instead of null.
			if (databaseStrings == null) {
				databaseStrings = new LinkedList<BaseRes>();
				mStringsOfDatabaseColumn.put(projectString, databaseStrings);
				mMergeTable.setValueAt(databaseStrings, row, COLUNM_DATABASE_STRING);
			}
			// The project translation becomes the database cell's first entry, so it is shown and
			// compared first.
			databaseStrings.addFirst(projectString);
			// Keyed by default text, so two rows with the same default text share one pending
			// database entry, and the later copy wins.
			mNeedUpdateToDatabaseStrings.put(defaultString, projectString);
		} else if (COMMAND_UPDATE_CANCEL.equals(command)) {
			// Revert restores the database cell from a fresh copy of the loaded translations, or
			// from nothing if the file had none. It also resets the project list to the original
			// alone and drops both pending entries.
			LinkedList<BaseRes> loaded = mStringsFromDatabase.get(defaultString);
			databaseStrings = loaded == null ? null : new LinkedList<BaseRes>(loaded);
			if (databaseStrings == null) {
				mStringsOfDatabaseColumn.remove(projectString);
			} else {
				mStringsOfDatabaseColumn.put(projectString, databaseStrings);
			}
			mMergeTable.setValueAt(databaseStrings, row, COLUNM_DATABASE_STRING);
			projectStrings.clear();
			projectStrings.add(projectString);
			mNeedUpdateToProjectStrings.remove(projectString);
			mNeedUpdateToDatabaseStrings.remove(defaultString);
		}
		// The lists were changed in place without model events, so a repaint is needed to show the
		// new values.
		mMergeTable.repaint();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.ButtonGroup mButtonGroup;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable mMergeTable;
	private javax.swing.JButton mSaveButton;
	private javax.swing.JRadioButton mShowAllRadioButton;
	private javax.swing.JRadioButton mShowDiffRadioButton;
	private javax.swing.JRadioButton mShowNewRadioButton;
	// End of variables declaration//GEN-END:variables

}
