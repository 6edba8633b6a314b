package com.dortelio.lodo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import android.app.ListActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the folders and files of the external storage. A chosen picture is cut to a square, scaled
 * to 128x128 and left in fileImage for LodoView; a file that is no picture is refused.
 */
public class FileChooser extends ListActivity {
	public static Bitmap fileImage;
	// the files behind the rows of the list, ".." first where there is a parent folder
	private ArrayList<File> entries = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browserlayout);
		fileImage = null;
		browse(Environment.getExternalStorageDirectory());
	}

	private void browse(File folder) {
		((TextView) findViewById(R.id.TextView01)).setText(folder.getPath());
		((TextView) findViewById(R.id.TextView02)).setText("");
		entries.clear();
		ArrayList<String> names = new ArrayList<String>();
		if (folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			names.add("..");
		}
		File[] files = folder.listFiles();
		if (files == null)
			files = new File[0];
		Arrays.sort(files);
		// folders first, then files
		for (int pass = 0; pass < 2; pass++)
			for (File file : files)
				if (file.isDirectory() == (pass == 0)) {
					entries.add(file);
					names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
				}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		File file = entries.get(position);
		if (file.isDirectory()) {
			browse(file);
			return;
		}
		Bitmap picture = BitmapFactory.decodeFile(file.getPath());
		if (picture == null) {
			((TextView) findViewById(R.id.TextView02)).setText(file.getName() + " is not a picture");
			return;
		}
		int side = Math.min(picture.getWidth(), picture.getHeight());
		fileImage = Bitmap.createScaledBitmap(Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
				(picture.getHeight() - side) / 2, side, side), 128, 128, true);
		finish();
	}
}
