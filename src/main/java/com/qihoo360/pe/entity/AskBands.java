/*
 * Groups a list of AskBandInfo, one separate AskBandInfo and a list of AskActionInfo. All three
 * fields start non-null, as empty lists and a default-constructed band, and each setter replaces
 * its field by reference.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;
import java.util.List;

public class AskBands {
	private List<AskBandInfo> bands = new ArrayList<AskBandInfo>();
	private AskBandInfo myBand = new AskBandInfo();
	private List<AskActionInfo> actions = new ArrayList<AskActionInfo>();
	public List<AskBandInfo> getBands() {
		return bands;
	}
	public void setBands(List<AskBandInfo> bands) {
		this.bands = bands;
	}
	public AskBandInfo getMyBand() {
		return myBand;
	}
	public void setMyBand(AskBandInfo myBand) {
		this.myBand = myBand;
	}
	public List<AskActionInfo> getActions() {
		return actions;
	}
	public void setActions(List<AskActionInfo> actions) {
		this.actions = actions;
	}
	
	
	

}
