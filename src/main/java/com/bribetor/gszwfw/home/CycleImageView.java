/*
 * A RelativeLayout that inflates one item layout into itself and exposes setters for its image and
 * its two text views. Both constructors inflate the layout and look up the child views, so every
 * setter works right after construction. The image can come from a local drawable or from a path
 * loaded through the image loader.
 */
package com.bribetor.gszwfw.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.util.BitmapUtil;

import org.bu.android.image.ImageLoaderHolder;

public class CycleImageView extends RelativeLayout {

    private Context mContext;

    private ImageView iv_qingdan = null;
    private TextView tv_qingdan_name = null;
    private TextView tv_qingdan_name_number = null;

    public CycleImageView(Context context) {
        super(context);
        // Passing true attaches the inflated children to this view, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.home_item_cycleimageview,
                this, true);
        this.mContext = context;
        iv_qingdan = (ImageView) findViewById(R.id.iv_qingdan);
        tv_qingdan_name_number = (TextView) findViewById(R.id.tv_qingdan_name_number);
        tv_qingdan_name = (TextView) findViewById(R.id.tv_qingdan_name);
    }

    public CycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_item_cycleimageview,
                this, true);
        this.mContext = context;
        iv_qingdan = (ImageView) findViewById(R.id.iv_qingdan);
        tv_qingdan_name_number = (TextView) findViewById(R.id.tv_qingdan_name_number);
        tv_qingdan_name = (TextView) findViewById(R.id.tv_qingdan_name);
    }

    public void setImageResource(String imageURL) {

        // The argument is appended to the server base URL, so it must be a path relative to it;
        // the load options are built from the ic_error_net drawable.
        ImageLoaderHolder.displayImage(Constant.SERVER_URL + imageURL,
                iv_qingdan,
                BitmapUtil.getImageOptionsSuccess(R.drawable.ic_error_net));
    }

    public void setImageResource(int id) {
        iv_qingdan.setImageResource(id);
    }

    public void setScaleType() {
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        iv_qingdan.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    public void setTextCity(String text) {
        tv_qingdan_name.setText(text);
    }

    public void setTextSizeCity(float size) {
        // The single-float overload takes the size in scaled pixels (sp).
        tv_qingdan_name.setTextSize(size);
    }

    public void setTextNumber(String text) {
        tv_qingdan_name_number.setText(text);
    }

    public void setTextSizeNumber(float size) {
        tv_qingdan_name_number.setTextSize(size);
    }

}
