/*
 * Fills an array with size distinct values in 0..range-1, drawing and redrawing until each slot
 * gets an unused number.
 */
package unnamed;

import java.util.Random;

public class RandomIntUtil {

	/**
	 * 
	 * @param range
	 *            表示随机数产生的区间
	 * @param size
	 *            表示随机数的个数
	 */
	public static int[] randomDistinct(int range, int size) {
		int[] randomArray = new int[size];
		boolean existRandom = false;
		// i advances only when a draw is new, so size must not exceed range or the loop never
		// ends.
		for (int i = 0; i < size;) {
			Random random = new Random(System.currentTimeMillis());
			int numOrig = random.nextInt();
			int num = Math.abs(numOrig) % range;
			for (int j = 0; j < i; j++) {
				if (randomArray[j] == num) {
					existRandom = true;
					break;
				} else {
					existRandom = false;
				}
			}

			if (!existRandom) {
				randomArray[i] = num;
				i++;
			}
		}
		return randomArray;
	}
}
