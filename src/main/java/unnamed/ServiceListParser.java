package unnamed;

import android.graphics.Color;

import com.qihoo360.pe.entity.RemoteSupportInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for the service list and the support list.
 */
class ServiceListParser implements JsonBinder {

    /**
     * Parses the "services" and "supportList" arrays into a ServiceListInfo object.
     *
     * @param target Must be a ServiceListInfo instance to populate.
     * @param source JSON wrapper with the service list.
     */
    @Override
    public void parse(Object target, JsonSource source) {
        parseServices((ServiceListInfo) target, (JsonObjectWrapper) source);
    }

    /**
     * Not used by this parser but required to satisfy the interface.
     *
     * @param target List to fill.
     * @param source JSON source.
     */
    @Override
    public void parse(List target, JsonSource source) {
        parseList(target, (JsonObjectWrapper) source);
    }

    /**
     * No-op list parser.
     *
     * @param target List to fill.
     * @param source JSON wrapper.
     */
    public void parseList(List target, JsonObjectWrapper source) {
        // no-op
    }

    /**
     * Parses the "services" and "supportList" arrays from a JSON response.
     *
     * @param target ServiceListInfo instance that will receive service data.
     * @param source Wrapper around the JSON response.
     */
    public void parseServices(ServiceListInfo target, JsonObjectWrapper source) {
        target.getServices().clear();
        target.getSupportList().clear();

        if (target != null && source != null) {
            JSONArray servicesArray = source.getJson().optJSONArray("services");
            if (servicesArray != null) {
                JsonObjectWrapper wrapper = new JsonObjectWrapper();
                for (int i = 0; i < servicesArray.length(); i++) {
                    try {
                        JSONObject jsonObj = servicesArray.getJSONObject(i);
                        wrapper.setJson(jsonObj);
                        ServiceItem info = new ServiceItem();
                        info.setId(wrapper.getString("id", info.getId()));
                        info.setName(wrapper.getString("name", info.getName()));

                        JSONArray tags = jsonObj.optJSONArray("tags");
                        if (tags != null) {
                            JsonObjectWrapper tagWrapper = new JsonObjectWrapper();
                            for (int j = 0; j < tags.length(); j++) {
                                tagWrapper.setJson(tags.getJSONObject(j));
                                ServiceTag tag = new ServiceTag();
                                tag.setTextColor(Color.parseColor(tagWrapper.getString("color", "#000000")));
                                tag.setTag(tagWrapper.getString("tag", tag.getTag()));
                                info.addTag(tag);
                            }
                        }

                        info.setImage(wrapper.getString("img", info.getImage()));
                        info.setOpenTime(wrapper.getDate("openTime", info.getOpenTime()));
                        info.setOpen(wrapper.getBoolean("isOpen", info.isOpen()));

                        target.getServices().add(info);
                    } catch (JSONException e) {
                        // skip invalid entry
                    }
                }
            }

            JSONArray supportArray = source.getJson().optJSONArray("supportList");
            if (supportArray != null) {
                JsonObjectWrapper wrapper = new JsonObjectWrapper();
                for (int i = 0; i < supportArray.length(); i++) {
                    try {
                        wrapper.setJson(supportArray.getJSONObject(i));
                        RemoteSupportInfo support = new RemoteSupportInfo();
                        support.setBand(wrapper.getString("band", support.getBand()));
                        support.setLogo(wrapper.getString("logo", support.getLogo()));
                        target.getSupportList().add(support);
                    } catch (JSONException e) {
                        // skip invalid entry
                    }
                }
            }
        }
    }
}
