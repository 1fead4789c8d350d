/*
 * Builds Universal Image Loader display options; both variants scale to the exact target size and
 * decode as RGB_565, which uses two bytes per pixel and has no alpha.
 */
package com.bribetor.gszwfw.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class BitmapUtil {

    /**图片加载配置，启用内存和磁盘缓存 */
    public static DisplayImageOptions getImageOptionsSuccess() {
        DisplayImageOptions imageOptions=new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return imageOptions;
    }

    /**图片加载配置，加载失败或地址为空时显示默认图片 */
    public static DisplayImageOptions getImageOptionsSuccess(int DEFALT_IMAGE) {
        // This variant sets no memory or disk caching, and it uses the same resource id both when
        // loading fails and when the URI is empty.
        DisplayImageOptions imageOptions=new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(DEFALT_IMAGE)
                .showImageForEmptyUri(DEFALT_IMAGE)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return imageOptions;
    }


}
