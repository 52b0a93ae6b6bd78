package com.qihoo360.pe.standin;

import com.qihoo360.pe.standin.StandInServer.Call;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.qihoo360.pe.standin.StandInServer.error;
import static com.qihoo360.pe.standin.StandInServer.obj;
import static com.qihoo360.pe.standin.StandInServer.ok;

/**
 * Remote help: the service list and hours, SMS codes and their check, starting a remote session,
 * appointments (a call-back for a verified phone, or a one-hour slot on a day), and the PC a phone
 * controls (bind, state, commands, unbind). The signed "key" of these calls is not checked: its
 * salt in the app is a placeholder.
 */
public class RemoteDesk {

    /** Appointment slots a day has per hour, from 9:00 to 21:00. */
    private static final int SLOTS = 3;

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** {id, code (the problem type RemoteAppointActivity maps the id to), name, tags[{color, tag}], isOpen}. */
    public final List<JSONObject> services = new ArrayList<JSONObject>();
    public final JSONObject workTime = obj("toast_string", "远程服务时间为每天9:00-21:00，请在服务时间内使用",
            "start_hour", 9, "start_minute", 0, "end_hour", 21, "end_minute", 0);
    /** The last SMS code sent to each mobile, when it went, how many went on which day. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Long> smsTimes = new HashMap<String, Long>();
    private final Map<String, Integer> smsCounts = new HashMap<String, Integer>();
    /** When each mobile last passed the code check; the remote sessions started ("mobile service"). */
    public final Map<String, Long> verified = new HashMap<String, Long>();
    public final List<String> sessions = new ArrayList<String>();
    /** Call-backs by mobile: {qid, mobile, problemType, bTime, eTime, used}. */
    public final Map<String, JSONObject> callbacks = new LinkedHashMap<String, JSONObject>();
    /** Slot appointments by qid: {date (yyyyMMdd), hour, problemType, mobile}; slots taken by "date hour". */
    public final Map<String, JSONObject> appointments = new LinkedHashMap<String, JSONObject>();
    public final Map<String, Integer> taken = new HashMap<String, Integer>();
    /** PCs by pcMid: {code (shown on the PC for binding), uncleanTime (minutes), lastBootTime (how long it took, ms), uninstallList, bootList, refuses}. */
    public final Map<String, JSONObject> pcs = new LinkedHashMap<String, JSONObject>();
    /** Bindings by phoneMid: {useId, pcMid, bindTime, bindId, mobile, qid (the phone's user)}; the commands as tasks. */
    public final Map<String, JSONObject> bindings = new HashMap<String, JSONObject>();
    public final List<JSONObject> commands = new ArrayList<JSONObject>();
    private long nextBindId = 3001;

    RemoteDesk(StandInServer server) {
        this.server = server;
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 30);
        services.add(obj("id", "1", "code", "15", "name", "手机系统优化", "isOpen", true,
                "tags", new JSONArray().put(obj("color", "#ff7e00", "tag", "免费")).put(obj("color", "#3cb371", "tag", "热门"))));
        services.add(obj("id", "2", "code", "18", "name", "软件安装与卸载", "isOpen", true,
                "tags", new JSONArray().put(obj("color", "#ff7e00", "tag", "免费"))));
        services.add(obj("id", "3", "code", "16", "name", "手机故障排查", "isOpen", false,
                "openTime", new SimpleDateFormat("yyyy-MM-dd").format(later.getTime()),
                "tags", new JSONArray().put(obj("color", "#1e90ff", "tag", "即将开放"))));
        pcs.put("pc0001", obj("name", "书房的电脑", "code", "246810", "uncleanTime", 3 * 24 * 60, "lastBootTime", 95000,
                "uninstallList", new JSONArray().put(soft("s1", "下载助手")).put(soft("s2", "看图工具")).put(soft("s3", "游戏大厅")),
                "bootList", new JSONArray().put(boot("b1", "输入法", "1", "打字要用，建议保留"))
                        .put(boot("b2", "更新助手", "0", "可以禁止，不影响使用")).put(boot("b3", "网盘同步", "0", "用的时候再打开即可"))));

