/*
 * Handles cloud push broadcasts that carry a list of task strings. Each string is parsed into a
 * CloudRecord, and its action picks which command timestamp in the shared AppData to reset and
 * which cached list to update. Uninstall and forbid results are applied in place to cloudCache's
 * uninstall and boot lists, and then the tag of every remaining entry is cleared. Each recognised
 * action marks BindManager dirty; other actions and other broadcasts are ignored.
 */
package com.qihoo360.pe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.qihoo360.pe.AppData.CloudCommandType;
import com.qihoo360.pe.entity.PcBootInfo;
import com.qihoo360.pe.entity.PcOperateItems;
import com.qihoo360.pe.entity.PcUninstallInfo;

import unnamed.AppContextHolder;
import unnamed.BindManager;
import unnamed.CloudDataManager;
import unnamed.CloudRecord;
import unnamed.ForbidRecord;
import unnamed.UninstallRecord;

public class CloudPushReceiver extends BroadcastReceiver {

    /**
     * Fetched once per receiver instance from the CloudDataManager singleton.
     */
    private CloudDataManager taskParser;
    
    public CloudPushReceiver(){
        taskParser = CloudDataManager.getInstance();
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AppData appData = AppContextHolder.appData;
		if(action.equals("com.qihoo360.pe.cloud_push")){
			ArrayList<String> array = intent.getStringArrayListExtra("extra_cloud_tasks");
			for(String element : array){
				CloudRecord record = taskParser.parse(element);
				String recordAction = record.getAction();
				// clear resets CLEAN, speed resets SPEED, uninstall resets DEEP_CLEAN and forbid
				// resets DEEP_SPEED, so isCommandFresh then reports each as not pending.
				if(recordAction.equals("clear")){
					appData.resetCommandTime(CloudCommandType.COMMAND_CLEAN);
					BindManager.getInstance().setDirty(true);
				}else if(recordAction.equals("speed")){
					appData.resetCommandTime(CloudCommandType.COMMAND_SPEED);
					BindManager.getInstance().setDirty(true);
				}else if(recordAction.equals("uninstall")){
					appData.resetCommandTime(CloudCommandType.COMMAND_DEEP_CLEAN);
					// The cast relies on the parser returning an UninstallRecord for this action.
					UninstallRecord u = (UninstallRecord)record;
					List<PcOperateItems> items = u.getUninstallItems();
					List<PcUninstallInfo> localItems = AppContextHolder.appData.cloudCache.getUninstallList();
					// On a success result, each reported id removes the first cached entry with
					// the same soft id, through the iterator so the list can shrink mid-loop.
					// Example: ids [A] against cached [A, B] leaves [B]. Other results remove
					// nothing.
					for (PcOperateItems c : items){
						Iterator<PcUninstallInfo> iter = localItems.iterator();
						boolean isSuccess = u.getResult().equals("success");
						while(iter.hasNext()){
							PcUninstallInfo app = iter.next();
							if(isSuccess&&app.getSoftId().equals(c.getId())){
								iter.remove();
								break;
							}
						}
					}
					// Tags are cleared on the remaining entries whether or not the task succeeded.
					for (PcUninstallInfo app : localItems){
						app.setTag("");
					}
					BindManager.getInstance().setDirty(true);
				}else if(recordAction.equals("forbid")){
					appData.resetCommandTime(CloudCommandType.COMMAND_DEEP_SPEED);
					ForbidRecord f = (ForbidRecord)record;
					List<PcOperateItems> items = f.getForbidItems();
					List<PcBootInfo> localItems = AppContextHolder.appData.cloudCache.getBootList();
					// On success, the first boot entry matching each id is set to forbidden when
					// the item's mode equals MODE_FORBID, and to allowed for any other mode.
					for (PcOperateItems c : items){
						Iterator<PcBootInfo> iter = localItems.iterator();
						boolean isSuccess = f.getResult().equals("success");
						while(iter.hasNext()){
							PcBootInfo item = iter.next();
							if(isSuccess&&item.getSoftId().equals(c.getId())){
								if(c.getForbidMode().equals(ForbidRecord.MODE_FORBID)){
									item.setCurBootStatus(PcBootInfo.BOOT_CURRENT_FORBID);
								}else{
									item.setCurBootStatus(PcBootInfo.BOOT_CURRENT_UNFORBID);
								}
								break;
							}
						}
					}
					for(PcBootInfo item : localItems){
						item.setTag("");
					}
					BindManager.getInstance().setDirty(true);
				}
			}
		} 
	}
}
