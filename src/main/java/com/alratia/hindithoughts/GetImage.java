/*
 * Looks up an author_id's position in AUTHOR_IDS and uses it to index parallel drawable arrays;
 * both arrays must keep that order and have one extra last entry for unknown ids.
 */
package com.alratia.hindithoughts;

import java.util.Arrays;
import java.util.List;

/**
 * Maps an author_id to that author's picture, small for the pages and large for the biography.
 */
public class GetImage {

	private static final List<String> AUTHOR_IDS = Arrays.asList("1", "2", "3", "117");
	/** Pictures in the order of AUTHOR_IDS, then the one for an unknown id. */
	private static final int[] SMALL = { R.drawable.author_1, R.drawable.author_2,
			R.drawable.author_3, R.drawable.author_117, R.drawable.author_default };
	private static final int[] BIG = { R.drawable.author_1_big, R.drawable.author_2_big,
			R.drawable.author_3_big, R.drawable.author_117_big, R.drawable.author_default_big };

	public int getImage(String authorId) {
		return SMALL[index(authorId)];
	}

	public int getBigImage(String authorId) {
		return BIG[index(authorId)];
	}

	private static int index(String authorId) {
		int i = AUTHOR_IDS.indexOf(authorId);
		// A missing id maps to the slot after the known ones: 999 gives 4, the default picture.
		return i < 0 ? AUTHOR_IDS.size() : i;
	}
}
