/*
 * Commits fragment transactions into a container with one set of slide animations, either
 * replacing the current fragment or adding on top of it, and after each commit records the
 * FragmentManager on GszwfwApplication. The go overloads target R.id.container: the two-argument
 * form replaces and pushes onto the back stack, the three-argument form adds.
 */
package com.bribetor.gszwfw.misc;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.boot.GszwfwApplication;

/**
 * fragment跳转转换类
 */
public class FragmentHolder {

	/**
	 * Replaces without a back-stack entry, so Back does not return to the previous fragment.
	 */
	public static FragmentTransaction replaceItm(int container,
                                                 FragmentManager mFragmentManager, Fragment _fragment) {
		return replaceItm(container, false, mFragmentManager, _fragment);

	}

	public static FragmentTransaction go(FragmentManager mFragmentManager,
			Fragment _fragment) {
		return replaceItm(R.id.container, true, mFragmentManager, _fragment);
	}
    public static FragmentTransaction go(FragmentManager mFragmentManager,
                                         Fragment _fragment,boolean isHide) {
        return addItm(R.id.container, isHide, mFragmentManager, _fragment);
    }

	public static FragmentTransaction replaceItm(int container,
			boolean addToBackStack, FragmentManager mFragmentManager,
			Fragment _fragment) {
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();

		// The four ids are enter, exit, pop-enter and pop-exit in that order, so the right-slide
		// pair plays when the back stack is popped.
		fragmentTransaction.setCustomAnimations(R.anim.lib_slide_left_in,
				R.anim.lib_slide_left_out, R.anim.lib_slide_right_in,
				R.anim.lib_slide_right_out);

		fragmentTransaction.replace(container, _fragment);
		if (addToBackStack) {
			fragmentTransaction.addToBackStack(null);
		}
		// commit() schedules the transaction to run later; the returned transaction is already
		// committed and must not be committed again.
		fragmentTransaction.commit();
		GszwfwApplication.setmFragmentManager(mFragmentManager);
		return fragmentTransaction;
	}
	public static FragmentTransaction addItm(int container,
											boolean addToBackStack, FragmentManager mFragmentManager,
											Fragment _fragment) {
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();

		fragmentTransaction.setCustomAnimations(R.anim.lib_slide_left_in,
				R.anim.lib_slide_left_out, R.anim.lib_slide_right_in,
				R.anim.lib_slide_right_out);

		fragmentTransaction.add(container, _fragment);
		// here the flag decides whether the added fragment starts hidden
		if (addToBackStack) {
			fragmentTransaction.hide(_fragment);
		}
		// Unlike replaceItm, every add goes on the back stack whatever the flag says, so Back
		// removes the added fragment.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		GszwfwApplication.setmFragmentManager(mFragmentManager);
		return fragmentTransaction;
	}
}
