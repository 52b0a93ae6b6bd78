package com.qihoo360.pe.standin;

import com.qihoo360.pe.standin.StandInServer.Call;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import static com.qihoo360.pe.standin.StandInServer.obj;

/**
 * The account server's api.php: every call is a form of "parad" (the URL-encoded parameters, DES
 * encrypted with the first 8 bytes of the caller's crypt key, in Base64) and "from", which names
 * the key; "sig" inside is the MD5 of the other parameters, sorted by name, plus the sign key. The
 * answers are encrypted the same way, except the captcha picture. Logins and registrations set the
 * Q and T cookies that later calls send back. An e-mail registered with is_need_active stays
 * inactive until the link of its activation mail is opened; the mails are read at /mail?to=address.
 * The SMS of an up-SMS registration reaches it through receiveSms, as the carrier would hand it on.
 */
public class Passport {

    /** The clients the app signs in as (ApiRequest): from → {sign key, crypt key}. */
    private static final Map<String, String[]> CLIENTS = new HashMap<String, String[]>();

    static {
        CLIENTS.put("your_client_id", new String[] {"your_sign_key", "your_crypt_key"});
        CLIENTS.put("YOUR_CLIENT_AUTH_FROM", new String[] {"YOUR_CLIENT_AUTH_SIGN_KEY", "YOUR_CLIENT_AUTH_CRYPT_KEY"});
        CLIENTS.put("YOUR_APP_FROM", new String[] {"YOUR_SIGN_KEY", "YOUR_CRYPT_KEY"});
        CLIENTS.put("<app_id>", new String[] {"<app_key>", "<app_secret>"});
    }

    /** 3x5 pixel digits for the captcha, one bit per pixel, rows top down. */
    private static final int[] DIGITS = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** Accounts by qid: {qid, username, loginemail, nickname, head_pic, head_flag, secmobile{number, zone}, secemail}. */
    public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    /** The MD5 of each account's password, by qid. */
    public final Map<String, String> passwords = new HashMap<String, String>();
    /** SMS codes sent by sendSmsCode, by mobile number; the captcha texts by their sc. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    public final Map<String, String> captchas = new HashMap<String, String>();
    /** The qid each Q or T cookie value stands for. */
    public final Map<String, String> sessions = new HashMap<String, String>();
    /** Activation mails sent: {account, link}; the qid each link's code activates; the accounts still inactive. */
    public final List<Map<String, String>> activeEmails = new ArrayList<Map<String, String>>();
    private final Map<String, String> activations = new HashMap<String, String>();
    private final Set<String> inactive = new HashSet<String>();
    /** The qid registered by each up-SMS rand code. */
    private final Map<String, String> upSmsRegistrations = new HashMap<String, String>();
    /** Wrong passwords in a row, by account; from two on, a login needs a captcha. */
    private final Map<String, Integer> failures = new HashMap<String, Integer>();

    Passport(StandInServer server) {
        this.server = server;
        add("xiaoli", "", "", "小李", md5("123456"));
        add("laowang", "", "", "老王", md5("123456"));
        add("xiaozhang", "", "13577778888", "小张", md5("123456"));
        server.endpoints.put("/api.php", this::call);
        server.endpoints.put("/mail", c -> {
            StringBuilder page = new StringBuilder("<html><body>");
            for (Map<String, String> mail : activeEmails) {
                if (mail.get("account").equals(c.s("to"))) {
                    page.append("<p>请点击链接激活账号：<a href=\"").append(mail.get("link")).append("\">激活</a></p>");
                }
            }
            return page.append("</body></html>").toString();
        });
        server.endpoints.put("/active", c -> inactive.remove(activations.getOrDefault(c.s("code"), "")) ? "激活成功" : "链接已失效");
    }

    /** A new account with a qid of its own; the password is kept as the app sends it, as MD5. */
    private JSONObject add(String username, String email, String mobile, String nickname, String passwordMd5) {
        String qid = String.valueOf(90001 + users.size());
        JSONObject user = obj("qid", qid, "username", username, "loginemail", email, "nickname", nickname,
                "head_pic", server.icon("u" + qid), "head_flag", 0, "secmobile", obj("number", mobile, "zone", "+86"),
                "secemail", email);
        users.put(qid, user);
        passwords.put(qid, passwordMd5);
        return user;
    }

    /** The account a name stands for: its user name, its e-mail or its mobile number. */
    private JSONObject find(String account) {
        for (JSONObject user : users.values()) {
            if (!account.isEmpty() && (account.equals(user.optString("username")) || account.equals(user.optString("loginemail"))
                    || account.equals(user.optJSONObject("secmobile").optString("number")))) {
                return user;
            }
        }
        return null;
    }

    /** An activation mail to the account's address, with a link of its own. */
    private void mail(String account, JSONObject user) {
        String code = new BigInteger(64, random).toString(16);
        activations.put(code, user.optString("qid"));
        Map<String, String> mail = new HashMap<String, String>();
        mail.put("account", account);
        mail.put("link", server.baseUrl() + "/active?code=" + code);
        activeEmails.add(mail);
    }

