/*
 * Compares every static int field in each nested class of the framework's R with the field of the
 * same name in the app's R class of the same nested name. Nested classes or fields the app lacks
 * are skipped.
 */
package org.bu.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/** The framework's fixed ids must be the ids that aapt gives the app's resources of the same name. */
public class RIdsTest {

	@Test
	public void sharedIdsAreEqual() throws Exception {
		int compared = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			Class<?> appType;
			try {
				appType = Class.forName("com.bribetor.gszwfw.R$" + type.getSimpleName());
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field field : type.getDeclaredFields()) {
				// Skips instance fields and non-int fields such as int[] styleable arrays.
				if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
					continue;
				}
				Field appField;
				try {
					appField = appType.getField(field.getName());
				} catch (NoSuchFieldException e) {
					continue;
				}
				assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), appField.getInt(null));
				compared++;
			}
		}
		// Fails when nothing matched, so the test cannot pass with zero comparisons.
		assertTrue("no shared id compared", compared > 0);
	}
}
