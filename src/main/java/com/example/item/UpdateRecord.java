package com.example.item;

/**
 * One row's backup state: favourite, history and note with its time. A null field is absent and is
 * neither written to a backup nor restored.
 */
public class UpdateRecord {
    private int id;
    private Integer favourite;
    private Integer history;
    private String note;
    private Long noteDate;

    public UpdateRecord() {
    }

    public UpdateRecord(int id, Integer favourite, Integer history, String note, Long noteDate) {
        this.id = id;
        this.favourite = favourite;
        this.history = history;
        this.note = note;
        this.noteDate = noteDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getFavourite() {
        return favourite;
    }

    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    public Integer getHistory() {
        return history;
    }

    public void setHistory(Integer history) {
        this.history = history;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getNoteDate() {
        return noteDate;
    }

    public void setNoteDate(Long noteDate) {
        this.noteDate = noteDate;
    }
}
