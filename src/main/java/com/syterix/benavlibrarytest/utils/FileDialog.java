package com.syterix.benavlibrarytest.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog to browse the folders from a start path. A click on a folder opens it, ".." goes to
 * the parent; with the select directory option, the positive button hands the folder shown to
 * every DirectorySelectedListener.
 */
public class FileDialog {

	private static final String PARENT_DIR = "..";

	public interface DirectorySelectedListener {
		void directorySelected(File directory);
	}

	private final Activity activity;
	private final ListenerList<DirectorySelectedListener> dirListenerList = new ListenerList<DirectorySelectedListener>();
	private File currentPath;
	private String[] fileList;
	private boolean selectDirectoryOption;

	public FileDialog(Activity activity, File path) {
		this.activity = activity;
		if (!path.exists())
			path = activity.getFilesDir();
		loadFileList(path);
	}

	public Dialog createFileDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(currentPath.getPath());
		if (selectDirectoryOption) {
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					fireDirectorySelectedEvent(currentPath);
				}
			});
		}
		builder.setItems(fileList, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				File chosenFile = getChosenFile(fileList[which]);
				if (chosenFile.isDirectory()) {
					loadFileList(chosenFile);
					dialog.cancel();
					dialog.dismiss();
					showDialog();
				}
			}
		});
		return builder.show();
	}

	public void addDirectoryListener(DirectorySelectedListener listener) {
		dirListenerList.add(listener);
	}

	public void setSelectDirectoryOption(boolean selectDirectoryOption) {
		this.selectDirectoryOption = selectDirectoryOption;
	}

	public void showDialog() {
		createFileDialog().show();
	}

	private void fireDirectorySelectedEvent(final File directory) {
		dirListenerList.fireEvent(new ListenerList.FireHandler<DirectorySelectedListener>() {
			public void fireEvent(DirectorySelectedListener listener) {
				listener.directorySelected(directory);
			}
		});
	}

	private void loadFileList(File path) {
		this.currentPath = path;
		List<String> r = new ArrayList<String>();
		if (path.getParentFile() != null)
			r.add(PARENT_DIR);
		File[] files = path.listFiles();
		if (files != null) {
			List<String> dirs = new ArrayList<String>();
			for (File f : files) {
				if (f.isDirectory() && f.canRead())
					dirs.add(f.getName());
			}
			String[] sorted = dirs.toArray(new String[0]);
			Arrays.sort(sorted);
			r.addAll(Arrays.asList(sorted));
		}
		fileList = r.toArray(new String[0]);
	}

	private File getChosenFile(String fileChosen) {
		if (fileChosen.equals(PARENT_DIR))
			return currentPath.getParentFile();
		return new File(currentPath, fileChosen);
	}
}
