package com.qihoo360.pe.entity;

/**
 * One action banner of the ask screen: its picture and the link it opens.
 */
public class AskActionInfo {
	private String pic;
	private String link;

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