    private String mailSite(String account) throws Exception {
        return server.baseUrl() + "/mail?to=" + URLEncoder.encode(account, "UTF-8");
    }

    /**
     * An SMS to the registration number: "password MD5 (or auto)##rand code##client##no" registers
     * the sending mobile, which checkMobileSmsReg then reports for that rand code.
     */
    public void receiveSms(String from, String text) {
        String[] parts = text.split("##");
        if (parts.length == 4 && find(from) == null) {
            String password = parts[0].equals("auto") ? md5(new BigInteger(64, random).toString(16)) : parts[0];
            upSmsRegistrations.put(parts[1], add(from, "", from, "", password).optString("qid"));
        }
    }

    /** The name the answers pages show for a user id: the nickname, else the user name. */
    String name(long qid) {
        JSONObject user = users.get(String.valueOf(qid));
        String name = user == null ? "" : user.optString("nickname", "");
        name = name.isEmpty() && user != null ? user.optString("username") : name;
        return name.isEmpty() ? "网友" + qid : name;
    }

    private Object call(Call c) throws Exception {
        String[] keys = CLIENTS.get(c.s("from"));
        if (keys == null) {
            return null;
        }
        String plain = new String(cipher(Cipher.DECRYPT_MODE, keys[1]).doFinal(Base64.getMimeDecoder().decode(c.s("parad"))),
                StandardCharsets.UTF_8);
        List<Map.Entry<String, String>> pairs = new ArrayList<Map.Entry<String, String>>();
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            // A pair without "=" is a null value, which the app signs as "null".
            String value = eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!name.equals("sig")) {
                pairs.add(new SimpleEntry<String, String>(name, String.valueOf(value)));
            }
            p.put(name, value == null ? "" : value);
        }
        pairs.sort(Map.Entry.comparingByKey());
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> pair : pairs) {
            signed.append(pair.getKey()).append('=').append(pair.getValue());
        }
        JSONObject answer;
        if (!md5(signed + keys[0]).equals(p.get("sig"))) {
            answer = obj("errno", 5001, "errmsg", "签名错误");
        } else if ("UserIntf.getCaptcha".equals(p.get("method"))) {
            String code = String.format("%04d", random.nextInt(10000));
            String sc = new BigInteger(64, random).toString(16);
            captchas.put(sc, code);
            c.reply.set("sc", sc);
            c.reply.set("Content-Type", "image/png");
            return StandInServer.png(102, 42, (x, y) -> {
                int digit = (x - 6) / 24;
                int col = (x - 6) % 24 / 6;
                int row = (y - 6) / 6;
                boolean ink = x >= 6 && digit < 4 && col < 3 && y >= 6 && row < 5
                        && (DIGITS[code.charAt(digit) - '0'] >> (14 - row * 3 - col) & 1) == 1;
                return ink ? 0x2050a0 : random.nextInt(12) == 0 ? 0x9ab0d0 : 0xf0f4f8;
            });
        } else {
            answer = method(c, p);
        }
        c.reply.set("Content-Type", "text/plain; charset=utf-8");
        return Base64.getEncoder().encodeToString(
                cipher(Cipher.ENCRYPT_MODE, keys[1]).doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private JSONObject method(Call c, Map<String, String> p) throws Exception {
        String method = p.getOrDefault("method", "");
        String account = p.getOrDefault("account", "").trim();
        JSONObject user = session(c.s("cookie"));
        if (method.equals("UserIntf.login")) {
            String name = p.getOrDefault("username", "").trim();
            if (failures.getOrDefault(name, 0) >= 2) {
                String code = captchas.remove(p.getOrDefault("sc", ""));
                if (!p.containsKey("uc")) {
                    return obj("errno", 5010, "errmsg", "请输入验证码");
                } else if (code == null || !code.equals(p.get("uc").trim())) {
                    return obj("errno", 5011, "errmsg", "验证码错误");
                }
            }
            user = find(name);
            if (user == null || !passwords.get(user.optString("qid")).equalsIgnoreCase(p.getOrDefault("password", ""))) {
                failures.put(name, failures.getOrDefault(name, 0) + 1);
                return obj("errno", 1036, "errmsg", "账号或密码错误");
            }
            failures.remove(name);
            if (inactive.contains(user.optString("qid"))) {
                return obj("errno", 20000, "errmsg", "账号未激活", "errdetail",
                        obj("loginEmail", user.optString("loginemail"), "mailHostUrl", mailSite(user.optString("loginemail"))));
            }
            return obj("errno", 0, "errmsg", "OK", "user", signIn(c, user));
        } else if (method.equals("CommonAccount.register")) {
            boolean bySms = "2".equals(p.get("type"));
            if (account.isEmpty() || find(account) != null) {
                return obj("errno", 1037, "errmsg", "该账号已注册");
            } else if (bySms && !p.getOrDefault("smscode", "").equals(smsCodes.get(account))) {
                return obj("errno", 1351, "errmsg", "短信验证码错误");
            }
            smsCodes.remove(account);
            String username = p.getOrDefault("userName", account);
            user = add(username, account.contains("@") ? account : "", bySms ? account : "", "", p.getOrDefault("password", ""));
            if ("1".equals(p.get("is_need_active")) && account.contains("@")) {
                inactive.add(user.optString("qid"));
                mail(account, user);
                return obj("errno", 0, "errmsg", "OK", "data", mailSite(account));
            }
            return obj("errno", 0, "errmsg", "OK", "data", signIn(c, user));
        } else if (method.equals("CommonAccount.sendSmsCode")) {
            boolean known = find(account) != null;
            if (!account.matches("1\\d{10}")) {
                return obj("errno", 1020, "errmsg", "手机号格式不正确");
            } else if ("1".equals(p.get("condition")) && !known) {
                return obj("errno", 1038, "errmsg", "该手机号还没有注册");
            } else if ("2".equals(p.get("condition")) && known) {
                return obj("errno", 1037, "errmsg", "该手机号已注册");
            }
            smsCodes.put(account, String.format("%06d", random.nextInt(1000000)));
            return obj("errno", 0, "errmsg", "OK");
        } else if (method.equals("CommonAccount.sendActiveEmail")) {
            user = find(account);
            if (user != null && inactive.contains(user.optString("qid"))) {
                mail(account, user);
            }
            return obj("errno", 0, "errmsg", "OK");
        } else if (method.equals("CommonAccount.findAccountPwd")) {
            user = find(account);
            if (user == null) {
                return obj("errno", 1038, "errmsg", "该手机号还没有注册");
            } else if (!p.getOrDefault("smscode", "").equals(smsCodes.get(account))) {
                return obj("errno", 1351, "errmsg", "短信验证码错误");
            }
            smsCodes.remove(account);
            passwords.put(user.optString("qid"), p.getOrDefault("newpwd", ""));
            return obj("errno", 0, "errmsg", "OK");
        } else if (method.equals("CommonAccount.checkMobileSmsReg")) {
            String qid = upSmsRegistrations.remove(p.getOrDefault("randCode", ""));
            if (qid != null) {
                JSONObject signedIn = signIn(c, users.get(qid));
                return obj("errno", 0, "errmsg", "OK", "data", obj("registered", "yes", "mobile", signedIn.optString("username"),
                        "qid", qid, "q", signedIn.optString("q"), "t", signedIn.optString("t")));
            }
            // Until the SMS has reached this server (receiveSms).
            return obj("errno", 0, "errmsg", "OK", "data", obj("registered", "no", "errno", 1020302, "errmsg", "还没有收到注册短信"));
        } else if (method.equals("CommonAccount.checkMobileApp")) {
            return obj("errno", 0, "errmsg", "OK", "data", new JSONObject());
        } else if (user == null) {
            return obj("errno", 1042, "errmsg", "登录状态已失效，请重新登录");
        } else if (method.equals("CommonAccount.getUserInfo")) {
            return obj("errno", 0, "errmsg", "OK", "user", user, "data", user);
        } else if (method.equals("CommonAccount.modifyNickName")) {
            String nickname = p.getOrDefault("nickname", "");
            String qid = user.optString("qid");
            user.put("nickname", !nickname.isEmpty() ? nickname : user.optString("nickname").isEmpty()
                    ? "网友" + qid.substring(qid.length() - 4) : user.optString("nickname"));
            return obj("errno", 0, "errmsg", "OK", "data", obj("nickname", user.optString("nickname")));
        }
        return obj("errno", 1001, "errmsg", "不支持的方法");
    }

    /** New Q and T cookies for the user; the user record that goes back carries them as q and t. */
    private JSONObject signIn(Call c, JSONObject user) throws Exception {
        String q = new BigInteger(128, random).toString(16);
        String t = new BigInteger(128, random).toString(16);
        sessions.put(q, user.optString("qid"));
        sessions.put(t, user.optString("qid"));
        c.reply.add("Set-Cookie", "Q=" + q + "; path=/");
        c.reply.add("Set-Cookie", "T=" + t + "; path=/");
        return new JSONObject(user.toString()).put("q", q).put("t", t);
    }

    /** The user of a "Q=..; T=.." cookie header, when both stand for the same user. */
    private JSONObject session(String cookie) {
        Map<String, String> cookies = new HashMap<String, String>();
        for (String pair : cookie.split(";")) {
            String[] nameValue = pair.trim().split("=", 2);
            cookies.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        String qid = sessions.get(cookies.getOrDefault("Q", ""));
        return qid != null && qid.equals(sessions.get(cookies.getOrDefault("T", ""))) ? users.get(qid) : null;
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 8, "DES"));
        return cipher;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
