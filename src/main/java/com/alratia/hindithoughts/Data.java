/*
 * Mutable holder for one thought row's fields as strings; the favorite flag is the only field that
 * can change after construction, through setFavorite, so a page can flip its state without
 * rebuilding the object.
 */
package com.alratia.hindithoughts;

/**
 * One thought row as the pages bind it; favorite is "0" or "1".
 */
public class Data {

	private String id;
	private String thought;
	private String author;
	private String favorite;
	private String authorId;
	private String detail;

	public Data(String id, String thought, String author, String favorite,
			String authorId, String detail) {
		this.id = id;
		this.thought = thought;
		this.author = author;
		this.favorite = favorite;
		this.authorId = authorId;
		this.detail = detail;
	}

	public String getID() {
		return id;
	}

	public String getThought() {
		return thought;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
}
