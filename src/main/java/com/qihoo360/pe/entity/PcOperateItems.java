package com.qihoo360.pe.entity;

/**
 * One item of a PC command and of its pushed result: the software or autorun id, its name and, for
 * autoruns, the forbid mode (ForbidRecord.MODE_FORBID or MODE_RECOVER).
 */
public class PcOperateItems {
	private String id;
	private String name;
	private String forbidMode;

	public PcOperateItems(String id, String name, String forbidMode) {
		this.id = id;
		this.name = name;
		this.forbidMode = forbidMode;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getForbidMode() {
		return forbidMode;
	}
}
