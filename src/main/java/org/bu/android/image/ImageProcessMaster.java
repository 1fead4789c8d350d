package org.bu.android.image;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像图片处理(拍照、相册、裁剪)
 */
public interface ImageProcessMaster {

	/**
	 * Picks a picture from the gallery for the fragment and hands on a local copy of it.
	 */
	class ImageProcessLogic {

		/** Request code of the gallery pick (fits the fragment's 16 bits). */
		public static final int PICK_PHOTO = 0x1e1;

		/** Told the path of the picked picture's copy. */
		public interface OnImageListener {
			void onImage(String path);
		}

		private final Fragment fragment;
		private final OnImageListener listener;

		public ImageProcessLogic(Fragment fragment, OnImageListener listener) {
			this.fragment = fragment;
			this.listener = listener;
		}

		/** Opens the gallery; the answer comes back through onActivityResult. */
		public void pickPhoto() {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			fragment.startActivityForResult(intent, PICK_PHOTO);
		}

		/**
		 * A picked picture is copied to head.jpg in the cache folder, whose path the listener gets.
		 * Other requests, a cancel and an unreadable picture are ignored.
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
				return;
			}
			File file = new File(fragment.getActivity().getCacheDir(), "head.jpg");
			InputStream in = null;
			OutputStream out = null;
			try {
				in = fragment.getActivity().getContentResolver().openInputStream(data.getData());
				out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				closeQuietly(in);
				closeQuietly(out);
			}
			listener.onImage(file.getPath());
		}

		private static void closeQuietly(Closeable c) {
			if (c != null) {
				try {
					c.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
