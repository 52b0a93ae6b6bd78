/*
 * A Parcelable pair of a band name and its logo URL, so it can be carried in Intents and Bundles.
 * writeToParcel and the Parcel constructor must use the same order, band first and then logo URL;
 * changing one without the other swaps the two fields.
 */
package com.qihoo360.pe.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteSupportInfo implements Parcelable{

	private String mBand;

	private String mBandLogoUrl;
	
	public RemoteSupportInfo(){
		
	}
	
	public String getBand() {
		return mBand;
	}

	public void setBand(String band) {
		this.mBand = band;
	}

	public String getBandLogoUrl() {
		return mBandLogoUrl;
	}

	public void setBandLogoUrl(String logoUrl) {
		this.mBandLogoUrl = logoUrl;
	}
	
	/**
	 * CREATOR is the static field Android uses to rebuild instances from a Parcel; it hands off to
	 * the package-private Parcel constructor.
	 */
	public static final Parcelable.Creator<RemoteSupportInfo> CREATOR = new Parcelable.Creator<RemoteSupportInfo>() {

        public RemoteSupportInfo createFromParcel(Parcel source) {
        	RemoteSupportInfo rsi = new RemoteSupportInfo(source);
            return rsi;
        }

        public RemoteSupportInfo[] newArray(int size) {
            return new RemoteSupportInfo[size];
        }
    };
    
	@Override
	public int describeContents() {
		// 0 means the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mBand);
		dest.writeString(mBandLogoUrl);
	}
	
	RemoteSupportInfo(Parcel source) {
		mBand = source.readString();
		mBandLogoUrl = source.readString();
    }
}
