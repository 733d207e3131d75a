// Stand-in server, start and account endpoints: device login, password login, device registration, the
// version / connection check and the update's package file. Accounts, their devices and dealers come from
// data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;

class AccountApi {
    /** How many devices one account may register. */
    static final int MAX_DEVICES = 3;

    static void register(final StandInServer s) {
        // The device id alone logs in.
        s.on("/agent/login/domaclogin.do", req -> {
            JsonObject dev = s.find("devices", "crmdevMac", req.s("crmdevmac"));
            if (dev == null) return StandInServer.error("ERR_100001", "设备尚未注册");
            return login(s, s.find("accounts", "crmid", dev.get("crmid").getAsString()), dev);
        });
        // Account (id or phone) and password; the device is the one the app sends, registered or not.
        s.on("/agent/login/dopwdlogin.do", req -> {
            JsonObject acc = s.find("accounts", "crmid", req.s("userid"));
            if (acc == null) acc = s.find("accounts", "crmphone", req.s("userid"));
            if (acc == null) return StandInServer.error("ERR_100006", "帐户不存在");
            if (!acc.get("crmpwd").getAsString().equals(req.s("crmpwd"))) return StandInServer.error("ERR_100006", "密码错误");
            JsonObject dev = s.find("devices", "crmdevMac", req.s("crmdevmac"));
            if (dev == null) {
                dev = new JsonObject();
                dev.addProperty("crmdevMac", req.s("crmdevmac"));
                dev.addProperty("crmid", acc.get("crmid").getAsString());
                dev.addProperty("state", "ok");
            }
            return login(s, acc, dev);
        });
        // Binds this device to the account whose code (crmid) is typed, with the phone, owner and password.
        s.on("/agent/login/doregistphone.do", req -> {
            JsonObject acc = s.find("accounts", "crmid", req.s("crmid"));
            if (acc == null) return StandInServer.error("ERR_100008", "门店编码不存在");
            if ("deleted".equals(acc.get("state").getAsString())) return StandInServer.error("ERR_100004", "帐户已删除");
            if ("locked".equals(acc.get("state").getAsString())) return StandInServer.error("ERR_100003", "帐户已禁用");
            if (s.find("devices", "crmdevMac", req.s("crmdevmac")) != null) return StandInServer.error("ERR_100002", "设备已经注册");
            if (s.where("devices", "crmid", req.s("crmid")).size() >= MAX_DEVICES) return StandInServer.error("ERR_100007", "设备数量已满");
            JsonArray devices = s.table("devices");
            JsonObject dev = new JsonObject();
            dev.addProperty("id", devices.size() + 1);
            dev.addProperty("crmdevCd", "D" + (devices.size() + 1));
            dev.addProperty("crmdevMac", req.s("crmdevmac"));
            dev.addProperty("crmid", req.s("crmid"));
            dev.addProperty("state", "ok");
            devices.add(dev);
            acc.addProperty("crmphone", req.s("crmphone"));
            acc.addProperty("crmpwd", req.s("crmpwd"));
            acc.addProperty("crmname", req.s("crmname"));
            return login(s, acc, dev);
        });
        // The newest version of the app.
        s.on("/general/getappversion.do", req -> StandInServer.success("entity", s.db.get("appVersion")));
        // The package file that the version record names, kept beside this class: a stand-in file, not a real
        // package. Any other name is no endpoint, so it gets 404.
        final String apk = s.db.getAsJsonObject("appVersion").get("apkName").getAsString();
        s.on("/" + apk, req -> Files.readAllBytes(Paths.get(AccountApi.class.getResource(apk).toURI())));
    }

    /** The login reply for an account on a device, or the error its state gives. */
    static JsonObject login(StandInServer s, JsonObject acc, JsonObject dev) {
        String state = "ok".equals(dev.get("state").getAsString()) ? acc.get("state").getAsString() : dev.get("state").getAsString();
        if ("locked".equals(state)) return StandInServer.error("ERR_100003", "设备被禁用");
        if ("deleted".equals(state)) return StandInServer.error("ERR_100004", "设备被删除");
        if ("badapp".equals(state)) return StandInServer.error("ERR_100005", "异常的应用程序");
        JsonObject dealer = s.find("dealers", "kunnr", acc.get("kunnr").getAsString());
        JsonObject d = new JsonObject();
        d.add("id", dev.get("id"));
        d.add("crmdevCd", dev.get("crmdevCd"));
        d.add("crmdevMac", dev.get("crmdevMac"));
        for (String k : new String[]{"crmid", "crmkey", "crmname", "crmphone", "crmtype"}) d.add(k, acc.get(k));
        JsonObject crm = dealer.deepCopy();
        for (String k : new String[]{"menu", "plant", "inchs", "kunnrLpphone", "kunnrRegiststat"}) crm.remove(k);
        JsonObject ent = new JsonObject();
        ent.addProperty("kunnrLpphone", dealer.get("kunnrLpphone").getAsString());
        ent.addProperty("kunnrRegiststat", dealer.get("kunnrRegiststat").getAsString());
        JsonObject per = new JsonObject();
        per.addProperty("crmRegiststat", acc.get("crmRegiststat").getAsString());
        JsonObject entity = new JsonObject();
        entity.add("dev", d);
        entity.add("crm", crm);
        entity.add("mun", dealer.get("menu"));
        entity.addProperty("sps", String.valueOf(s.db.has("cart") ? s.where("cart", "crmid", acc.get("crmid").getAsString()).size() : 0));
        entity.add("cfcaEnt", ent);
        entity.add("cfcaPer", per);
        entity.add("inchs", dealer.get("inchs"));
        entity.add("plant", dealer.get("plant"));
        return StandInServer.success("entity", entity);
    }
}
