package com.alratia.hindithoughts;

/**
 * Maps an author_id to that author's picture, small for the pages and large for the biography.
 */
public class GetImage {

	public int getImage(String authorId) {
		switch (authorId) {
		case "1":
			return R.drawable.author_1;
		case "2":
			return R.drawable.author_2;
		case "3":
			return R.drawable.author_3;
		case "117":
			return R.drawable.author_117;
		default:
			return R.drawable.author_default;
		}
	}

	public int getbigimage(String authorId) {
		switch (authorId) {
		case "1":
			return R.drawable.author_1_big;
		case "2":
			return R.drawable.author_2_big;
		case "3":
			return R.drawable.author_3_big;
		case "117":
			return R.drawable.author_117_big;
		default:
			return R.drawable.author_default_big;
		}
	}
}
