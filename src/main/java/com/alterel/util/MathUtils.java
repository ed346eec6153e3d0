package com.alterel.util;

import java.util.Random;

/**
 * Takes the place of the platform's MathUtils.random(int, int), which current Android no longer
 * has: a whole number from min to max, both included.
 */
public class MathUtils {
	private static final Random RANDOM = new Random();

	public static int random(int min, int max) {
		return max <= min ? min : min + RANDOM.nextInt(max - min + 1);
	}
}
