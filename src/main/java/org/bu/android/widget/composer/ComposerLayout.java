package org.bu.android.widget.composer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Expandable button menu. In XML the first child is the hub button, which toggles the menu; the other
 * children are the menu items, hidden until the menu is expanded.
 */
public class ComposerLayout extends FrameLayout {

	private boolean show = false;

	public ComposerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			getChildAt(0).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (show) {
						collapse();
					} else {
						expand();
					}
				}
			});
		}
		setItemsVisibility(View.GONE);
	}

	/** Whether the menu items are showing. */
	public boolean isShow() {
		return show;
	}

	/** Shows the menu items. */
	public void expand() {
		show = true;
		setItemsVisibility(View.VISIBLE);
	}

	/** Hides the menu items. */
	public void collapse() {
		show = false;
		setItemsVisibility(View.GONE);
	}

	private void setItemsVisibility(int visibility) {
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(visibility);
		}
	}
}
