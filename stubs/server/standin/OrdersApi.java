// Stand-in server, orders and order feedback: the order query by month range, an order's SAP and
// general detail, cancelling an order, the feedback list with its types, a feedback thread and its replies
// (text or photo), new feedback, and rating the dealer's salespeople. Rows live in data.json under "orders",
// "feedbackTypes", "feedback", "feedbackChats", "salespeople" and "feedbackRatings", tied to the dealer of the
// crmkey the app sends; photos sent with feedback are kept in memory and served back by their number.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class OrdersApi {

    static void register(final StandInServer s) {
        final List<byte[]> pics = new ArrayList<>();

        // One page of the dealer's orders dated in the months orddate1..orddate2 (yyyyMM), newest first.
        s.on("/agent/order/doagentqueryorder.do", req -> {
            String from = req.s("orddate1"), to = req.s("orddate2");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : s.where("orders", "kunnr", s.kunnrOf(req.s("ordkunnr")))) {
                String month = o.get("orddate").getAsString().substring(0, 6);
                if (month.compareTo(from) >= 0 && month.compareTo(to) <= 0) found.add(o);
            }
            found.sort((a, b) -> key(b).compareTo(key(a)));
            JsonArray rows = new JsonArray();
            for (JsonObject o : page(found, req.s("num"), req.s("size"))) {
                int qty = 0;
                for (JsonElement l : o.getAsJsonArray("lines")) qty += l.getAsJsonObject().get("qty").getAsInt();
                JsonObject row = new JsonObject();
                row.addProperty("ORDERDATE", date(o.get("orddate").getAsString()));
                row.addProperty("ORD_BATCH", o.get("batch").getAsString());
                row.addProperty("ORDERITEMSUM", String.valueOf(o.getAsJsonArray("lines").size()));
                row.addProperty("ORDERQTYSUM", String.valueOf(qty));
                rows.add(row);
            }
            if (rows.size() == 0) return StandInServer.error("ERR_NODATA", "1".equals(req.s("num")) ? "该时间段没有订单！！" : "没有更多订单了！！");
            return StandInServer.success("dataList", rows);
        });
        // The order's lines that SAP has taken over, with ordered, delivered and open quantities.
        s.on("/agent/order/v2/doqueryorderdetail.do", req -> {
            JsonObject o = order(s, req);
            if (o == null) return StandInServer.error("ERR_NOORDER", "订单不存在！！");
            JsonArray rows = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                if (!l.has("vbeln")) continue;
                int qty = l.get("qty").getAsInt(), done = l.get("sapQty").getAsInt();
                JsonObject row = new JsonObject();
                row.add("vbeln", l.get("vbeln"));
                row.add("sapordcd", l.get("sapordcd"));
                row.add("matnr", l.get("matnr"));
                row.addProperty("maktx", l.get("brand").getAsString() + " " + l.get("pattern").getAsString() + " " + l.get("descrs").getAsString());
                row.addProperty("kwmeng", String.valueOf(qty));
                row.addProperty("rfmng", String.valueOf(done));
                row.addProperty("remng", String.valueOf(qty - done));
                row.addProperty("kbmeng_remng", String.valueOf(l.get("confirmed").getAsInt() - done));
                rows.add(row);
            }
            return StandInServer.success("dataList", rows);
        });
        // The order's lines grouped by the step each stands at (1 entered, 2 cancelled, 4 processed, 5 out of
        // stock, 6-8 later stages).
        s.on("/agent/order/doqueryorderdetail.do", req -> {
            JsonObject o = order(s, req);
            if (o == null) return StandInServer.error("ERR_NOORDER", "订单不存在！！");
            JsonObject entity = new JsonObject();
            for (int step = 1; step <= 8; step++) entity.add("step" + step, new JsonArray());
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("ORD_BRAND", l.get("brand"));
                row.add("ORD_DESCRS", l.get("descrs"));
                row.addProperty("ORD_FLAG", l.get("step").getAsString());
                row.add("ORD_PATTERN", l.get("pattern"));
                row.add("ORD_QTY", l.get("qty"));
                row.add("ORD_WERKS", o.get("weaks"));
                row.add("ORD_WERKSNAME", o.get("weksnm"));
                row.addProperty("SAP_QTY", l.has("sapQty") ? l.get("sapQty").getAsInt() : 0);
                row.addProperty("SAP_DATE3", date(o.get("psdt").getAsString()));
                row.addProperty("ORDERPLANDATE", l.has("planDate") ? date(l.get("planDate").getAsString()) : "");
                entity.getAsJsonArray("step" + l.get("step").getAsInt()).add(row);
            }
            return StandInServer.success("entity", entity);
        });
        // Cancels an order none of whose lines has gone past entry. The app shows msg alone.
        s.on("/agent/order/cancleorder.do", req -> {
            JsonObject o = order(s, req);
            if (o == null) return StandInServer.failure("ERR_NOORDER", "订单不存在！！");
            for (JsonElement l : o.getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("step").getAsInt() != 1) return StandInServer.failure("ERR_ORDSTEP", "订单已在处理，不能取消！！");
            }
            for (JsonElement l : o.getAsJsonArray("lines")) l.getAsJsonObject().addProperty("step", 2);
            o.addProperty("modify", req.s("modify"));
            o.addProperty("moddate", StandInServer.now("yyyyMMddHHmmss"));
            return StandInServer.withMsg(StandInServer.success(), "订单已取消！！");
        });

        // The feedback types and one page of the dealer's feedback, the latest changed first.
        s.on("/agent/fbk/gtfbklt.do", req -> {
            List<JsonObject> all = s.where("feedback", "fbkKunnr", s.kunnrOf(req.s("kunnr")));
            all.sort((a, b) -> b.get("fbkUpdatetime").getAsString().compareTo(a.get("fbkUpdatetime").getAsString()));
            int size = Integer.parseInt(req.s("pagesize"));
            JsonArray inner = new JsonArray();
            for (JsonObject f : page(all, req.s("pagenum"), req.s("pagesize"))) inner.add(f);
            JsonObject fbk = new JsonObject();
            fbk.addProperty("pageNumber", Integer.parseInt(req.s("pagenum")));
            fbk.addProperty("pageSize", size);
            fbk.addProperty("recordCount", all.size());
            fbk.addProperty("totalPages", (all.size() + size - 1) / size);
            fbk.addProperty("pagging", true);
            fbk.add("innerList", inner);
            JsonObject entity = new JsonObject();
            entity.add("fbk", fbk);
            entity.add("tys", s.table("feedbackTypes"));
            return StandInServer.success("entity", entity);
        });
        // One page of a feedback's messages, oldest first.
        s.on("/agent/fbk/gtfbkctlt.do", req -> {
            if (feedback(s, req) == null) return StandInServer.error("ERR_NOFBK", "反馈不存在！！");
            JsonArray rows = new JsonArray();
            for (JsonObject c : page(s.where("feedbackChats", "fbkJid", req.s("fbkjid")), req.s("pagenum"), req.s("pagesize"))) rows.add(c);
            return StandInServer.success("dataList", rows);
        });
        // Adds a message (text, or a photo in the part "pic") to a feedback; fbkjid "0" opens a new
        // feedback of the type fbktycd with this message as its content.
        s.on("/agent/fbk/svfbkctdtl.do", req -> {
            String time = StandInServer.now("yyyyMMddHHmmss");
            JsonObject f;
            if ("0".equals(req.s("fbkjid"))) {
                int last = 1000;
                for (JsonElement e : s.table("feedback")) last = Math.max(last, e.getAsJsonObject().get("fbkJid").getAsInt());
                f = new JsonObject();
                f.addProperty("id", s.table("feedback").size() + 1);
                f.addProperty("fbkJid", String.valueOf(last + 1));
                f.addProperty("fbkKunnr", s.kunnrOf(req.s("kunnr")));
                f.addProperty("fbkTypecd", req.s("fbktycd"));
                f.addProperty("fbkContent", req.s("fbkchat"));
                f.addProperty("fbkStatus", "0");
                f.addProperty("cradate", time);
                f.addProperty("craempid", req.s("userid"));
                s.table("feedback").add(f);
            } else {
                f = feedback(s, req);
                if (f == null) return StandInServer.error("ERR_NOFBK", "反馈不存在！！");
            }
            f.addProperty("fbkUpdatetime", time);
            String pic = "";
            if (req.file("pic") != null) {
                pics.add(req.file("pic"));
                pic = "/agent/fbk/fbkpic.do?id=" + pics.size();
            }
            JsonObject account = s.find("accounts", "crmid", req.s("userid"));
            JsonObject chat = new JsonObject();
            chat.add("fbkJid", f.get("fbkJid"));
            chat.addProperty("fbkSend", req.s("userid"));
            chat.addProperty("fbkChat", req.s("fbkchat"));
            chat.addProperty("fbkChatpic", pic);
            chat.addProperty("fbkChattime", time);
            chat.addProperty("fbkChattype", "1");
            chat.addProperty("fbkChatAct1", req.s("ipc"));
            chat.addProperty("fbkChatAct2", account == null ? "" : account.get("crmname").getAsString());
            s.table("feedbackChats").add(chat);
            JsonObject entity = new JsonObject();
            entity.add("fbkjid", f.get("fbkJid"));
            JsonObject reply = StandInServer.success("entity", entity);
            reply.getAsJsonObject("rs").addProperty("msg", "提交成功！！");
            reply.getAsJsonObject("rs").addProperty("cadt", time);
            return reply;
        });
        // The photos of feedback messages, by the number in their fbkChatpic path.
        s.on("/agent/fbk/fbkpic.do", req -> {
            int id = Integer.parseInt(req.s("id"));
            return id >= 1 && id <= pics.size() ? pics.get(id - 1) : StandInServer.error("ERR_NOPIC", "图片不存在！！");
        });
        // The dealer's salespeople.
        s.on("/agent/fbk/gtfbkslp.do", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject p : s.where("salespeople", "kunnr", s.kunnrOf(req.s("kunnr")))) {
                JsonObject row = new JsonObject();
                row.add("empid", p.get("empid"));
                row.add("empname", p.get("empname"));
                rows.add(row);
            }
            return StandInServer.success("dataList", rows);
        });
        // Stores a 1-5 rating per salesperson with the remark and closes the feedback. The reply is not
        // wrapped in rs.
        s.on("/agent/fbk/ptfbkevl.do", req -> {
            JsonObject f = feedback(s, req);
            if (f == null) return top("error", "errmsg", "反馈不存在！！");
            JsonArray data = JsonParser.parseString(req.s("fbkevl")).getAsJsonObject().getAsJsonArray("data");
            for (JsonElement e : data) {
                int evl = e.getAsJsonObject().get("evl").getAsInt();
                if (evl < 1 || evl > 5) return top("error", "errmsg", "请为每位业务员评分！！");
            }
            for (JsonElement e : data) {
                JsonObject rating = new JsonObject();
                rating.add("fbkJid", f.get("fbkJid"));
                rating.add("empid", e.getAsJsonObject().get("empid"));
                rating.addProperty("evl", e.getAsJsonObject().get("evl").getAsInt());
                rating.addProperty("fbkcon", req.s("fbkcon"));
                rating.addProperty("userid", req.s("userid"));
                rating.addProperty("evldate", StandInServer.now("yyyyMMddHHmmss"));
                s.table("feedbackRatings").add(rating);
            }
            f.addProperty("fbkStatus", "2");
            f.addProperty("fbkUpdatetime", StandInServer.now("yyyyMMddHHmmss"));
            return top("success", "msg", "评价成功，感谢您的反馈！");
        });
    }

    /** The order of the batch "ordbatch" if it belongs to the dealer of "ordkunnr", or null. */
    static JsonObject order(StandInServer s, StandInServer.Req req) {
        JsonObject o = s.find("orders", "batch", req.s("ordbatch"));
        return o != null && o.get("kunnr").getAsString().equals(s.kunnrOf(req.s("ordkunnr"))) ? o : null;
    }

    /** The feedback "fbkjid" if it belongs to the dealer of "kunnr", or null. */
    static JsonObject feedback(StandInServer s, StandInServer.Req req) {
        JsonObject f = s.find("feedback", "fbkJid", req.s("fbkjid"));
        return f != null && f.get("fbkKunnr").getAsString().equals(s.kunnrOf(req.s("kunnr"))) ? f : null;
    }

    /** Page num (from 1) of the rows, size rows a page. */
    static List<JsonObject> page(List<JsonObject> rows, String num, String size) {
        int n = Integer.parseInt(num), z = Integer.parseInt(size);
        return rows.subList(Math.min(rows.size(), (n - 1) * z), Math.min(rows.size(), n * z));
    }

    static String key(JsonObject order) {
        return order.get("orddate").getAsString() + order.get("batch").getAsString();
    }

    /** yyyyMMdd as yyyy-MM-dd. */
    static String date(String digits) {
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    /** A reply with its status and one message at the top level, not in rs. */
    static JsonObject top(String status, String key, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty(key, text);
        return reply;
    }
}
