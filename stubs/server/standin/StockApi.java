// Stand-in server, stock and customer area: the agent's stock by month, its stock-in and outbound waybills, its
// stores and one store's details, its retail scan log, its account summary with twelve months of sales, and the
// high-inch sales ranking. Rows come from data.json (stores, stock, stockIn, stockOut, scanLog, agentInfo,
// agentSales, ranking); the app sends the account's crmkey as "kunnr", which names the dealer whose rows are read.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StockApi {
    static final JsonPrimitive ZERO = new JsonPrimitive(0);

    static void register(final StandInServer s) {
        // The dealer's stock in one month (spmon yyyyMM), one page.
        s.on("/agent/orditp/stcknumcx.do", req -> {
            String kunnr = s.kunnrOf(req.s("kunnr"));
            if (kunnr == null) return noAgent();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : s.where("stock", "kunnr", kunnr)) {
                if (r.get("spmon").getAsString().equals(req.s("spmon"))) rows.add(r);
            }
            return StandInServer.success("dataList", page(rows, req));
        });
        // The dealer's stock-in waybills whose month lies from shdts to shdte, one page.
        s.on("/agent/order/atind.do", req -> {
            String kunnr = s.kunnrOf(req.s("kunnr"));
            if (kunnr == null) return noAgent();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : s.where("stockIn", "kunnr", kunnr)) {
                if (month(w).compareTo(req.s("shdts")) >= 0 && month(w).compareTo(req.s("shdte")) <= 0) rows.add(waybill(w));
            }
            return StandInServer.success("dataList", page(rows, req));
        });
        // The waybills that went out from the dealer to one store (storecd) in one month (shdt).
        s.on("/agent/order/atotd.do", req -> {
            String kunnr = s.kunnrOf(req.s("kunnr"));
            if (kunnr == null) return noAgent();
            JsonArray deli = new JsonArray();
            for (JsonObject w : s.where("stockOut", "storecd", req.s("storecd"))) {
                if (w.get("kunnr").getAsString().equals(kunnr) && month(w).equals(req.s("shdt"))) deli.add(waybill(w));
            }
            JsonObject entity = new JsonObject();
            entity.add("deli", deli);
            return StandInServer.success("entity", entity);
        });
        // The dealer's stores, each with its dealer and sales office.
        s.on("/agent/info/mystores.do", req -> {
            String kunnr = s.kunnrOf(req.s("crmkey"));
            if (kunnr == null) return noAgent();
            JsonObject dealer = s.find("dealers", "kunnr", kunnr);
            JsonArray list = new JsonArray();
            for (JsonObject st : s.where("stores", "kunnr", kunnr)) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"storejid", "storecd", "storename", "storetype", "storetypename", "kunnr"}) row.add(k, st.get(k));
                row.add("kunnrname", dealer.get("kunnrName"));
                row.add("kunnrtype", dealer.get("kunnrType"));
                row.add("vkbur", dealer.get("vkbur"));
                row.add("vkburname", dealer.get("vkburName"));
                row.add("vkburtype", dealer.get("vkburType"));
                list.add(row);
            }
            return StandInServer.success("dataList", list);
        });
        // One store (crmkey = its storejid) of the dealer of the account (userid).
        s.on("/agent/info/dokhxx.do", req -> {
            JsonObject acc = s.find("accounts", "crmid", req.s("userid"));
            JsonObject st = s.find("stores", "storejid", req.s("crmkey"));
            if (acc == null || st == null || !st.get("kunnr").equals(acc.get("kunnr"))) return StandInServer.error("ERR_200002", "店铺不存在");
            JsonObject dealer = s.find("dealers", "kunnr", st.get("kunnr").getAsString());
            JsonObject e = new JsonObject();
            e.add("storeJid", st.get("storejid"));
            e.add("storeCd", st.get("storecd"));
            e.add("storeName", st.get("storename"));
            e.add("storeType", st.get("storetype"));
            e.add("storeTypename", st.get("storetypename"));
            e.add("storeOwner", st.get("storeOwner"));
            e.add("storePhone", st.get("storePhone"));
            e.add("storeAddr", st.get("storeAddr"));
            e.add("kunnr", st.get("kunnr"));
            e.add("kunnrName", dealer.get("kunnrName"));
            e.add("vkbur", dealer.get("vkbur"));
            e.add("vkburName", dealer.get("vkburName"));
            return StandInServer.success("entity", e);
        });
        // The dealer's scanned tires of one type (storetype RK in, CK out, YC exceptions) from sdate to edate
        // (yyyyMMdd; a yyyyMM start is that month's first day). A seeded row lies daysAgo days before today.
        s.on("/v1/store/business/dostorecx.do", req -> {
            String kunnr = s.kunnrOf(req.s("kunnr"));
            if (kunnr == null) return noAgent();
            String type = req.s("storetype");
            if (!Arrays.asList("RK", "CK", "YC").contains(type)) return StandInServer.error("ERR_200003", "查询类型错误");
            JsonArray rows = new JsonArray();
            for (JsonObject r : s.where("scanLog", "kunnr", kunnr)) {
                int days = r.get("daysAgo").getAsInt();
                String date = StandInServer.daysAgo(days, "yyyyMMdd");
                if (!r.get("type").getAsString().equals(type) || date.compareTo(req.s("sdate")) < 0 || date.compareTo(req.s("edate")) > 0) continue;
                JsonObject row = new JsonObject();
                row.add("descr", r.get("descr"));
                row.addProperty("datetime", StandInServer.daysAgo(days, "yyyy-MM-dd ") + r.get("time").getAsString());
                row.add("barcode", r.get("barcode"));
                if (r.has("status")) row.add("status", r.get("status"));
                rows.add(row);
            }
            return StandInServer.success("dataList", rows);
        });
        // The dealer's account summary of one month (cxdt) and its sales in the twelve months up to it.
        s.on("/agent/info/v2/doatdzx.do", req -> {
            String kunnr = s.kunnrOf(req.s("kunnr"));
            if (kunnr == null) return noAgent();
            String cxdt = req.s("cxdt");
            JsonObject entity = new JsonObject();
            for (JsonObject r : s.where("agentInfo", "kunnr", kunnr)) {
                if (r.get("spmon").getAsString().equals(cxdt)) entity.add("zqdata", r);
            }
            Map<String, JsonObject> sales = new HashMap<>();
            for (JsonObject r : s.where("agentSales", "kunnr", kunnr)) sales.put(r.get("spmon").getAsString(), r);
            JsonArray xsdata = new JsonArray();
            for (int i = -11; i <= 0; i++) {
                String mon = plusMonths(cxdt, i);
                JsonObject row = new JsonObject();
                row.addProperty("kunnr", kunnr);
                row.addProperty("spmon", mon);
                row.add("saQty", sales.containsKey(mon) ? sales.get(mon).get("saQty") : ZERO);
                row.add("saAmt", sales.containsKey(mon) ? sales.get(mon).get("saAmt") : ZERO);
                xsdata.add(row);
            }
            entity.add("xsdata", xsdata);
            return StandInServer.success("entity", entity);
        });
        // The dealer's place among the agents in one month's high-inch sales, and its own months of that
        // year up to that month, each against the month before.
        s.on("/agent/ranking/getagentranking.do", req -> {
            String kunnr = s.kunnrOf(req.s("kunnr"));
            if (kunnr == null) return noAgent();
            String spmon = req.s("spmon");
            List<JsonObject> month = ranked(s, spmon);
            int place = place(month, kunnr);
            Map<String, Integer> own = new HashMap<>();
            for (JsonObject r : s.where("ranking", "kunnr", kunnr)) own.put(r.get("spmon").getAsString(), r.get("billQty").getAsInt());
            JsonArray inner = new JsonArray();
            for (String mon = spmon.substring(0, 4) + "01"; mon.compareTo(spmon) <= 0; mon = plusMonths(mon, 1)) {
                if (!own.containsKey(mon)) continue;
                int qty = own.get(mon);
                Integer before = own.get(plusMonths(mon, -1));
                JsonObject row = new JsonObject();
                row.addProperty("spmon", mon);
                row.addProperty("billQty", String.valueOf(qty));
                row.addProperty("billmonRate", before == null || before == 0 ? "0" : String.valueOf(Math.round(Math.abs(qty - before) * 100.0 / before)));
                row.addProperty("updown", before == null || qty == before ? "" : qty > before ? "U" : "D");
                inner.add(row);
            }
            JsonObject list = new JsonObject();
            list.add("innerList", inner);
            JsonObject entity = new JsonObject();
            entity.addProperty("kunnrsort", place == 0 ? "" : String.valueOf(place));
            entity.addProperty("agentCount", String.valueOf(month.size()));
            entity.add("list", list);
            return StandInServer.success("entity", entity);
        });
        // Every agent's place in one month's high-inch sales, with its change of place since the month before.
        s.on("/agent/ranking/getmyranking.do", req -> {
            String spmon = req.s("spmon");
            List<JsonObject> month = ranked(s, spmon);
            List<JsonObject> before = ranked(s, plusMonths(spmon, -1));
            JsonArray list = new JsonArray();
            for (int i = 0; i < month.size(); i++) {
                JsonObject r = month.get(i);
                int was = place(before, r.get("kunnr").getAsString());
                int change = was == 0 ? 0 : was - (i + 1);
                JsonObject row = new JsonObject();
                row.add("KUNNR_NAME", r.get("kunnrName"));
                row.addProperty("KUNNRSORT", i + 1);
                row.addProperty("KUNNRSORTCHG", String.valueOf(Math.abs(change)));
                row.addProperty("BILL_QTY", r.get("billQty").getAsString());
                row.addProperty("UPDOWN", change > 0 ? "U" : change < 0 ? "D" : "");
                list.add(row);
            }
            return StandInServer.success("dataList", list);
        });
    }

    static JsonObject noAgent() {
        return StandInServer.error("ERR_200001", "代理商不存在");
    }

    /** Page pagenum (from 1) of pagesize rows. */
    static JsonArray page(List<JsonObject> rows, StandInServer.Req req) {
        int size = Integer.parseInt(req.s("pagesize"));
        int from = (Integer.parseInt(req.s("pagenum")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) out.add(rows.get(i));
        return out;
    }

    /** A waybill as the lists show it: number, date, how many specs (c) and tires (s) it carries. */
    static JsonObject waybill(JsonObject w) {
        JsonArray items = w.getAsJsonArray("items");
        int tires = 0;
        for (JsonElement item : items) tires += item.getAsJsonObject().get("qty").getAsInt();
        JsonObject out = new JsonObject();
        out.add("mblnr", w.get("mblnr"));
        out.add("updateTime", w.get("updateTime"));
        out.addProperty("c", String.valueOf(items.size()));
        out.addProperty("s", String.valueOf(tires));
        return out;
    }

    /** A waybill's month, yyyyMM. */
    static String month(JsonObject w) {
        return w.get("updateTime").getAsString().substring(0, 7).replace("-", "");
    }

    /** yyyyMM moved by n months. */
    static String plusMonths(String yyyyMM, int n) {
        int m = Integer.parseInt(yyyyMM.substring(0, 4)) * 12 + Integer.parseInt(yyyyMM.substring(4)) - 1 + n;
        return String.format("%04d%02d", m / 12, m % 12 + 1);
    }

    /** One month's high-inch sales of every agent, most first. */
    static List<JsonObject> ranked(StandInServer s, String spmon) {
        List<JsonObject> rows = s.where("ranking", "spmon", spmon);
        rows.sort((a, b) -> b.get("billQty").getAsInt() - a.get("billQty").getAsInt());
        return rows;
    }

    /** An agent's place (from 1) in a ranked month, 0 when it sold none. */
    static int place(List<JsonObject> ranked, String kunnr) {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).get("kunnr").getAsString().equals(kunnr)) return i + 1;
        }
        return 0;
    }
}
