package org.bu.android.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BuValidatorsTest {

	@Test
	public void phoneIsElevenDigitsStartingWithOne() {
		assertTrue(BuRegExpValidator.isHandlerPhone("13800138000"));
		assertFalse(BuRegExpValidator.isHandlerPhone("1380013800"));
		assertFalse(BuRegExpValidator.isHandlerPhone("23800138000"));
		assertFalse(BuRegExpValidator.isHandlerPhone(null));
	}

	@Test
	public void passwordIsSixToSixteenCharacters() {
		assertFalse(BuRegExpValidator.IsPassword("12345"));
		assertTrue(BuRegExpValidator.IsPassword("123456"));
		assertTrue(BuRegExpValidator.IsPassword("abcdefgh12345678"));
		assertFalse(BuRegExpValidator.IsPassword("abcdefgh123456789"));
		assertFalse(BuRegExpValidator.IsPassword("abc 123"));
	}

	@Test
	public void numbersAndEmails() {
		assertTrue(BuRegExpValidator.IsNumber("0123"));
		assertFalse(BuRegExpValidator.IsNumber("12a"));
		assertTrue(BuRegExpValidator.IsIntNumber("42"));
		assertFalse(BuRegExpValidator.IsIntNumber("4.2"));
		assertFalse(BuRegExpValidator.IsIntNumber("99999999999"));
		assertTrue(BuRegExpValidator.isEmail("a.b@example.com"));
		assertFalse(BuRegExpValidator.isEmail("a.b@example"));
	}

	@Test
	public void emptyIsNullOrNothing() {
		assertTrue(BuStringUtils.isEmpety(null));
		assertTrue(BuStringUtils.isEmpety(""));
		assertFalse(BuStringUtils.isEmpety(" "));
	}
}
