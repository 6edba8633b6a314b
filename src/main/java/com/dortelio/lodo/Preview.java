package com.dortelio.lodo;

import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * CameraActivity's view: shows the camera's preview, and a tap takes the profile photo. The picture
 * is cut to a square, scaled to 128x128 and left in cameraImage for LodoView.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {
	public CameraActivity cameraActivity;
	public static Bitmap cameraImage;
	private Camera camera;

	public Preview(Context context) {
		super(context);
		getHolder().addCallback(this);
		// a new camera visit brings back no earlier picture
		cameraImage = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {}
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && camera != null)
			camera.takePicture(null, null, this);
		return true;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// A picture that does not decode brings no image back.
		Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
		cameraImage = null;
		if (picture != null) {
			int side = Math.min(picture.getWidth(), picture.getHeight());
			cameraImage = Bitmap.createScaledBitmap(Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
					(picture.getHeight() - side) / 2, side, side), 128, 128, true);
		}
		cameraActivity.finish();
	}
}
