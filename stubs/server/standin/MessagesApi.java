// Stand-in server, messages and contacts: the unread messages of an account grouped by conversation, marking
// them read, sending a message (the other side then finds it among its unread ones), and the dealer's contact
// list with each contact's picture. Rows come from the "messages" and "contacts" keys of data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessagesApi {

    static void register(final StandInServer s) {
        // The account's unread messages (msgStat "0"), one entry per conversation, newest conversation and
        // newest message first; pnum/psize page the conversations.
        s.on("/agent/bro/dogetmsg.do", req -> {
            List<JsonObject> unread = new ArrayList<>();
            for (JsonObject m : s.where("messages", "msgEmpidRece", req.s("userid"))) {
                if ("0".equals(m.get("msgStat").getAsString())) unread.add(m);
            }
            unread.sort((a, b) -> b.get("msgDate").getAsString().compareTo(a.get("msgDate").getAsString()));
            Map<String, JsonArray> chats = new LinkedHashMap<>();
            for (JsonObject m : unread) {
                String chatid = m.get("chatid").getAsString();
                if (!chats.containsKey(chatid)) chats.put(chatid, new JsonArray());
                JsonObject d = new JsonObject();
                for (String k : new String[]{"id", "msgCrmkeySend", "msgDate", "msgDetail", "msgEmpidRece", "msgEmpnmSend",
                        "msgEmpidSend", "msgHead"}) d.add(k, m.get(k));
                chats.get(chatid).add(d);
            }
            int size = Integer.parseInt(req.s("psize"));
            int from = (Integer.parseInt(req.s("pnum")) - 1) * size;
            JsonArray dataList = new JsonArray();
            int i = 0;
            for (Map.Entry<String, JsonArray> chat : chats.entrySet()) {
                if (i >= from && i < from + size) {
                    JsonObject row = new JsonObject();
                    row.addProperty("chatid", chat.getKey());
                    row.add("chatdata", chat.getValue());
                    dataList.add(row);
                }
                i++;
            }
            return StandInServer.success("dataList", dataList);
        });
        // Every unread message of the account becomes read.
        s.on("/agent/bro/mkgtmsg.do", req -> {
            for (JsonObject m : s.where("messages", "msgEmpidRece", req.s("userid"))) m.addProperty("msgStat", "1");
            return StandInServer.success();
        });
        // Stored as an unread message to the receiver, in the conversation the two already share or a new one.
        s.on("/agent/bro/dosendmsg.do", req -> {
            String from = req.s("userid");
            String to = req.s("useridrece");
            String chatid = null;
            for (JsonObject m : s.where("messages", "msgEmpidSend", from)) {
                if (to.equals(m.get("msgEmpidRece").getAsString())) chatid = m.get("chatid").getAsString();
            }
            for (JsonObject m : s.where("messages", "msgEmpidSend", to)) {
                if (from.equals(m.get("msgEmpidRece").getAsString())) chatid = m.get("chatid").getAsString();
            }
            int n = 1;
            while (chatid == null) {
                if (s.find("messages", "chatid", "C" + (1000 + n)) == null) chatid = "C" + (1000 + n);
                n++;
            }
            JsonArray messages = s.table("messages");
            int id = 0;
            for (JsonElement e : messages) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject acc = s.find("accounts", "crmid", from);
            JsonObject m = new JsonObject();
            m.addProperty("id", id + 1);
            m.addProperty("chatid", chatid);
            m.addProperty("msgEmpidSend", from);
            m.addProperty("msgEmpnmSend", acc == null ? from : acc.get("crmname").getAsString());
            m.addProperty("msgCrmkeySend", req.s("sendcrmkey"));
            m.addProperty("msgEmpidRece", to);
            m.addProperty("msgCrmkeyRece", req.s("rececrmkey"));
            m.addProperty("msgHead", req.s("msg"));
            m.addProperty("msgDetail", req.s("msg"));
            m.addProperty("msgDate", StandInServer.now("yyyyMMddHHmmss"));
            m.addProperty("msgStat", "0");
            messages.add(m);
            return StandInServer.withMsg(StandInServer.success(), "发送成功");
        });
        // The contacts of the account's dealer, each picture as an address on this server.
        s.on("/agent/bro/doagentcontact.do", req -> {
            JsonObject acc = s.find("accounts", "crmid", req.s("userid"));
            if (acc == null) return StandInServer.error("ERR_100006", "帐户不存在");
            JsonArray dataList = new JsonArray();
            for (JsonObject c : s.where("contacts", "kunnr", acc.get("kunnr").getAsString())) {
                JsonObject row = c.deepCopy();
                row.remove("kunnr");
                row.addProperty("crmIcon", "http://" + s.address() + StandInServer.ROOT + c.get("crmIcon").getAsString());
                dataList.add(row);
            }
            return StandInServer.success("dataList", dataList);
        });
        // A contact's picture: a square in the contact's own colour.
        s.on("/fms/contacticon.do", req -> {
            Color colour = Color.getHSBColor((req.s("crmId").hashCode() % 360) / 360f, 0.5f, 0.8f);
            return StandInServer.picture(colour.getRGB());
        });
    }
}
