/*
 * Shows a photo taken from the application object in a GPUImageView through a filter group: a
 * contrast filter, then a two-input blend filter whose second input is a drawable resource picked
 * from the gradients, textures or backgrounds arrays. Toolbar taps go through onClick, which
 * counts them and on every third hands the menu id to AdManager.showAdThen instead of calling
 * onAction directly. onAction opens the blend dialog, a picker grid or the text screen, or starts
 * a save. Picker choices either swap the blend texture and rebuild the filter with the last chosen
 * blend, or add a sticker as an EditableView over the image. On save, the filtered picture is read
 * back and the overlay container is captured and merged onto it. The result is stored on the
 * application object, the saved file is deleted and the share screen is opened.
 */
package zalnetec.shimmerphotoeffect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.adapter.EffectNameAdapter;
import zalnetec.shimmerphotoeffect.adapter.FrameAdapter;
import zalnetec.shimmerphotoeffect.ads.AdManager;
import zalnetec.shimmerphotoeffect.utils.BitmapResizer;
import zalnetec.shimmerphotoeffect.utils.EffectResources;
import zalnetec.shimmerphotoeffect.utils.ScreenUtils;
import zalnetec.shimmerphotoeffect.widget.EditableView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EditingActivity extends Activity implements View.OnClickListener,
	AdManager.OnMenuSelectedListener,
	GPUImageView.OnPictureSavedListener {
	GPUImageView gpuImageView;
	Bitmap sourceBitmap;
	FrameLayout container;
	/**
	 * Replaced by a new group on every applyEffect call, so only one blend is ever active.
	 */
	GPUImageFilterGroup filterGroup;
	GPUImageContrastFilter contrastFilter;
	/**
	 * The blend filter in use; its second input is decoded from textureResId.
	 */
	GPUImageTwoInputFilter effectFilter;
	Dialog gridDialog, effectDialog;
	int pendingIndex = 0;
	AdManager adManager;

	/**
	 * The overlay currently in edit mode; null until the first overlay is added.
	 */
	private EditableView selectedView;
	/**
	 * Overlays in the order they were added; an overlay leaves this list only through its
	 * onDelete.
	 */
	private ArrayList<EditableView> editViews;
	RelativeLayout.LayoutParams photoLayoutParams;
	/**
	 * Options used only when decoding images returned by the text screen.
	 */
	BitmapFactory.Options decodeOptions;

	ViewGroup.LayoutParams containerParams;
	/**
	 * Blend index last chosen in the effect dialog; picker changes reapply it. Because it starts
	 * at 0, picking a texture before any blend gives the Screen blend.
	 */
	int selectedIndex = 0;
	/**
	 * Resource id of the blend's second input, starting at the second gradient.
	 */
	int textureResId = EffectResources.gradients[1];
	/**
	 * Which array the open grid shows: 0 gradients, 1 textures, 2 stickers, 3 backgrounds.
	 * onAction sets it before showing the grid and applyPickerItem reads it to index the same
	 * array.
	 */
	int pickerMode = 0;
	/**
	 * These must stay final with constant initializers, because onAction uses them as case
	 * labels. The same values are passed to AdManager.showAdThen.
	 */
	public final int menuEffect = 1;
	public final int menuTextures = 2;
	public final int menuText = 3;
	public final int menuDone = 4;
	public final int menuLevels = 5;
	public final int menuNatural = 6;
	public final int menuStickers = 7;

	ProgressDialog progressDialog;

	/**
	 * Builds a new dialog on each call. The tapped position is passed straight to applyEffect, so
	 * the order of effectNames must match the cases of that switch.
	 */
	private void showEffectDialog() {

		effectDialog = new Dialog(this);
		// requestFeature must run before setContentView, or Android throws.
		effectDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		effectDialog.setCanceledOnTouchOutside(false);
		effectDialog.setContentView(R.layout.dialog_effects);
		effectDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Window gridWindow = effectDialog.getWindow();
		GridView gridViewTypes = (GridView) gridWindow.findViewById(R.id.grid_effect_type);

		gridViewTypes.setAdapter(new EffectNameAdapter(EditingActivity.this,
				EffectResources.effectNames));

		gridViewTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Kept so that later texture, gradient or background picks rebuild the filter with
				// this same blend.
				selectedIndex = position;
				applyEffect(position);
				effectDialog.dismiss();
			}

		});

		effectDialog.show();
	}

	/**
	 * Turns off edit mode on the previous overlay before turning it on for the new one, so one
	 * overlay at a time shows its editing frame.
	 */
	private void selectView(EditableView v) {
		if (selectedView != null) {
			selectedView.setInEdit(false);
		}
		selectedView = v;
		selectedView.setInEdit(true);
	}

	/**
	 * The position tapped here indexes the array chosen by pickerMode, not gridImages itself, so
	 * callers must set pickerMode to match the array they pass.
	 */
	private void showGridDialog(String title, int[] gridImages) {

		gridDialog = new Dialog(this);
		gridDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		gridDialog.setCanceledOnTouchOutside(false);
		gridDialog.setContentView(R.layout.dialog_gridview);
		gridDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Window gridWindow = gridDialog.getWindow();
		TextView textTitle = (TextView) gridWindow.findViewById(R.id.dialog_grid_title);
		GridView gridViewArrays = (GridView) gridWindow
										.findViewById(R.id.grid_arrays);

		textTitle.setText(title);
		gridViewArrays.setAdapter(new FrameAdapter(EditingActivity.this,
				gridImages, false));

		gridViewArrays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				applyPickerItem(position);
				gridDialog.dismiss();
			}
		});

		gridDialog.show();
	}

	private void initAdManager(){
		// This activity serves both as the context and as the listener that receives menu ids
		// back.
		adManager = new AdManager(this, this);
		adManager.load();
	}

	/**
	 * Counts toolbar taps across all buttons, including back.
	 */
	int clickCount = 0;
	/**
	 * Rebuilds the whole filter chain. Contrast 1.0 leaves contrast unchanged, and the switch maps
	 * a dialog position to a blend: 4 gives Lighten, while any value outside 0 to 12 falls back to
	 * Screen, the same as 0.
	 */
	private void applyEffect(int type) {
		contrastFilter = new GPUImageContrastFilter(1.0f);

		switch (type) {
		case 0:
			effectFilter = new GPUImageScreenBlendFilter();
			break;
		case 1:
			effectFilter = new GPUImageMultiplyBlendFilter();
			break;
		case 2:
			effectFilter = new GPUImageOverlayBlendFilter();
			break;
		case 3:
			effectFilter = new GPUImageDarkenBlendFilter();
			break;
		case 4:
			effectFilter = new GPUImageLightenBlendFilter();
			break;
		case 5:
			effectFilter = new GPUImageColorDodgeBlendFilter();
			break;
		case 6:
			effectFilter = new GPUImageColorBurnBlendFilter();
			break;
		case 7:
			effectFilter = new GPUImageHardLightBlendFilter();
			break;
		case 8:
			effectFilter = new GPUImageSoftLightBlendFilter();
			break;
		case 9:
			effectFilter = new GPUImageDifferenceBlendFilter();
			break;
		case 10:
			effectFilter = new GPUImageExclusionBlendFilter();
			break;
		case 11:
			effectFilter = new GPUImageHueBlendFilter();
			break;
		case 12:
			effectFilter = new GPUImageLuminosityBlendFilter();
			break;
		default:
			effectFilter = new GPUImageScreenBlendFilter();
			break;
		}

		// The texture is decoded again on each call and becomes the second image the blend mixes
		// with the photo.
		effectFilter.setBitmap(BitmapFactory.decodeResource(getResources(), textureResId));

		filterGroup = new GPUImageFilterGroup();
		filterGroup.addFilter(contrastFilter);
		filterGroup.addFilter(effectFilter);

		gpuImageView.setFilter(filterGroup);
	}

	/**
	 * For example, pickerMode 1 with pos 3 sets textureResId to textures[3] and rebuilds the
	 * filter with selectedIndex. Mode 2 leaves the filter alone and adds a sticker overlay
	 * instead.
	 */
	private void applyPickerItem(int pos) {

		switch (pickerMode) {
		case 0:
			textureResId = EffectResources.gradients[pos];
			applyEffect(selectedIndex);
			break;
		case 1:
			textureResId = EffectResources.textures[pos];
			applyEffect(selectedIndex);
			break;
		case 2:
			Bitmap bStickerImage = BitmapFactory.decodeResource(getResources(), EffectResources.stickers[pos]);
			addPhotoView(bStickerImage);
			break;
		case 3:
			textureResId = EffectResources.backgrounds[pos];
			applyEffect(selectedIndex);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAction(int menuIndex) {
		switch (menuIndex) {
		case menuDone:
			// A millisecond timestamp keeps file names distinct between saves.
			String fname  = System.currentTimeMillis()+".jpg";
			// GPUImageView saves asynchronously and reports the stored image's uri to
			// onPictureSaved, where the overlays are merged.
			gpuImageView.saveToPictures(getResources().getString(
					R.string.app_name),
					fname,
					this);
			break;
		case menuEffect:
			showEffectDialog();
			break;
		case menuLevels:
			pickerMode = 0;
			showGridDialog("Select Gradient", EffectResources.gradients);
			break;
		case menuTextures:
			pickerMode = 1;
			showGridDialog("Select Texture", EffectResources.textures);
			break;
		case menuStickers:
			pickerMode = 2;
			showGridDialog("Select Sticker", EffectResources.stickers);
			break;
		case menuNatural:
			pickerMode = 3;
			showGridDialog("Select BG", EffectResources.backgrounds);
			break;
		case menuText:
			// Request code 2 is the one onActivityResult checks for text results.
			Intent textIntent = new Intent(EditingActivity.this, TextAddDialogActivity.class);
			startActivityForResult(textIntent, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * Each overlay fills the container, is tracked in editViews and is selected at once, so it
	 * appears in edit mode.
	 */
	public void addPhotoView(Bitmap bitmap) {
		EditableView editableView = new EditableView(this);
		editableView.setBitmap(bitmap);
		// The listener is bound to this exact view, so its onDelete removes the right overlay.
		ViewOperationListener viewOperationListener = new ViewOperationListener(editableView);

		editableView.setOperationListener(viewOperationListener);
		container.addView(editableView, photoLayoutParams);
		editViews.add(editableView);
		selectView(editableView);

	}

	// Merges the overlay views onto the saved image, then removes the intermediate file.
	@Override
	public void onPictureSaved(Uri uri) {
		InputStream inputStream = null;
	      try {
	    	  inputStream = getContentResolver().openInputStream(uri);
	      } catch (FileNotFoundException e1) {
	         e1.printStackTrace();
	      }
	      // If opening the uri failed, the stream stays null and the exception is only printed.
	      Bitmap imageBitmap = BitmapFactory.decodeStream(inputStream);
	      if (inputStream != null) {
	    	  try {
	    		  inputStream.close();
	    	  } catch (IOException e) {
	    		  e.printStackTrace();
	    	  }
	      }

	      // The container is captured after the filtered image is saved, so stickers and text are
	      // drawn over the filtered picture, not the source. Edit mode ends first, so the frame and
	      // handles of the selected view are not drawn into the picture.
	      if (selectedView != null) {
	    	  selectedView.setInEdit(false);
	      }
	      // Captures the container with its overlays as drawn on screen.
	      Bitmap textBitmap = BitmapResizer.captureView(container);
	      ((MyApp)getApplication()).placeholderImage =
	    		  BitmapResizer.mergeBitmaps(imageBitmap, textBitmap);

	      // The uri is resolved to a file path through MediaStore's DATA column, and that file is
	      // deleted, so the merged bitmap held by the application object carries the result
	      // forward.
	      String capturedPath = getRealPathFromUri(uri);
	      deleteFileAtPath(capturedPath);

	      startActivity(new Intent(EditingActivity.this, SaveShareActivity.class));
	}

	/**
	 * The boolean result of delete is ignored.
	 */
	public void deleteFileAtPath(String path){
		File capturedFile = new File(path);
		capturedFile.delete();
	}

	/**
	 * Returns the first row's DATA column, or null when the query gives no cursor or no rows. The
	 * finally block closes the cursor even if reading fails.
	 */
	public String getRealPathFromUri(Uri contentUri) {
		String returnVal = null;

		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, proj, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					returnVal = cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}

		return returnVal;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled text screen may return no intent at all; then nothing is added.
		if (requestCode == 2 && data != null) {
			// Only a result flagged isSave adds an overlay; the image is read from the path in the
			// ImagePath extra.
			if (data.getBooleanExtra("isSave", false)) {
				String wPath = data.getStringExtra("ImagePath");
				Bitmap wBitmap = BitmapFactory.decodeFile(wPath, decodeOptions);
				addPhotoView(wBitmap);
			}
		}
	}

	// Every third tap is handed to the AdManager instead of being handled directly.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_effect:
				// clickCount is shared by every button, back included, so the third tap of any mix
				// is routed to the AdManager. For example, effect, textures, then text sends text
				// through showAdThen.
				clickCount++;
				if(clickCount % 3 == 0)
					adManager.showAdThen(menuEffect);
				else
					onAction(menuEffect);
				break;
			case R.id.btn_levels:
				clickCount++;
				if(clickCount % 3 == 0)
					adManager.showAdThen(menuLevels);
				else
					onAction(menuLevels);
				break;
			case R.id.btn_textures:
				clickCount++;
				if(clickCount % 3 == 0)
					adManager.showAdThen(menuTextures);
				else
					onAction(menuTextures);
				break;
			case R.id.btn_text:
				clickCount++;
				if(clickCount % 3 == 0)
					adManager.showAdThen(menuText);
				else
					onAction(menuText);
				break;
			case R.id.btn_stickers:
				clickCount++;
				if(clickCount % 3 == 0)
					adManager.showAdThen(menuStickers);
				else
					onAction(menuStickers);
				break;
			case R.id.btn_natural:
				clickCount++;
				if(clickCount % 3 == 0)
					adManager.showAdThen(menuNatural);
				else
					onAction(menuNatural);
				break;
			case R.id.btn_done:
				clickCount++;
				if(clickCount % 3 == 0)
					adManager.showAdThen(menuDone);
				else
					onAction(menuDone);
				break;
			case R.id.btn_back:
				// Back also advances the shared count, which shifts which later tap reaches the
				// AdManager, but back itself always finishes at once.
				clickCount++;
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_editing);
		decodeOptions = new BitmapFactory.Options();
		// Applies to images decoded later in onActivityResult.
		decodeOptions.inPurgeable = true;

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);

		gpuImageView = (GPUImageView) findViewById(R.id.gpuimg);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_effect).setOnClickListener(this);
		findViewById(R.id.btn_textures).setOnClickListener(this);
		findViewById(R.id.btn_natural).setOnClickListener(this);
		findViewById(R.id.btn_levels).setOnClickListener(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_stickers).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);

		container = (FrameLayout) findViewById(R.id.rl_photo);
		containerParams = container.getLayoutParams();
		// Both sides take the same screen size value, making the overlay area square.
		containerParams.width = ScreenUtils.getScreenSize(EditingActivity.this);
		containerParams.height = ScreenUtils.getScreenSize(EditingActivity.this);
		container.setLayoutParams(containerParams);
		// Tapping empty space in the container takes the selected overlay out of edit mode.
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedView != null) {
					selectedView.setInEdit(false);
				}
			}
		});

		// The image to edit is read from the application object's currentImage and becomes the
		// GPUImageView's input.
		sourceBitmap = ((MyApp)getApplication()).currentImage;
		editViews = new ArrayList<EditableView>();
		photoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		gpuImageView.setImage(sourceBitmap);
		initAdManager();
	}

	/**
	 * One instance per overlay, holding the view it was created for.
	 */
	class ViewOperationListener implements EditableView.OperationListener {
		final EditableView view;

		ViewOperationListener(EditableView v) {
			view = v;
		}

		@Override
		public void onDelete() {
			// Removes the overlay from both the tracking list and the container.
			editViews.remove(view);
			container.removeView(view);
		}

		@Override
		public void onViewIndex(EditableView v) {
		}

		@Override
		public void onSelect(EditableView v) {
			// selectedView is already set here, because every overlay is created through
			// addPhotoView, which selects it.
			selectedView.setInEdit(false);
			selectedView = v;
			selectedView.setInEdit(true);
		}
	}


}
