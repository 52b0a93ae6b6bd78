/*
 * Maps each tool id constant from ToolSolutionId to an Android drawable resource id, which is the
 * picture for that tool. Each ToolIdDrawable instance builds its own map when it is constructed.
 * Callers get the live map through the getter and can replace it wholesale through the setter.
 */
package com.qihoo360.pe.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 工具的id和对应的工具响应图片实体类
 *
 */
@SuppressLint("UseSparseArrays")
public class ToolIdDrawable implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * TOOL_ID_DRAWABLE_MAP保存了工具的ID和对应的图片
	 */
	private Map<Integer, Integer> TOOL_ID_DRAWABLE_MAP = new HashMap<Integer, Integer>() {
		// The map is an anonymous HashMap subclass filled by an instance initializer, so it needs
		// its own serialVersionUID. Because it is an inner class, it also keeps a reference to the
		// enclosing ToolIdDrawable.
		private static final long serialVersionUID = 1001L;

		{
			// Every constant in ToolSolutionId gets exactly one entry, 35 in all. Several tools
			// share a picture: SAFE_APP_MANAGE and SAFE_APP_UNINSTALL both map to 2130837559, and
			// SAFE_PRIVACY and SAFE_SHIELD both map to 2130837665. Keys never collide because the
			// constants are all distinct.
			put(ToolSolutionId.SAFE_APP_MANAGE,
					2130837559);
			put(ToolSolutionId.SAFE_ADB_LOCK,
					2130837550);
			put(ToolSolutionId.SAFE_BLOCK_SCREEN,
					2130837652);
			put(ToolSolutionId.SAFE_DATA_MANAGE,
					2130837576);
			put(ToolSolutionId.SAFE_BATTERY_USAGE,
					2130837701);
			put(ToolSolutionId.SAFE_EXAM,
					2130837607);
			put(ToolSolutionId.SAFE_PROTECTION,
					2130837698);
			put(ToolSolutionId.SAFE_FIREWALL,
					2130837616);
			put(ToolSolutionId.SAFE_PRIVACY,
					2130837665);
			put(ToolSolutionId.SAFE_NET_TRAFFIC,
					2130837757);
			put(ToolSolutionId.SAFE_SECURITY,
					2130837553);
			put(ToolSolutionId.SAFE_SHIELD,
					2130837665);
			put(ToolSolutionId.SAFE_SETTING,
					2130837693);
			put(ToolSolutionId.SAFE_ONE_KEY_ROOT,
					2130837720);
			put(ToolSolutionId.SAFE_FEE_SCAN,
					2130837641);
			put(ToolSolutionId.SAFE_NUMBER_QUERY,
					2130837680);
			put(ToolSolutionId.SAFE_SYSTEM_INFO,
					2130837695);
			put(ToolSolutionId.SAFE_AUTO_RUN_MANAGER,
					2130837683);
			put(ToolSolutionId.SAFE_APK_CLEAR,
					2130837556);
			put(ToolSolutionId.SAFE_APP_UNINSTALL,
					2130837559);
			put(ToolSolutionId.SAFE_BATTERY,
					2130837701);
			put(ToolSolutionId.SAFE_APP_SYSTEM,
					2130837750);
			put(ToolSolutionId.SAFE_SYS_CLEAR,
					2130837689);
			put(ToolSolutionId.SAFE_QR_SCAN,
					2130837704);
			put(ToolSolutionId.SAFE_APK_MANAGE,
					2130837556);
			put(ToolSolutionId.SAFE_APP_MOVE,
					2130837736);
			put(ToolSolutionId.SAFE_ACITVITY,
					2130837652);

			put(ToolSolutionId.SELF_WIFI_SETTING,
					2130837676);
			put(ToolSolutionId.SELF_SOFT_DOWNLOAD,
					2130837736);
			put(ToolSolutionId.SELF_REN_GONG_ROOT,
					2130837721);
			put(ToolSolutionId.SELF_AUTO_RUN_MANAGER,
					2130837670);
			put(ToolSolutionId.SELF_USB_CONNECT,
					2130837596);
			put(ToolSolutionId.SELF_GPRS_SETTING,
					2130837676);
			put(ToolSolutionId.LUDASHI_IDENTIFICATION,
					2130837695);
			put(ToolSolutionId.LUDASHI_SECOND_RECOVERY,
					2130837691);

		}
	};

	/**
	 * Returns the map itself, so any change a caller makes is seen by every later reader of this
	 * object; get on an id that is not listed returns null.
	 */
	public Map<Integer, Integer> getTOOL_ID_DRAWABLE_MAP() {
		return TOOL_ID_DRAWABLE_MAP;
	}

	/**
	 * Replaces the whole map; a null argument makes later getter calls return null.
	 */
	public void setTOOL_ID_DRAWABLE_MAP(Map<Integer, Integer> iD_DRAWABLE_MAP) {
		TOOL_ID_DRAWABLE_MAP = iD_DRAWABLE_MAP;
	}

}
