/*
 * Shows the images saved in the app's Pictures folder in a swipeable pager, newest first, with
 * share and delete actions in the menu. onCreate wires the toolbar and pager, then loadImages
 * fills imagePaths from the folder and showImages attaches an ImagePagerAdapter, or closes the
 * screen when none are found. Deleting removes the file on disk, reloads the list and rebuilds the
 * adapter at the same index.
 */
package zalnetec.shimmerphotoeffect.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.adapter.ImagePagerAdapter;
import zalnetec.shimmerphotoeffect.utils.WindowUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CreationsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Absolute paths in display order, rebuilt from scratch by each loadImages call.
	 */
	private List<String> imagePaths = null;
	/**
	 * Page to reopen after the adapter is rebuilt; set from the pager just before a delete.
	 */
	private int currentIndex = 0;
	ViewPager viewPager = null;

	/**
	 * Also looks up the pager, so it must run after setContentView and before showImages, which
	 * uses viewPager.
	 */
	public void setupToolbar() {
		ActionBar actionBar = getSupportActionBar();

		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme_color_1)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The title is wrapped in an HTML font tag to give it a dark colour.
		actionBar.setTitle(Html.fromHtml("<font color=\"" + "#2a2a29" + "\">"
				+ getString(R.string.app_name) + "</font>"));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
	}

	public void loadImages() {

		// A new list on each call, so a reload after a delete holds no stale paths.
		imagePaths = new ArrayList<String>();

		try {
			File folder = getCreationsDir(this);

			if (folder != null) {
				File[] listFiles = folder.listFiles();

				// Sorting with fileComparator puts newer files first; if listing or sorting
				// throws, the exception is swallowed and the list stays empty, which showImages
				// treats as no images.
				Arrays.sort(listFiles, fileComparator);

				for (File file : listFiles) {

					// Subfolders are skipped; only plain files become pages.
					if (!file.isDirectory())
						imagePaths.add(file.getAbsolutePath());

					Log.e("path", "" + file.getAbsolutePath());
				}
			}

		} catch (Exception e) {

		}

	}

	public void showImages() {

		if (imagePaths != null && imagePaths.size() > 0) {
			// position the adapter to images and set to viewpager
			viewPager.setAdapter(new ImagePagerAdapter(this, imagePaths));
			// After a delete, currentIndex points at the removed slot, so the image that followed
			// it is shown there.
			viewPager.setCurrentItem(currentIndex);
		} else {
			Toast.makeText(this, "Image is not available",Toast.LENGTH_SHORT).show();
			// With nothing left, for example after deleting the last image, the screen closes.
			finish();
		}

	}

	Comparator<? super File> fileComparator = new Comparator<File>() {

		@Override
		public int compare(File o1, File o2) {
			return compareByModifiedDate(o1, o2);
		}

		// Orders directories before files and, within each group, later lastModified first: files
		// stamped 200 and 100 compare as -1, so the 200 one comes first.
		public int compareByModifiedDate(File file1, File file2) {
			if (file1.isDirectory()) {
				if (file2.isDirectory()) {
					return new Long(file2.lastModified()).compareTo(file1.lastModified());
				} else {
					return -1;
				}
			} else if (file2.isDirectory()) {
				return 1;
			}

			return new Long(file2.lastModified()).compareTo(file1.lastModified());
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public File getCreationsDir(Context context) {

		// Builds the app-named folder under the public Pictures directory and creates it if
		// missing; the path is returned even if mkdirs fails.
		String filepath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString();

		String folderName = context.getResources().getString(R.string.app_name);

		File file = new File(filepath + "/" + folderName + "/");
		file.mkdirs();

		return file;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// True marks the item as handled; other ids fall through to the superclass.
		boolean retValue = true;

		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();

		} else if (id == R.id.action_share) {
			shareImage("");

		} else if (id == R.id.action_del) {

			confirmDelete();

		} else {
			retValue = super.onOptionsItemSelected(item);
		}

		return retValue;
	}

	private void shareImage(String text) {

		if (imagePaths != null && imagePaths.size() > 0) {
			// Shares whichever page is showing, as a file Uri typed image/jpeg, through a chooser.
			String imagePath = imagePaths.get(viewPager.getCurrentItem());

			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, text);
			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			sharingIntent.setType("image/jpeg");
			sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			startActivity(Intent.createChooser(sharingIntent, "send"));
		} else {
			Toast.makeText(this, "Image is not available.", Toast.LENGTH_SHORT).show();
		}
	}

	private void confirmDelete() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete??");
		// setCancelable(false) stops back from dismissing the dialog, so one of the two buttons
		// must be chosen; only Yes deletes.
		builder.setMessage("Are you sure to delete?")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// call remove object method
				removeImage();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private void removeImage() {

		if (imagePaths != null && imagePaths.size() > 0) {
			File file = new File(imagePaths.get(viewPager.getCurrentItem()));

			// The index is saved before reloading, since showImages puts a new adapter on the
			// pager.
			currentIndex = viewPager.getCurrentItem();

			// When the file is already gone, nothing is reloaded.
			if (file.exists()) {
				file.delete();
				loadImages();
				showImages();
			}
		} else {
			Toast.makeText(this, "Image is not available.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_creations);

		setupToolbar();
		WindowUtils.setupWindow(this);
		loadImages();
		showImages();

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
