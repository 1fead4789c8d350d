package org.bu.android.image;

import android.content.Intent;

/**
 * 头像图片处理(拍照、相册、裁剪)
 */
public interface ImageProcessMaster {

	/**
	 * Result side of the picture requests. The framework starts no camera, gallery or crop
	 * request of its own, so no result ever belongs to it and onActivityResult ignores them.
	 */
	class ImageProcessLogic {

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		}
	}
}
