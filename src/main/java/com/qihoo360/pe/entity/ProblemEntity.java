package com.qihoo360.pe.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ProblemEntityCreator;

/**
 * One problem found by a phone scan: the query to ask about it and the text shown for it.
 */
public class ProblemEntity implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ProblemEntityCreator();

	private String query;
	private String description;

	public ProblemEntity(String query, String description) {
		this.query = query;
		this.description = description;
	}

	public ProblemEntity(Parcel in) {
		query = in.readString();
		description = in.readString();
	}

	public String getDescription() {
		return description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(query);
		dest.writeString(description);
	}
}
