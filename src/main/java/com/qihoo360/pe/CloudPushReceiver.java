package com.qihoo360.pe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.qihoo360.pe.AppData.CloudCommandType;

import unnamed.AppContextHolder;
import unnamed.AutorunItem;
import unnamed.BindManager;
import unnamed.CloudDataManager;
import unnamed.CloudItem;
import unnamed.CloudRecord;
import unnamed.ForbidRecord;
import unnamed.InstalledApp;
import unnamed.UninstallRecord;

public class CloudPushReceiver extends BroadcastReceiver {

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
				if(recordAction.equals("clear")){
					appData.resetCommandTime(CloudCommandType.COMMAND_CLEAN);
					BindManager.getInstance().setDirty(true);
				}else if(recordAction.equals("speed")){
					appData.resetCommandTime(CloudCommandType.COMMAND_SPEED);
					BindManager.getInstance().setDirty(true);
				}else if(recordAction.equals("uninstall")){
					appData.resetCommandTime(CloudCommandType.COMMAND_DEEP_CLEAN);
					UninstallRecord u = (UninstallRecord)record;
					List<CloudItem> items = u.getUninstallItems();
					List<InstalledApp> localItems = AppContextHolder.appData.cloudCache.getInstalledApps();
					for (CloudItem c : items){
						Iterator<InstalledApp> iter = localItems.iterator();
						boolean isSuccess = u.getStatus().equals("success");
						while(iter.hasNext()){
							InstalledApp app = iter.next();
							if(isSuccess&&app.getId().equals(c.getId())){
								iter.remove();
								break;
							}
						}
					}
					for (InstalledApp app : localItems){
						app.setTag("");
					}
					BindManager.getInstance().setDirty(true);
				}else if(recordAction.equals("forbid")){
					appData.resetCommandTime(CloudCommandType.COMMAND_DEEP_SPEED);
					ForbidRecord f = (ForbidRecord)record;
					List<CloudItem> items = f.getForbidItems();
					List<AutorunItem> localItems = AppContextHolder.appData.cloudCache.getAutorunItems();
					for (CloudItem c : items){
						Iterator<AutorunItem> iter = localItems.iterator();
						boolean isSuccess = f.getStatus().equals("success");
						while(iter.hasNext()){
							AutorunItem item = iter.next();
							if(isSuccess&&item.getId().equals(c.getId())){
								if(c.getForbidMode().equals(ForbidRecord.MODE_FORBID)){
									item.setState(AutorunItem.STATE_FORBIDDEN);
								}else{
									item.setState(AutorunItem.STATE_ALLOWED);
								}
								break;
							}
						}
					}
					for(AutorunItem item : localItems){
						item.setTag("");
					}
				}
			}
		} 
	}
}