        server.endpoints.put("/json/remote_work_time.json", c -> ok(workTime));
        // The bands the remote client supports are the bands of the phones the server knows.
        server.endpoints.put("/json/remote_service_list_2.json", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject service : services) {
                JSONObject shown = new JSONObject(service.toString()).put("img", server.icon("s" + service.optString("id")));
                shown.remove("code");
                list.put(shown);
            }
            JSONArray bands = new JSONArray();
            for (String band : server.bands()) {
                bands.put(obj("band", band, "logo", server.icon(band)));
            }
            return ok(obj("services", list, "supportList", bands));
        });
        server.endpoints.put("/send_mobile_code.php", this::sendCode);
        server.endpoints.put("/send_mobile_message.php", this::sendCode);
        server.endpoints.put("/send_mobile_verify.php", c -> {
            boolean right = !c.s("code").isEmpty() && c.s("code").equals(smsCodes.get(c.s("mobile")));
            if (right) {
                verified.put(c.s("mobile"), System.currentTimeMillis());
            }
            return ok(obj("authentiCode", obj("status", right ? "ok" : "err")));
        });
        // A session starts for an open service and a mobile checked within the last half hour.
        server.endpoints.put("/mobile_remote_service.php", c -> {
            JSONObject service = service("id", c.s("service_id"));
            Long checked = verified.get(c.s("mobile"));
            boolean ok = service != null && service.optBoolean("isOpen") && checked != null
                    && System.currentTimeMillis() - checked < 1800000L;
            if (ok) {
                sessions.add(c.s("mobile") + " " + c.s("service_id"));
            }
            return ok(obj("connstate", obj("status", ok ? "ok" : "err")));
        });
        server.endpoints.put("/mobile_reservation.php", this::reservation);
        server.endpoints.put("/phone/mobile_bind_submit", c -> {
            String pcMid = null;
            for (Map.Entry<String, JSONObject> pc : pcs.entrySet()) {
                pcMid = pc.getValue().optString("code").equals(c.s("code").trim()) ? pc.getKey() : pcMid;
            }
            if (!c.s("mobile").matches("1\\d{10}")) {
                return error(1011, "手机号不正确，请重新填写");
            } else if (pcMid == null || c.s("phoneMid").isEmpty()) {
                return error(1012, "验证码不正确，请查看电脑上显示的验证码");
            }
            JSONObject binding = obj("useId", "u" + c.s("mobile"), "pcMid", pcMid, "bindTime", System.currentTimeMillis(),
                    "bindId", String.valueOf(nextBindId++), "mobile", c.s("mobile"), "qid", c.s("qid"));
            bindings.put(c.s("phoneMid"), binding);
            return ok(binding);
        });
        server.endpoints.put("/phone/mobile_bind_query", c -> bound(c) == null ? unbound() : ok(bound(c)));
        server.endpoints.put("/phone/get_pc_info", c -> {
            JSONObject pc = bound(c) == null ? null : pcs.get(c.s("pcMid"));
            return pc == null ? unbound() : ok(obj("statusInfo", obj("uncleanTime", pc.optLong("uncleanTime"),
                    "lastBootTime", pc.optLong("lastBootTime")), "uninstallList", pc.optJSONArray("uninstallList"),
                    "bootList", pc.optJSONArray("bootList")));
        });
        server.endpoints.put("/phone/execute_instruction", this::execute);
        server.endpoints.put("/phone/mobile_bind_remove", c -> {
            JSONObject binding = bound(c);
            if (binding == null || !binding.optString("bindId").equals(c.s("bindId"))) {
                return unbound();
            }
            bindings.remove(c.s("phoneMid"));
            return ok(new JSONObject());
        });
    }

    private JSONObject soft(String id, String name) {
        return obj("softId", id, "softName", name, "softIcon", server.icon(id));
    }

    /** An autorun: rate is the advice ("0" forbid it), curBootStatus "1" while it starts with the PC. */
    private JSONObject boot(String id, String name, String rate, String desc) {
        return obj("softId", id, "softName", name, "softIcon", server.icon(id), "rate", rate, "desc", desc, "curBootStatus", "1");
    }

    private JSONObject service(String field, String value) {
        for (JSONObject service : services) {
            if (service.optString(field).equals(value)) {
                return service;
            }
        }
        return null;
    }

    /**
     * A new code for the mobile ("ok"); within a minute of the last one the same code again
     * ("being"); after five in a day, none ("limit").
     */
    private Object sendCode(Call c) {
        String mobile = c.s("mobile");
        String day = mobile + " " + new SimpleDateFormat("yyyyMMdd").format(new Date());
        Long last = smsTimes.get(mobile);
        if (!mobile.matches("1\\d{10}")) {
            return ok(obj("sms", obj("status", "fail")));
        } else if (last != null && System.currentTimeMillis() - last < 60000) {
            return ok(obj("sms", obj("status", "being", "code", smsCodes.get(mobile))));
        } else if (smsCounts.getOrDefault(day, 0) >= 5) {
            return ok(obj("sms", obj("status", "limit")));
        }
        smsCounts.put(day, smsCounts.getOrDefault(day, 0) + 1);
        smsTimes.put(mobile, System.currentTimeMillis());
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ok(obj("sms", obj("status", "ok", "code", smsCodes.get(mobile))));
    }

    private Object reservation(Call c) throws Exception {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        String type = c.s("type");
        String qid = c.s("qid");
        if (type.equals("timerange")) {
            // One entry per hour of the day, so the app's index is the hour.
            JSONArray list = new JSONArray();
            for (int hour = 0; hour < 24; hour++) {
                boolean open = hour >= workTime.optInt("start_hour") && hour < workTime.optInt("end_hour");
                list.put(obj("number", open ? SLOTS : 0, "usenum", taken.getOrDefault(c.s("datetime") + " " + hour, 0),
                        "txt", hour + ":00-" + (hour + 1) + ":00", "val", String.format("%02d", hour)));
            }
            return ok(obj("orderList", list));
        } else if (type.equals("insert")) {
            JSONObject old = appointments.get(qid);
            String slot = c.s("begin_time") + " " + c.n("end_time", -1);
            Date start = slotStart(c.s("begin_time"), c.n("end_time", -1));
            if (qid.isEmpty() || start == null || start.getTime() < now) {
                return status("fail");
            } else if (old != null && slotStart(old.optString("date"), old.optLong("hour")).getTime() + 3600000L > now) {
                return status("exists");
            } else if (taken.getOrDefault(slot, 0) >= SLOTS) {
                return status("limit");
            }
            taken.put(slot, taken.getOrDefault(slot, 0) + 1);
            appointments.put(qid, obj("date", c.s("begin_time"), "hour", c.n("end_time", -1),
                    "problemType", c.s("problem_type"), "mobile", c.s("mobile")));
            return status("ok");
        } else if (type.equals("showlist")) {
            JSONObject a = appointments.get(qid);
            if (a == null) {
                return ok(obj("valid", false));
            }
            long start = slotStart(a.optString("date"), a.optLong("hour")).getTime();
            return ok(obj("valid", true, "used", 0, "expired", start + 3600000L < now ? 1 : 0, "bTime", time.format(new Date(start)),
                    "eTime", time.format(new Date(start + 3600000L)), "proName", problem(a.optString("problemType"))));
        } else if (type.equals("cancel")) {
            JSONObject a = appointments.remove(qid);
            if (a != null) {
                taken.computeIfPresent(a.optString("date") + " " + a.optLong("hour"), (slot, n) -> n - 1);
            }
            return status(a == null ? "fail" : "ok");
        } else if (type.equals("insertnew")) {
            // A call-back, for a mobile that passed the code check: from now until the end of
            // the next working day's hours.
            String mobile = c.s("mobile");
            JSONObject old = callbacks.get(mobile);
            Calendar end = Calendar.getInstance();
            if (end.get(Calendar.HOUR_OF_DAY) >= workTime.optInt("end_hour")) {
                end.add(Calendar.DAY_OF_MONTH, 1);
            }
            end.set(Calendar.HOUR_OF_DAY, workTime.optInt("end_hour"));
            end.set(Calendar.MINUTE, workTime.optInt("end_minute"));
            end.set(Calendar.SECOND, 0);
            if (!verified.containsKey(mobile)) {
                return status("fail");
            } else if (old != null && old.optInt("used") == 0 && time.parse(old.optString("eTime")).getTime() > now) {
                return status("exists");
            }
            callbacks.put(mobile, obj("qid", qid, "mobile", mobile, "problemType", c.s("problem_type"),
                    "bTime", time.format(new Date(now)), "eTime", time.format(end.getTime()), "used", 0));
            return status("ok");
        } else if (type.equals("showlistnew")) {
            JSONObject a = callbacks.get(c.s("mobile"));
            if (a == null) {
                return ok(obj("phoneAppoint", false, "valid", false));
            }
            return ok(obj("phoneAppoint", true, "valid", true, "used", a.optInt("used"),
                    "expired", time.parse(a.optString("eTime")).getTime() < now ? 1 : 0, "moblie", a.optString("mobile"),
                    "bTime", a.optString("bTime"), "eTime", a.optString("eTime"), "proName", problem(a.optString("problemType"))));
        }
        return error(1002, "参数错误");
    }

    private static String status(String status) {
        return ok(obj("orderStat", obj("status", status)));
    }

    /** The start of an hour slot on a yyyyMMdd day; null when either is not one. */
    private static Date slotStart(String day, long hour) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            return hour < 0 || hour > 23 ? null : new Date(format.parse(day).getTime() + hour * 3600000L);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The name of a problem type: a service's, or the phone-expert call of the slot appointments. */
    private String problem(String code) {
        JSONObject service = service("code", code);
        return service != null ? service.optString("name") : "手机专家电话服务";
    }

    /** The binding of the call's phone, when it names the bound PC and user. */
    private JSONObject bound(Call c) {
        JSONObject binding = bindings.get(c.s("phoneMid"));
        return binding != null && binding.optString("pcMid").equals(c.s("pcMid"))
                && binding.optString("useId").equals(c.s("userId")) ? binding : null;
    }

    private static String unbound() {
        return error(1015, "手机与电脑已解除绑定");
    }

    /**
     * The PC carries a command out at once, unless its user refuses the phone's commands (refuses
     * true in its state): clear empties the rubbish (a megabyte gathers each hour since the last
     * clean), speed turns off the autoruns whose advice is to forbid them and restarts it lighter,
     * uninstall removes the items it has, forbid sets each of its autoruns that is an item by the
     * item's forbidMode. Each command is kept as a task, and its
     * result goes by push to the user who bound the phone: {taskId, action, result ("success",
     * "refuse", or "fail" when none of the items was there), pcMid, phoneMid, pushTime, cleanSize
     * (clear), items [{id, name, forbidMode (forbid)}] done}.
     */
    private Object execute(Call c) throws Exception {
        JSONObject binding = bound(c);
        JSONObject pc = binding == null ? null : pcs.get(c.s("pcMid"));
        if (pc == null) {
            return unbound();
        }
        String action = c.s("action");
        JSONArray items = new JSONArray(c.s("operateItems").isEmpty() ? "[]" : c.s("operateItems"));
        Map<String, String> modes = new HashMap<String, String>();
        for (int i = 0; i < items.length(); i++) {
            modes.put(items.getJSONObject(i).optString("id"), items.getJSONObject(i).optString("forbidMode"));
        }
        if (!action.matches("clear|speed|uninstall|forbid")) {
            return error(1002, "参数错误");
        }
        JSONObject task = obj("taskId", "task" + (commands.size() + 1), "action", action, "pcMid", c.s("pcMid"),
                "phoneMid", c.s("phoneMid"), "operateItems", items, "time", System.currentTimeMillis());
        commands.add(task);
        JSONArray done = new JSONArray();
        if (pc.optBoolean("refuses")) {
            task.put("result", "refuse");
        } else if (action.equals("clear")) {
            task.put("cleanSize", pc.optLong("uncleanTime") / 60);
            pc.put("uncleanTime", 0);
        } else if (action.equals("speed")) {
            // It turns off the autoruns advised against, then, restarted, boots in half a minute and
            // a quarter more for each autorun it still starts.
            long boot = 30000;
            JSONArray boots = pc.getJSONArray("bootList");
            for (int i = 0; i < boots.length(); i++) {
                JSONObject soft = boots.getJSONObject(i);
                if (soft.optString("rate").equals("0") && soft.optString("curBootStatus").equals("1")) {
                    soft.put("curBootStatus", "0");
                    done.put(obj("id", soft.optString("softId"), "name", soft.optString("softName")));
                }
                boot += soft.optString("curBootStatus").equals("1") ? 15000 : 0;
            }
            pc.put("lastBootTime", boot);
        } else if (action.equals("uninstall")) {
            JSONArray left = new JSONArray();
            JSONArray softs = pc.getJSONArray("uninstallList");
            for (int i = 0; i < softs.length(); i++) {
                if (!modes.containsKey(softs.getJSONObject(i).optString("softId"))) {
                    left.put(softs.getJSONObject(i));
                } else {
                    done.put(obj("id", softs.getJSONObject(i).optString("softId"), "name", softs.getJSONObject(i).optString("softName")));
                }
            }
            pc.put("uninstallList", left);
        } else {
            JSONArray boots = pc.getJSONArray("bootList");
            for (int i = 0; i < boots.length(); i++) {
                String mode = modes.get(boots.getJSONObject(i).optString("softId"));
                if (mode != null) {
                    boots.getJSONObject(i).put("curBootStatus", mode.equals("forbid") ? "0" : "1");
                    done.put(obj("id", boots.getJSONObject(i).optString("softId"), "name", boots.getJSONObject(i).optString("softName"),
                            "forbidMode", mode));
                }
            }
        }
        task.put("result", task.optString("result", items.length() > 0 && done.length() == 0 ? "fail" : "success"));
        task.put("done", done);
        server.push.queue(binding.optString("qid"), obj("taskId", task.optString("taskId"), "action", action,
                "result", task.optString("result"), "pcMid", c.s("pcMid"), "phoneMid", c.s("phoneMid"),
                "pushTime", System.currentTimeMillis(), "cleanSize", task.opt("cleanSize"), "items", done));
        return ok(new JSONObject());
    }
}
