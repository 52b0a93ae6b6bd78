/*
 * Fills a RemoteServiceInfo from the "business" object of the service-list response. Each element
 * of "services" becomes a RemoteServiceItem with its tags, and each element of "supportList"
 * becomes a RemoteSupportInfo. Only the single-object load does any work; the list overload is
 * empty. Each lookup passes the new object's current getter value as its fallback.
 */
package unnamed;

import android.graphics.Color;

import com.qihoo360.pe.entity.RemoteServiceInfo;
import com.qihoo360.pe.entity.RemoteServiceItem;
import com.qihoo360.pe.entity.RemoteSupportInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RemoteServiceInfoParser implements ObjectLoader<RemoteServiceInfo, JsonReader> {

    @Override
    public void load(List<RemoteServiceInfo> objList, JsonReader reader) {
    }

    @Override
    public void load(RemoteServiceInfo info, JsonReader reader) {
    	// Both lists are cleared first, so loading twice replaces the entries rather than
    	// appending to them.
    	info.getItems().clear();
        info.getSupportInfos().clear();
        if (info != null && reader != null) {
        	JSONArray servicesArray = reader.getJson().optJSONArray("services");
        	if (servicesArray != null) {
        		// One reader is reused for every element by re-pointing it with setJson.
        		JsonReader proReader = new JsonReader();
        		for (int i = 0; i < servicesArray.length(); ++i) {
        			// A JSONException anywhere in an element, including a tag that is not an
        			// object, drops that whole service item, and the loop continues with the next
        			// element.
        			try {
        				JSONObject jsonObject = servicesArray.getJSONObject(i);
        				proReader.setJson(jsonObject);
        				RemoteServiceItem item = new RemoteServiceItem();
        			    item.setId(proReader.getString("id", item.getId()));
        			    item.setName(proReader.getString("name", item.getName()));
        			    
        			    JSONArray tagsArray = jsonObject.optJSONArray("tags");
        			    if (tagsArray != null) {
        			    	JsonReader tagsReader = new JsonReader();
        			    	for (int j = 0; j < tagsArray.length(); ++j) {
        			    		JSONObject tagObj = tagsArray.getJSONObject(j);
        			    		tagsReader.setJson(tagObj);
        			    		RemoteServiceItem.Tag tag = new RemoteServiceItem.Tag();
        			    		// A missing color falls back to "#000000". Color.parseColor throws
        			    		// IllegalArgumentException for text it cannot parse. That is not a
        			    		// JSONException, so it leaves this method.
        			    		tag.setTextColor(Color.parseColor(tagsReader.getString("color", "#000000")));
        			    		tag.setTag(tagsReader.getString("tag", tag.getTag()));
        			    		item.addTag(tag);
        			    	}
        			    }
        			    // openTime goes through the reader's date lookup and isOpen through
        			    // getBoolOr. The item is added only after every field has been read.
        			    item.setImgUrl(proReader.getString("img", item.getIconUrl()));
        			    item.setOpenTime(proReader.getDate("openTime", item.getOpenTime()));
        			    item.setIsOpen(proReader.getBoolOr("isOpen", item.isOpen()));
        			    info.getItems().add(item);
        			} catch (JSONException e) {
        			}
        		}
        	}
        	
        	JSONArray bandsArray = reader.getJson().optJSONArray("supportList");
        	if (bandsArray != null) {
        		JsonReader proReader = new JsonReader();
        		for (int i = 0; i < bandsArray.length(); ++i) {
        			// An entry in supportList that is not an object is skipped the same way.
        			try {
        				JSONObject jsonObject = bandsArray.getJSONObject(i);
        				proReader.setJson(jsonObject);
        				RemoteSupportInfo supportInfo = new RemoteSupportInfo();
        				supportInfo.setBand(proReader.getString("band", supportInfo.getBand()));
        				supportInfo.setBandLogoUrl(proReader.getString("logo",
        																supportInfo.getBandLogoUrl()));
        				info.getSupportInfos().add(supportInfo);
        			} catch (JSONException e) {
        			}
        		}
        	}
        }
        
    }
    
}
