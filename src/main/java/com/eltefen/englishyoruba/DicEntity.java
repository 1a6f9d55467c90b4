/*
 * Holds one row's word, meaning, favourite and history flags, sound file name, type, and note with
 * its time, as plain fields reached through accessors.
 */
package com.eltefen.englishyoruba;

import java.io.Serializable;

/**
 * One dictionary word. Serializable, because it travels between screens as the "dic" extra.
 */
public class DicEntity implements Serializable {
	/**
	 * A fixed version id keeps an entity written into an intent readable by the same class on the
	 * receiving screen.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String word;
	private String mean;
	/**
	 * 1 marks a favourite; the detail screen treats every other value as not favourite.
	 */
	private int fav;
	private int his;
	private String sound;
	private int dicType;
	private String note;
	/**
	 * The note's time in milliseconds since the epoch, which the note list formats for display.
	 */
	private long noteDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getMean() {
		return mean;
	}

	public void setMean(String mean) {
		this.mean = mean;
	}

	public int getFav() {
		return fav;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}

	public void setHis(int his) {
		this.his = his;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setDicType(int dicType) {
		this.dicType = dicType;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getNoteDate() {
		return noteDate;
	}

	public void setNoteDate(long noteDate) {
		this.noteDate = noteDate;
	}
}
